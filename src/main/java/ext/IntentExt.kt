package ext

import android.content.Intent
import intents.describeIntent

/**
 * The intent as one log line: action, data and extras.
 */
fun Intent.toLogString(): String = describeIntent()
