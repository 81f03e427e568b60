/*
 * Display operations the status-message presenter calls on its tile: texts, stroke color, enabled
 * or disabled look, toasts and hiding the delete button.
 */
package statusmessage.shortcut

interface StatusMessageView {

    fun showEnabled()

    fun showTitleAndChannel(title: String, channelName: String)

    fun setupText(title: String)

    fun setupStrokeColor(color: String)

    fun showSendSuccessToast()

    fun showSendFailedToast()

    fun showDisabledToast()

    fun showDisabled()

    fun hideDeleteButton()

}
