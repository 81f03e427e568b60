/*
 * Supplies a fixed log text for running the view-attachment action.
 */
package app.chat

object ViewAttachmentLog : () -> Any {

    override fun invoke(): Any = "viewAttachmentAction run"
}
