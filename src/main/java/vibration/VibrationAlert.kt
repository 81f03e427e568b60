package vibration

import android.content.Context

/**
 * Vibration feedback given in the context it was made for.
 */
class VibrationAlert(val context: Context)
