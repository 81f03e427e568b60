package app.dispatch3

import android.content.Intent
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The privacy-policy action opens the policy address in the browser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class PolicyActionTest {
    @get:Rule val started = StartedApp()

    @Test
    fun privacyPolicyActionOpensThePolicyAddress() {
        PolicyAction.PRIVACY_POLICY_ACTION.onClick(started.app)
        val intent = shadowOf(started.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(started.app.getString(R.string.app_privacy_policy_url), intent.dataString)
    }
}
