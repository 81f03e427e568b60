package launcher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Asks the main screen to open a feature: a local broadcast "main_drawer_activity_open_feature"
 * carrying the feature's class name under "feature" and the arguments as further extras, which
 * MainDrawerActivity.ActionReceiver hands to checkIntent. A null feature id sends nothing.
 */
class BroadcastFeatureLauncher(private val context: Context) : FeatureLauncher {
    override fun launch(featureId: String?, args: Bundle) {
        if (featureId == null) return
        val intent = Intent(ACTION_OPEN_FEATURE)
            .putExtras(args)
            .putExtra("feature", featureId)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    companion object {
        const val ACTION_OPEN_FEATURE = "main_drawer_activity_open_feature"
    }
}
