/*
 * Base activity that asks for fine location permission and reports the outcome through
 * permissionCallback. requestLocationPermission chooses a message and helper by SDK level. Each
 * helper reports a grant at once if the permission is held. Otherwise it shows a
 * FeatureRequiredDialog rationale when the system asks for one or when the PreferenceStore
 * first-time flag is set, and in any other case it asks the system directly.
 * onRequestPermissionsResult clears that flag, reports the outcome and refreshes the view model,
 * as onResume also does. settings is assigned in onCreate, so checks must come after it.
 */
package app.observers

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import app.callbacks2.BaseFlexActivity
import app.callbacks2.EventObserver
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.ptt100.R
import download.EventBus

abstract class LocationPermissionActivity : BaseFlexActivity() {
    /**
     * NONE skips locking, since access is expected on the main thread, first in onCreate.
     */
    val viewModel: LocationPermissionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<LocationPermissionViewModel>()
    }

    /**
     * Assigned in onCreate; any permission check before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: PreferenceStore

    /**
     * When null, grant and denial outcomes are dropped because every call site uses a safe call.
     */
    var permissionCallback: PermissionCallback? = null

    interface PermissionCallback {
        fun onPermissionGranted()
        fun onPermissionDenied()
    }

    companion object {
        /**
         * Every system request uses this code, and onRequestPermissionsResult handles only this
         * code.
         */
        const val REQUEST_CODE_LOCATION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        settings = PreferenceStore(this)

        viewModel.permissionResult.observe(this, EventObserver(this, 1))
    }

    override fun onResume() {
        super.onResume()

        viewModel.refreshLocationState()
    }

    /**
     * requestCode only reaches the rationale dialog's "feature" array; the system request always
     * uses REQUEST_CODE_LOCATION.
     */
    fun requestLocationPermission(requestCode: Int) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> // Android 11+
                checkFineLocationPermission(
                    tag = "foreground",
                    requestCode = requestCode,
                    titleInt = R.string.location_dialog_title,
                    messageInt = R.string.foreground_location_summary,
                    permission = ACCESS_FINE_LOCATION
                )
            // API 29 goes through the separate helper, which reads state through its activity
            // argument but makes the same three-way choice.
            Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> // Android 10
                checkFineLocationPermissionApi29(
                    activity = this,
                    requestCode = requestCode,
                    titleInt = R.string.location_dialog_title,
                    messageInt = R.string.background_location_summary,
                    permission = ACCESS_FINE_LOCATION
                )
            else -> {
                // Below API 29 the path is the same as on API 30 and up, but the dialog message is
                // the background summary.
                checkFineLocationPermission(
                    tag = "foreground",
                    requestCode = requestCode,
                    titleInt = R.string.location_dialog_title,
                    messageInt = R.string.background_location_summary,
                    permission = ACCESS_FINE_LOCATION
                )
            }
        }

    }

    fun checkFineLocationPermission(
        tag: String,
        requestCode: Int,
        titleInt: Int,
        messageInt: Int,
        permission: String,
        isBackground: Boolean = false
    ) {
        // Before the first denial, shouldShowRequestPermissionRationale is false. The first-time flag makes sure
        // the rationale is still shown on the very first ask.
        val show = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
        val force = false
        val first = settings.isFirstTimeLocationPermissionAsked()
        EventBus.log { "checkLocationPermission $permission show=$show force=$force first=$first" }

        when {
            // The grant check runs first, so neither the dialog nor a request appears when the
            // permission is already held.
            ContextCompat.checkSelfPermission(this, permission) ==
                    PackageManager.PERMISSION_GRANTED -> {
                // You can use the API that requires the permission.
                EventBus.log { "permission is granted" }
                permissionCallback?.onPermissionGranted()
            }
            // Example: on a first ask, show is false and first is true, so the dialog appears.
            // After the result handler has cleared the flag and the system no longer asks for a
            // rationale, both are false and the code goes straight to the system request.
            show || force || first -> {
                showRationaleDialog(
                    features = intArrayOf(requestCode),
                    messageInt = messageInt,
                    permissions = arrayOf(permission)
                )
            }
            else -> {
                launchPermissionRequest(arrayOf(permission))
            }
        }
    }

    private fun checkFineLocationPermissionApi29(
        activity: LocationPermissionActivity,
        requestCode: Int,
        titleInt: Int,
        messageInt: Int,
        permission: String
    ) {
        val show = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        val force = false
        val first = activity.settings.isFirstTimeLocationPermissionAsked()
        EventBus.log { "checkLocationPermissionApi29 show=$show force=$force first=$first" }

        when {
            ContextCompat.checkSelfPermission(activity, permission) ==
                    PackageManager.PERMISSION_GRANTED -> {
                // You can use the API that requires the permission.
                EventBus.log { "permission is granted" }
                activity.permissionCallback?.onPermissionGranted()
            }
            show || force || first -> {
                activity.showRationaleDialog(
                    features = intArrayOf(requestCode),
                    messageInt = messageInt,
                    permissions = arrayOf(permission)
                )
            }
            else -> {
                activity.launchPermissionRequest(arrayOf(permission))
            }
        }
    }

    fun launchPermissionRequest(permissions: Array<String>) {
        EventBus.log { "requestPermission" }
        // The system result comes back through onRequestPermissionsResult with
        // REQUEST_CODE_LOCATION.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_LOCATION)
    }

    /**
     * features carries the caller's request code to the dialog under "feature"; the title is
     * always the location dialog title.
     */
    fun showRationaleDialog(features: IntArray,
                            messageInt: Int,
                            permissions: Array<String>) {
        EventBus.log { "showInContextUi" }
        val dialog = FeatureRequiredDialog()
        val bundle = Bundle()
        bundle.putIntArray("feature", features)
        bundle.putInt("title", R.string.location_dialog_title)
        bundle.putInt("message", messageInt)
        bundle.putInt("positive", R.string.answer_next)
        bundle.putInt("negative", R.string.answer_no_thanks)
        dialog.arguments = bundle
        dialog.useTag = "foreground"
        // Accepting leads to the system request. Declining reports a denial without ever asking
        // the system.
        dialog.doOnResult = {
            if (it) {
                launchPermissionRequest(permissions)
            } else {
                permissionCallback?.onPermissionDenied()
            }
        }
        dialog.show(supportFragmentManager, dialog.useTag)
    }


    /**
     * final so that subclasses cannot replace the flag clearing and the callback reporting.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        EventBus.log { "onRequestPermissionsResult" }
        when (requestCode) {
            REQUEST_CODE_LOCATION -> {
                // Once any location result arrives the flag is cleared, so later checks show the
                // rationale only when the system asks for it.
                if(settings.isFirstTimeLocationPermissionAsked()) {
                    settings.setFirstTimeLocationPermissionAsked(false)
                }

                // all() stops at the first denied entry, so onPermissionDenied fires at most once
                // per result. An empty grantResults is not reported as granted.
                val allGranted = grantResults.withIndex().all { (index, it) ->
                    if (it == PackageManager.PERMISSION_GRANTED) {
                        true
                    } else {
                        EventBus.logWarning {
                            "LPA onRequestPermissionsResult: permission ${permissions[index]} is not granted"
                        }
                        permissionCallback?.onPermissionDenied()
                        false
                    }
                }
                // Example: a single denied entry triggers one onPermissionDenied from the loop and
                // no grant; a single granted entry triggers onPermissionGranted here.
                if (grantResults.isNotEmpty() && allGranted) {
                    permissionCallback?.onPermissionGranted()
                }

                // Runs after every location result, whether granted or denied.
                viewModel.refreshLocationState()
            }
        }
    }

}
