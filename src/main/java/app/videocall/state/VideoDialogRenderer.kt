/*
 * Renders a container holding the dialog's view state and user.
 */
package app.videocall.state

interface VideoDialogRenderer {
    fun render(container: TTVideoDialogContainer)
}
