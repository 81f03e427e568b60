/*
 * Runs when a chat message is shown: it reports the message as seen and hides the new-messages
 * button for messages not yet read. For image messages whose thumbnail file is missing, it queues
 * a thumbnail download. Requests go to the view model's imageDownloadRequests subject, which the
 * view model drains through its download stream.
 */
package app.chat

import app.actions2.ActionDispatcher
import app.async.ReportMessageSeenUseCase
import app.config.ConfigHelper
import download.EventBus
import message.MessageState

class ItemShowedHandler(private val receiver: MessageListFragment) : (ChatMessage) -> Unit {

    override fun invoke(item: ChatMessage) {
        // Log
        EventBus.record(OnItemShowedLog(item))
        val vm = receiver.getViewModel()

        // Mark as seen
        EventBus.debug(MarkMessageSeenLog(vm))
        vm.disposables.add(
            vm.markMessageAsSeen.execute(
                ReportMessageSeenUseCase.MessageIdParams(item.rowId)
            ).subscribe(NavigationRunnable.IDLE, ActionDispatcher.UNCAUGHT_LOGGER_24)
        )

        // Auto-download thumbnail
        if (item is ChatMessage.Image) {
            val mimeType = item.mimeType
            if (mimeType != null) {
                val thumbFile = item.thumbnail
                if (thumbFile != null) {
                    val exists = thumbFile.exists()
                    EventBus.debug(DownloadThumbnailLogger(exists, mimeType, thumbFile))
                    // Prefix checks are case-sensitive and read fixed indexes, so the config
                    // arrays need at least three audio/video and five image entries. A type
                    // matching an audio/video prefix is rejected even if it also matches an image
                    // prefix.
                    val isImage = !(
                            mimeType.startsWith(ConfigHelper.audioVideoMimeTypes[0], false) ||
                                    mimeType.startsWith(ConfigHelper.audioVideoMimeTypes[1], false) ||
                                    mimeType.startsWith(ConfigHelper.audioVideoMimeTypes[2], false)
                            ) && (
                            mimeType.startsWith(ConfigHelper.imageMimeTypes[0], false) ||
                                    mimeType.startsWith(ConfigHelper.imageMimeTypes[1], false) ||
                                    mimeType.startsWith(ConfigHelper.imageMimeTypes[2], false) ||
                                    mimeType.startsWith(ConfigHelper.imageMimeTypes[3], false) ||
                                    mimeType.startsWith(ConfigHelper.imageMimeTypes[4], false)
                            )

                    // A thumbnail already on disk is not requested again.
                    if (isImage && exists.not()) {
                        vm.imageDownloadRequests.onNext(item.rowId to thumbFile)
                    }
                }
            }
        }

        // Hide "new messages" button if the message is not read
        if (item.state != MessageState.READ && EventBus.isVisible(receiver.binding!!.newMessagesButton)) {
            // binding!! requires the fragment's view to be bound whenever a message is shown.
            EventBus.hide(receiver.binding!!.newMessagesButton)
        }
    }
}
