package app.emergency.deferred

import org.robolectric.RuntimeEnvironment
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A deferred emergency is kept in the preferences until it is cleared, even across instances. */
@RunWith(RobolectricTestRunner::class)
class SharedPrefsEmergencyStoreTest {

    @Test
    fun deferredEmergencySurvivesNewStoreUntilCleared() {
        val context = RuntimeEnvironment.getApplication()
        SharedPrefsEmergencyStore(context).saveDeferred(EmergencyEventType.BATTERY_ALARM)

        val again = SharedPrefsEmergencyStore(context)
        assertEquals(EmergencyEventType.BATTERY_ALARM, again.loadDeferred())

        again.clearDeferred()
        assertNull(SharedPrefsEmergencyStore(context).loadDeferred())
    }
}
