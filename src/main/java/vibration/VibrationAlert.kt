package vibration

import android.content.Context
import android.os.Vibrator

/**
 * Vibration feedback given in the context it was made for.
 */
class VibrationAlert(val context: Context) {

    /**
     * Vibrates count short pulses, 250 ms each and 250 ms apart; nothing happens for a count below
     * 1 or on a device without a vibrator.
     */
    @Suppress("DEPRECATION")
    fun trigger(count: Int) {
        if (count < 1) return
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        // 0 ms wait, then on and off in turn: one on-phase per pulse.
        val pattern = LongArray(count * 2) { if (it == 0) 0L else 250L }
        vibrator.vibrate(pattern, -1)
    }
}
