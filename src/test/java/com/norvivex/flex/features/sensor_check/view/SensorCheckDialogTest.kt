package com.norvivex.flex.features.sensor_check.view

import android.os.Looper
import android.view.View
import app.features2.SensorResultFragment
import app.features2.SensorTestFragment
import com.google.gson.JsonParser
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import host.StandInRest
import host.StartedApp
import host.batteryAt
import host.logInWithRest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The gateway keeps alice's lone-worker properties (enabled, no sensor check yet, battery
 * warning at 20 %); after the login the lone-worker feature asks for the sensor self-test
 * (SensorCheckDialog). She answers yes: the tests show one by one and she goes on past each; the
 * battery test passes at 80 %, the man-down, movement and fall tests find no sensor here, and she
 * skips the emergency call test. The results screen lists them, and the gateway gets the failed check with its problems.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class SensorCheckDialogTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun theSelfTestAskedForAfterTheLoginRunsItsStepsAndReportsToTheGateway() {
        rest.send("PUT", "api/lone_workers/1/1", """{"id":1,"user_id":1,"server_id":1,"enabled":true,"active":false,"battery_level_warning":20}""")
        started.batteryAt(80)
        shadowOf(started.app).grantPermissions("android.permission.BATTERY_STATS")
        started.logInWithRest(rest)

        started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == FlexDialogActivity::class.java.name }
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        started.idleUntil { dialogs.supportFragmentManager.fragments.any { it is SensorCheckDialog } }
        dialogs.supportFragmentManager.fragments.filterIsInstance<SensorCheckDialog>().single()
            .requireView().requireViewById<View>(R.id.btn_yes).performClick()

        started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == SensorCheckActivity::class.java.name }
        val check = Robolectric.buildActivity(SensorCheckActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        fun step() = check.supportFragmentManager.findFragmentById(R.id.dialogHolder) as? SensorTestFragment
        var number = 0
        for (title in listOf(R.string.maptool_sensor_check_emergency_call, R.string.maptool_sensor_check_dradavo,
                R.string.maptool_sensor_check_movement, R.string.maptool_sensor_check_battery, R.string.maptool_sensor_check_impact)) {
            val text = String.format(check.getString(title), ++number)
            started.idleUntil { step()?.mainText?.text?.toString() == text }
            // The sensor tests answer at once on a device without those sensors.
            if (title != R.string.maptool_sensor_check_emergency_call) {
                started.idleUntil { step()!!.statusText.visibility == View.VISIBLE }
            }
            step()!!.nextButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        started.idleUntil { check.supportFragmentManager.findFragmentById(R.id.dialogHolder) is SensorResultFragment }
        val grid = (check.supportFragmentManager.findFragmentById(R.id.dialogHolder) as SensorResultFragment).results
        val listed = (0 until grid.adapter.count).map { grid.adapter.getItem(it) as TestResult }
        assertEquals(listOf(SensorCheckStep.EMERGENCY_CALL to 400, SensorCheckStep.MAN_DOWN to 1600, SensorCheckStep.MOVEMENT to 1600,
            SensorCheckStep.BATTERY_LEVEL to -1, SensorCheckStep.FALL to 1600), listed.map { it.step to it.errorCode })

        fun reports() = rest.get("api/lone_workers")["lone_workers"].asJsonArray.map { it.asJsonObject }
            .filter { it["action"]?.asString == "actions/lone_workers/sensor_check" }
        started.idleUntil(10_000) { reports().isNotEmpty() }
        val report = reports().single()
        assertFalse(report["success"].asBoolean)
        assertEquals(setOf("EMERGENCY_CALL", "MAN_DOWN", "MOVEMENT", "FALL"), JsonParser.parseString(report["problems"].asString).asJsonObject.keySet())
    }
}
