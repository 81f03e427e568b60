package feature

import android.app.Activity
import android.content.Intent
import app.feature3.ItemSource

/**
 * A feature that the main screen can hand an intent to: an intent whose "feature" extra names
 * the feature's class is passed to onIntent of that feature.
 */
interface Feature : ItemSource {
    fun onIntent(activity: Activity, intent: Intent)
}
