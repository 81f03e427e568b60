/*
 * Debug line with the binding's lockedOrientation, read when invoked, and the playback state.
 */
package app.callbacks2

import app.controller.PlaybackState

/** PTT 状态变化的调试日志 */
class PttStateLog(
    private val binding: BaseFlexActivity.ActivityBinding,
    private val state: PlaybackState
) : () -> String {
    override fun invoke(): String = "=onPttStateChanged ${binding.lockedOrientation} $state"
}
