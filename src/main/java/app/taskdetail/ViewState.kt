package app.taskdetail

/**
 * View state of the task screens; only its default index is read (by the error handlers in
 * connectionquality.CallbackDispatcher).
 */
class ViewState {
    companion object {
        /** Index a view state starts from. */
        const val DEFAULT_INDEX = 0
    }
}
