/*
 * Casts the given ItemSource to VideoCallView and shows its already-on-call notice; any other type
 * throws ClassCastException.
 */
package app.callevents

import app.session4.VideoCallView
import app.feature3.ItemSource

/**
 * Cleanup handler
 */
internal class CallCleanupHandler(private val controller: VideoCallManager) :
    (ItemSource) -> Unit {

    override fun invoke(it: ItemSource) {
        (it as VideoCallView).showAlreadyOnCall()
    }
}
