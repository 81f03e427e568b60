package app.valviro.check

import android.content.Context
import android.net.wifi.WifiManager
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import io.reactivex.subjects.BehaviorSubject
import it.Observable

class WifiCheck(private val context: Context) : SensorTest {

    override val step: SensorCheckStep = SensorCheckStep.WiFi
    override val cancelAction: Runnable? = null

    val resultSubject = BehaviorSubject.create<TestResult>()

    /**
     * Emits one result and completes. It only checks whether Wi-Fi is switched on, not whether it
     * is connected.
     */
    override fun execute(): Observable<TestResult> {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return if (wifiManager.isWifiEnabled()) {
            Observable.just(TestResult(step, -1))
        } else {
            Observable.just(TestResult(step, 800))
        }
    }

    override fun stop() {
        resultSubject.onComplete()
    }
}
