/*
 * Launches an intent for a result from the drawer activity, after storing the intent's data and a
 * wrapped result callback on the activity's drawer view model.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import app.drawer.MainDrawerViewModel
import com.norvivex.flex.app.main.view.MainDrawerActivity

class ActivityLauncher : IntentLauncher {

    override fun launch(
        context: Context,
        intent: Intent,
        requestCode: Int,
        activityResultCallback: ActivityResultListener?,
    ) {
        val activity = context as MainDrawerActivity
        activity.drawerViewModel.pendingUri = intent.data
        // A null callback sets the router to null; otherwise result data that arrives null reaches
        // the callback as an empty Intent.
        activity.drawerViewModel.router = activityResultCallback?.let { MainDrawerViewModel.ResultRouter { a, rq, rs, d -> it.onActivityResult(a, rq, rs, d ?: Intent()) } }
        activity.startActivityForResult(intent, requestCode)
    }
}
