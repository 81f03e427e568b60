package app.callbacks2

import android.content.Context
import android.content.Intent
import com.norvivex.flex.app.main.view.MainDrawerActivity

class ActivityLauncher : IntentLauncher {

    override fun launch(
        context: Context,
        intent: Intent,
        requestCode: Int,
        activityResultCallback: ActivityResultListener?,
    ) {
        // context must be a MainDrawerActivity or the cast throws. The uri and callback are stored
        // on its view model before the activity starts.
        val activity = context as MainDrawerActivity
        activity.getViewModel().runtimeUri = intent.data
        activity.getViewModel().resultListener = activityResultCallback
        activity.startActivityForResult(intent, requestCode)
    }
}
