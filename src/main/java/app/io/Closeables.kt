/*
 * Closes a possibly null resource; when an earlier error is given, a close failure is added to it
 * as suppressed instead of being thrown.
 */
package app.io

import app.error.ThrowableSuppressor
import java.io.Closeable

object Closeables {
    fun closeWithSuppressed(obj:Closeable?, cause: Throwable?){
        if(null == obj)
            return
        if(null == cause){
            obj.close()
            return
        }
        try {
            obj.close()
        }catch (ex:Throwable){
            ThrowableSuppressor().addSuppressed(cause,ex)
        }
    }
}
