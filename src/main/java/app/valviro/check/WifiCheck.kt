/*
 * Checks WiFi by reading whether it is enabled at the moment execute runs. It uses the same -1 and
 * 800 codes that PanicCallCheck emits for delivery and for unknown outcomes.
 */
package app.valviro.check

import android.content.Context
import android.net.wifi.WifiManager
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

class WifiCheck(private val context: Context) : SensorTest {

    override fun getStep(): SensorCheckStep = SensorCheckStep.WiFi
    override fun getCancelAction(): Runnable? = null

    val resultSubject = BehaviorSubject.create<TestResult>()

    override fun execute(): Observable<TestResult> {
        // The lookup goes through the application context rather than the supplied one.
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Emits exactly one result and then completes; later WiFi changes are not tracked.
        return if (wifiManager.isWifiEnabled()) {
            Observable.just(TestResult(getStep(), -1))
        } else {
            Observable.just(TestResult(getStep(), 800))
        }
    }

    override fun stop() {
        resultSubject.onComplete()
    }
}
