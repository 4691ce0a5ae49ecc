/*
 * Records one throwable as suppressed on another, so a secondary failure travels with the primary.
 */
package app.error

open class ThrowableSuppressor {

    fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
