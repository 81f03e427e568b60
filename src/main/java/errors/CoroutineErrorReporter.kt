package errors

import kotlin.coroutines.CoroutineContext

/**
 * Last resort for a coroutine exception no handler took: it goes to the current thread's
 * uncaught-exception handler.
 */
object CoroutineErrorReporter {
    @JvmStatic
    fun report(context: CoroutineContext, exception: Throwable) {
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
    }
}
