package app.result

import app.resultstate.ResultState

/**
 * The outcome of a request, as handed to the guard tour handlers.
 */
class Result<T>(@JvmField val state: ResultState<T>) {

    fun isSuccess(): Boolean = state is ResultState.Success

    /** The answered value, or null while loading or after a failure. */
    fun getValue(): T? = (state as? ResultState.Success<T>)?.value

    /** The failure, or null while loading or after a success. */
    fun getError(): Throwable? = (state as? ResultState.Error)?.error
}
