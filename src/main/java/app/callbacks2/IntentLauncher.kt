/*
 * Contract for launching an intent with a request code and an optional result listener.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent

interface IntentLauncher {
    fun launch(context: Context, intent: Intent, requestCode: Int, onResult: ActivityResultListener?)
}
