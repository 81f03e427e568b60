/*
 * Runs a DradaVoDetector for the MAN_DOWN step and reports each detection as a -1 result. The
 * detector exists only when the device has a gyroscope or an accelerometer; otherwise execute
 * returns a single 1600 result. execute starts the detector and returns the shared subject. stop
 * unregisters the detector, clears its sensor and completes that subject.
 */
package app.valviro.check

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep.MAN_DOWN
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import detectorconfig.DetectorConfig
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import app.dradavo.DradaVoDetector

internal class DradaVoTest : SensorTest {

    @JvmField internal val subject: PublishSubject<TestResult> = PublishSubject.create();
    private var detector: DradaVoDetector? = null;

    constructor(context: Context) {
        // Detector settings passed to DradaVoDetector.
        val configs = DetectorConfig(30, 1);
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager;
        val gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (gyroscope != null || accelerometer != null) {
            // Each detector callback pushes a result into the subject. Because it is a
            // PublishSubject, results emitted before anyone subscribes are not replayed.
            detector = DradaVoDetector(context, configs) { subject.onNext(TestResult(MAN_DOWN, -1)) };
        }
    }

    override fun execute(): Observable<TestResult> {
        val detector: DradaVoDetector = detector ?: return Observable.just(TestResult(MAN_DOWN, 1600));
        detector.start();
        return subject;
    }

    override fun stop() {
        if (detector != null) {
            detector?.sensorManager?.unregisterListener(detector, detector?.sensor);
            detector?.sensor = null;
        }
        subject.onComplete();
    }

    override fun getCancelAction(): Runnable? {
        return null
    }

    override fun getStep(): SensorCheckStep {
        return SensorCheckStep.MAN_DOWN;
    }
}
