package app.callbacks5

import app.braderel.CalriRenFeature
import app.solvenia.ValviRoFeature
import com.norvivex.flex.app.main.FlexApplication
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 90: with the server's and the user's lone-worker permission (allow_lwp, allow_lone_worker),
 * the login (a forced feature refresh) switches the lone-worker features on: lone-worker protection
 * and the yellow alarm.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ValviRoGatewayTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun loginSwitchesLoneWorkerProtectionOn() {
        started.logInWithRest(rest)

        assertTrue(started.container.featureManager.hasFeature(ValviRoFeature::class.java))
        assertTrue(started.container.featureManager.hasFeature(CalriRenFeature::class.java))
    }
}
