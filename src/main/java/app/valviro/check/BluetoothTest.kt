/*
 * Reports Bluetooth availability as one immediate result. It gives code 1600 when the device has
 * no default adapter, 800 with a message when the adapter is off, and -1 when it is enabled. The
 * context argument is not stored.
 */
package app.valviro.check

import android.bluetooth.BluetoothAdapter
import android.content.Context
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep.Bluetooth
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

internal class BluetoothTest : SensorTest {

    /**
     * Nothing emits on this subject; stop only completes it.
     */
    private val subject: BehaviorSubject<TestResult> = BehaviorSubject.create<TestResult>();

    constructor(context: Context) {
    }

    override fun execute(): Observable<TestResult> {
        var bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) return Observable.just(TestResult(Bluetooth, 1600));
        else {
            if (!bluetoothAdapter.isEnabled()) return Observable.just(TestResult(Bluetooth, 800, "Bluetooth adapter is off"));
            else return Observable.just(TestResult(Bluetooth, -1));
        }
    }

    override fun getCancelAction(): Runnable? {
        return null
    }

    override fun getStep(): SensorCheckStep {
        return Bluetooth
    }

    override fun stop() {
        subject.onComplete()
    }
}
