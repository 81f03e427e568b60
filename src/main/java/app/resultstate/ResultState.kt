package app.resultstate

/**
 * Where a request stands: still loading, answered with a value, or failed with an error.
 */
sealed class ResultState<out T> {
    object Loading : ResultState<Nothing>()

    class Success<T>(val value: T) : ResultState<T>()

    class Error(val error: Throwable) : ResultState<Nothing>()
}
