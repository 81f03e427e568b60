package app.callbacks5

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
 * the login (a forced feature refresh) switches lone-worker protection on (the yellow alarm, which
 * follows the protection's active state, see CalriRenFeatureTest).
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
    }
}
