package app.hardware2

import app.device.receiver.LedColor

/**
 * The PTT states the device LED reflects. Each carries the colour it is shown in; DefaultState
 * shows none, so StateController stops blinking there.
 */
sealed class PttState(val color: LedColor?) {
    object DefaultState : PttState(null)

    object Idle : PttState(LedColor.GREEN)
}
