package util

import android.content.Intent
import app.util.describe

/**
 * The intent's one-line log text, as Intent.describe() gives it.
 */
fun describeIntent(intent: Intent?): String = intent.describe()
