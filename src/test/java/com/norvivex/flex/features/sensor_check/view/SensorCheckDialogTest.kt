package com.norvivex.flex.features.sensor_check.view

import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 92: the gateway keeps alice's lone-worker properties (enabled, no sensor check yet); after the
 * login the lone-worker feature fetches them and asks for the sensor self-test (SensorCheckDialog).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class SensorCheckDialogTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun enabledLoneWorkerWithoutSensorCheckIsAskedForOne() {
        rest.send("PUT", "api/lone_workers/1/1", """{"id":1,"user_id":1,"server_id":1,"enabled":true,"active":false}""")
        started.logInWithRest(rest)

        started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == FlexDialogActivity::class.java.name }
        val screen = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        started.idleUntil { screen.supportFragmentManager.fragments.any { it is SensorCheckDialog } }
        assertTrue(rest.server.requests.toString(), screen.supportFragmentManager.fragments.any { it is SensorCheckDialog })
    }
}
