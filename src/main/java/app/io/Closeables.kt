package app.io

import java.io.Closeable

object Closeables {
    fun closeWithSuppressed(obj:Closeable?, cause: Throwable?){
        if(null == obj)
            return
        // With no pending cause, a close failure reaches the caller.
        if(null == cause){
            obj.close()
            return
        }
        try {
            obj.close()
        }catch (ex:Throwable){
            g2.a_2.a(cause,ex)
        }
    }
}
