package app.callbacks2

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.LoginActivity
import com.norvivex.flex.legacy.databinding.FragmentLoginBinding
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.PermissionsActivity
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import host.connectBehindSignatureGate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Log in by a scanned QR code; start the companion PTT app's service when it is installed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class LoginFragmentTest {
    @get:Rule val started = StartedApp()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun scannedCodeFillsTheCredentials() {
        val scanner = ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity")
        shadowOf(started.app.packageManager).apply {
            addActivityIfNotPresent(scanner)
            addIntentFilterForActivity(scanner, IntentFilter("com.google.zxing.client.android.SCAN").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        idle()
        val fragment = login.supportFragmentManager.findFragmentByTag(LoginFragment.TAG) as LoginFragment
        FragmentLoginBinding.bind(fragment.requireView()).qrButton.performClick()
        val scan = shadowOf(login).nextStartedActivityForResult
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.action)

        shadowOf(login).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "not-a-login"))
        idle()
        assertEquals(started.app.getString(com.norvivex.flex.ptt100.R.string.main_qr_error), ShadowToast.getTextOfLatestToast())

        shadowOf(login).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "10.1.2.3:bob:bob-pass:7000"))
        idle()
        val settings = PreferenceStore(started.app)
        assertEquals("10.1.2.3", settings.server)
        assertEquals("bob", settings.userName)
    }

    @Test
    fun scannedCodeSignsIn() {
        // The stand-in PTT server; the person keeps passwords (a scanned password is stored only then).
        started.loginSettings(user = "", password = "")
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putBoolean("userphrase_save", true).commit()
        PermissionsActivity.getMissingPermissions(started.app)?.let { shadowOf(started.app).grantPermissions(*it.toTypedArray()) }
        val scanner = ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity")
        shadowOf(started.app.packageManager).apply {
            addActivityIfNotPresent(scanner)
            addIntentFilterForActivity(scanner, IntentFilter("com.google.zxing.client.android.SCAN").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        idle()
        val fragment = login.supportFragmentManager.findFragmentByTag(LoginFragment.TAG) as LoginFragment
        FragmentLoginBinding.bind(fragment.requireView()).qrButton.performClick()
        val scan = shadowOf(login).nextStartedActivityForResult

        shadowOf(login).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "127.0.0.1:bob:bob-pass:${started.server!!.port()}"))
        idle()
        // The login asks the permissions screen, which answers at once: everything is granted.
        val permissions = shadowOf(login).nextStartedActivityForResult
        assertEquals(PermissionsActivity::class.java.name, permissions.intent.component?.className)
        shadowOf(login).receiveResult(permissions.intent, Activity.RESULT_OK, null)
        var connect: Intent? = null
        started.idleUntil {
            connect = generateSequence { shadowOf(started.app).nextStartedService }.firstOrNull { it.action == "tasstaclient.action.CONNECT" }
            connect != null
        }
        assertEquals("bob", connect!!.getStringExtra("username"))

        Robolectric.buildService(NorvivexService::class.java, connect).create().startCommand(0, 1)
        connectBehindSignatureGate(started.container)
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.awaitState(ConnectionInfo.ConnectionState.Synchronised))
    }

    @Test
    fun companionPttServiceStartsWhenInstalled() {
        shadowOf(started.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.dfl.ptt"
            applicationInfo = ApplicationInfo().apply { packageName = "com.dfl.ptt" }
        })
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        idle()
        val services = generateSequence { shadowOf(started.app).nextStartedService }.toList()
        assertEquals(listOf(ComponentName("com.dfl.ptt", "com.dfl.ptt.PttService")),
            services.mapNotNull { it.component }.filter { it.packageName == "com.dfl.ptt" })
    }
}
