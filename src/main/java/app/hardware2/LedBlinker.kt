package app.hardware2

/**
 * Blinks one LED channel from timer ticks: even ticks (the first is 0) light it, odd ticks reset the LED.
 */
class LedBlinker(@JvmField val ledController: LedController) {
    /** The colour that blinks; PttState.Idle shows green. */
    @Volatile
    var channel: LedChannel = LedChannel.GREEN

    fun dispatch(tick: Long) {
        if (tick % 2L == 0L) {
            ledController.setLed(channel)
        } else {
            ledController.reset()
        }
    }
}
