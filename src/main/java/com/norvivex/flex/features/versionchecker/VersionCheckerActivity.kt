/*
 * Hosts the version checker fragment. onCreate applies the stored orientation and sends the user
 * to login when no server host and port are stored. Otherwise it adds a fragment configured from
 * the intent extras, but only once per fragment manager. A result for request 11 makes that
 * fragment check permissions again with a force-download action. Declining the permission dialog
 * closes the activity.
 */
package com.norvivex.flex.features.versionchecker

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.preference.PreferenceManager
import base.BaseActivity
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.ptt100.R
import download.EventBus
import extensions.getExtraString
import intents.IntentFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.callbacks2.MissedPermissionsDialogFragment
import app.dispatch6.ForceDownloadAction
import app.dispatch6.VersionCheckerFragment

class VersionCheckerActivity : BaseActivity(), MissedPermissionsDialogFragment.PermissionDialogListener, KoinComponent {
    private val settings: Lazy<AppConfig2> = inject()

    companion object {
        @JvmField
        val TAG: String = VersionCheckerFragment::class.java.simpleName
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        EventBus.logInfoLazy { "onActivityResult requestCode=$requestCode" }
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11) {
            (supportFragmentManager.findFragmentByTag(TAG) as? VersionCheckerFragment)?.also {
                // Does nothing if no fragment of that type is registered under TAG.
                it.checkPermissions(build = ForceDownloadAction(it))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.logInfoLazy { "=>onCreate" }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_versionchecker)

        // The preference is stored as a string; the default "-1" becomes
        // SCREEN_ORIENTATION_UNSPECIFIED. Portrait applies only when the preferences or the value
        // are null, and a non-numeric value makes toInt throw.
        requestedOrientation = PreferenceManager.getDefaultSharedPreferences(this)
            ?.getString("select_orientation", "-1")?.toInt() ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        with(PreferenceStore.Companion) { PreferenceStore(applicationContext) }.run {
            // Redirects only when both host and port are empty; if just one is set, startup
            // continues here.
            if (getServerHost().isEmpty() && getServerPort().isEmpty()) {
                startActivity(IntentFactory.createLoginIntent(settings.value.getPackageName()))
                finish()
                return
            }
        }

        val forceConnectByQrCode = intent.getBooleanExtra("FORCE_CONNECT_BY_QR_CODE", false)
        val forceDownload = intent.getBooleanExtra("FORCE_DOWNLOAD", false)
        EventBus.logInfoLazy { "onCreate forceConnectByQrCode=$forceConnectByQrCode forceDownload=$forceDownload" }

        val versionName = intent.getExtraString("VERSION_NAME") ?: ""

        // Built on every onCreate but added only when TAG is free; after recreation the restored
        // fragment stays and this instance is discarded.
        val versionCheckerFragment = VersionCheckerFragment().apply {
            this.forceConnectByQrCode = forceConnectByQrCode
            // Pairs the force flag with the requested version name, which is empty when the extra
            // is absent.
            forceDownloadByVersionName = Pair(forceDownload, versionName)
        }

        if (supportFragmentManager.findFragmentByTag(TAG) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.frameLayout_versionChecker, versionCheckerFragment, TAG)
                commit()
            }
        }

        EventBus.logInfoLazy { "<=onCreate" }
    }

    override fun onCancel() {
        EventBus.logInfoLazy { "onPermissionDialogDeclined" }
        finish()
    }
}
