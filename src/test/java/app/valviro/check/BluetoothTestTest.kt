package app.valviro.check

import android.bluetooth.BluetoothAdapter
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Bluetooth self-test fails with code 800 while the adapter is off and passes once it is on. */
@RunWith(RobolectricTestRunner::class)
class BluetoothTestTest {

    @Test
    fun reportsAdapterState() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val check = BluetoothTest(RuntimeEnvironment.getApplication())

        shadowOf(adapter).setEnabled(false)
        check.execute().test().assertValue(TestResult(SensorCheckStep.Bluetooth, 800, "Bluetooth adapter is off"))

        shadowOf(adapter).setEnabled(true)
        check.execute().test().assertValue(TestResult(SensorCheckStep.Bluetooth, -1))
    }
}
