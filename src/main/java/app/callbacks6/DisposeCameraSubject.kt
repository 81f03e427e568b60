package app.callbacks6

import app.call.events.CallLoggerProvider
import app.feature3.ItemSource

/**
 * Stops the camera of the item's call; item must implement CallLoggerProvider or the cast throws.
 */
class DisposeCameraSubject(private val controller: PttCallController) : Function1<ItemSource, Unit> {
    override fun invoke(item: ItemSource) {
        (item as CallLoggerProvider).getCallLogger().stopCamera()
    }

}
