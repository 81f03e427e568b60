package uierrors

/**
 * An error as the UI shows it: the cause and an optional message.
 */
data class UiErrors(val throwable: Throwable, val message: String?) {

    companion object {
        @JvmStatic
        fun fromThrowable(throwable: Throwable, message: String?): UiErrors = UiErrors(throwable, message ?: throwable.message)
    }
}
