package app.valviro.check

import android.content.Context
import android.net.wifi.WifiManager
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Wi-Fi self-test fails with code 800 while Wi-Fi is switched off and passes once it is on. */
@RunWith(RobolectricTestRunner::class)
class WifiCheckTest {

    @Test
    fun reportsWhetherWifiIsOn() {
        val context = RuntimeEnvironment.getApplication()
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val check = WifiCheck(context)

        @Suppress("DEPRECATION")
        wifi.isWifiEnabled = false
        check.execute().test().assertValue(TestResult(SensorCheckStep.WiFi, 800)).assertComplete()

        @Suppress("DEPRECATION")
        wifi.isWifiEnabled = true
        check.execute().test().assertValue(TestResult(SensorCheckStep.WiFi, -1))
    }
}
