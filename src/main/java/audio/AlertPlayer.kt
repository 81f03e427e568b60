package audio

import android.content.Context

/**
 * Plays alerts, sound or vibration, in the context it was made for.
 */
class AlertPlayer(val context: Context)
