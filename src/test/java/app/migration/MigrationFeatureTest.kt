package app.migration

import app.connection3.ConnectionInfo
import beacon.presenter.AccountSettings
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.migration.settings.SettingsMigrationDialog
import dialog.DialogController
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** After login the settings migration runs once for the user; with no old settings to move it only marks the user migrated. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MigrationFeatureTest {
    @get:Rule val started = StartedApp()

    @Test
    fun loginMarksTheUserMigratedWithoutAsking() {
        val settings = GlobalContext.get().get<AccountSettings>()
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val alice = started.container.userManager.getCurrentUser()!!.userId
        assertFalse(settings.isMigrationComplete(alice + 1))
        val end = System.currentTimeMillis() + 5_000
        while (!settings.isMigrationComplete(alice) && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(settings.isMigrationComplete(alice))
        assertFalse(started.container.getComponent(DialogController::class.java)!!.hasDialog(SettingsMigrationDialog::class.java))
    }
}
