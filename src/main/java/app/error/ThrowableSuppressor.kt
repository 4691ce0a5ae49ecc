package app.error

open class ThrowableSuppressor {

    fun a(cause: Throwable, exception: Throwable) {
        // Keeps exception on cause's suppressed list so neither is lost.
        cause.addSuppressed(exception)
    }
}
