package app.solvenia

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.batteryAt
import host.logInWithRest
import host.mainScreen
import host.tapDrawerItem
import host.putLoneWorker
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The lone-worker feature's "Sensor check" item (always shown, so kept out of the drawer's
 * list) is reached from the lone-worker screens' menu: on the emergency screen it starts the sensor
 * check screen for a daily check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ValviRoFeatureTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun emergencyScreensSensorCheckStartsTheSensorCheckScreen() {
        // Checked today (the periodic check's due date).
        rest.putLoneWorker()
        started.batteryAt(80)
        started.logInWithRest(rest)
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.feature_emergency)

        val menu = screen.requireViewById<Toolbar>(R.id.id_toolbar).menu
        started.idleUntil { menu.findItem(R.id.action_sensor_check)?.isVisible == true }
        menu.performIdentifierAction(R.id.action_sensor_check, 0)
        // The screens started since the login (the sensor check dialog's one among them, as it comes today).
        val startedScreens = mutableListOf<Intent>()
        fun sensorCheck() = startedScreens.singleOrNull { it.component?.className == SensorCheckActivity::class.java.name }
        started.idleUntil { startedScreens += generateSequence { shadowOf(started.app).nextStartedActivity }; sensorCheck() != null }
        assertEquals(startedScreens.toString(), 1440, sensorCheck()?.getIntExtra("sensor_check_period", 0))
    }
}
