package com.norvivex.flex.app

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.LoginActivity
import com.norvivex.flex.features.versionchecker.VersionCheckerActivity
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** Auto-start on boot (login screen) and after an app update with a stored login (connect command too); Telo models start at the version check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class BootUpReceiverTest {
    @get:Rule val started = StartedApp()

    private fun broadcast(action: String) {
        started.app.sendBroadcast(Intent(action).setPackage(started.app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bootOpensLoginAndUpdateReconnectsStoredLogin() {
        val app = shadowOf(started.app)
        val prefs = PreferenceManager.getDefaultSharedPreferences(started.app)

        broadcast(Intent.ACTION_BOOT_COMPLETED)
        assertNull("start on boot is off", app.nextStartedActivity)

        prefs.edit().putBoolean("boot", true).putString("server", "127.0.0.1").putString("username", "alice")
            .putString("userphrase", "alice-pass").commit()
        broadcast(Intent.ACTION_BOOT_COMPLETED)
        assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertNull("a plain boot connects nothing", app.nextStartedService)

        prefs.edit().putBoolean("login_successful", true).commit()
        broadcast(Intent.ACTION_MY_PACKAGE_REPLACED)
        val connect = app.nextStartedService
        assertEquals(NorvivexService::class.java.name, connect.component!!.className)
        assertEquals("tasstaclient.action.CONNECT", connect.action)
        assertEquals("alice", connect.getStringExtra("username"))
        assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    @Test
    fun teloGoesToTheVersionCheckAndABlankPhraseConnectsNothing() {
        val app = shadowOf(started.app)
        ShadowBuild.setModel("TELO_TE300")
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putBoolean("boot", true)
            .putBoolean("login_successful", true).putString("server", "127.0.0.1").putString("username", "alice")
            .putString("userphrase", "").putString("huserphrase", "").commit()
        broadcast(Intent.ACTION_MY_PACKAGE_REPLACED)
        assertNull("no phrase, no connect", app.nextStartedService)
        assertEquals(VersionCheckerActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
