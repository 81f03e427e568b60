package messages

/**
 * A view that shows a short message to the user.
 */
interface MessageView {
    fun showMessage(message: String)
}
