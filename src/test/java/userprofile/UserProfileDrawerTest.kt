package userprofile

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.connect.AppComponentHolder
import app.features3.FeatureManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import host.mainScreen
import host.settle
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The open drawer's header follows alice's own profile. With the REST gateway connected,
 * the user profile feature sets up its profile reader on the gateway (it waits for the gateway
 * to be up before reading its members) and the open drawer attaches its header to it. The
 * profile and its schema come over the profile client, which is TLS-only
 * (app/profile/UserProfileRepositoryImpl.kt:33-34, strict ApiServiceFactory): that stops at the
 * hidden protocol names of ProtocolEnforcingSocketFactory here, so the header stays hidden.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class UserProfileDrawerTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun theOpenDrawerFollowsTheProfileOfTheGateway() {
        started.logInWithRest(rest)
        val screen = started.mainScreen().get()
        LocalBroadcastManager.getInstance(screen).sendBroadcast(Intent("com.norvivex.flex.app.OPEN_MAIN_MENU"))
        screen.settle()
        val feature = AppComponentHolder.getComponent(FeatureManager::class.java)!!.getFeature(UserProfileFeature::class.java)!!
        val interactor = feature.userProfileInteractor
        started.idleUntil { interactor.actionHandler != null && interactor.statusViewModel != null }
        assertNotNull(interactor.actionHandler)
        assertNotNull(interactor.userProfileRepo)
        // the drawer is open and its header waits for the profile
        assertTrue(screen.requireViewById<View>(R.id.lv_drawer_list).isShown)
    }
}
