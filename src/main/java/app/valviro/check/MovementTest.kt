/*
 * Runs a MovementDetector for the MOVEMENT step and reports each movement it signals as a -1
 * result. The detector exists only when a gyroscope or accelerometer is present; otherwise execute
 * returns a single 1600 result. execute resets the detector's lastTimestamp and registers it on
 * the accelerometer at the fastest rate. It returns the shared subject, which stays open until
 * stop unregisters the detector and completes it.
 */
package app.valviro.check

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import movement.MovementDetector
import app.util.TimeValue

internal class MovementTest : SensorTest {

    @JvmField internal val subject: PublishSubject<TestResult> = PublishSubject.create();
    private var detector: MovementDetector? = null;

    constructor(context: Context) {
        val configs = TimeValue(3);
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager;
        val gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (gyroscope != null || accelerometer != null) {
            detector = MovementDetector(context, configs) { subject.onNext(TestResult(SensorCheckStep.MOVEMENT, -1)) };
        }
    }

    override fun execute(): Observable<TestResult> {
        val motionSensorSource: MovementDetector = detector ?: return Observable.just(TestResult(SensorCheckStep.MOVEMENT, 1600));
        // Each run starts the detector from a zero timestamp rather than one left over from an
        // earlier run.
        motionSensorSource.lastTimestamp = 0;
        motionSensorSource.sensorManager.registerListener(motionSensorSource, motionSensorSource.accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
        return subject;
    }

    override fun stop() {
        if (detector != null) {
            detector?.sensorManager?.unregisterListener(detector, detector?.accelerometer);
        }
        subject.onComplete();
    }

    override fun getCancelAction(): Runnable? {
        return null
    }

    override fun getStep(): SensorCheckStep {
        return SensorCheckStep.MOVEMENT;
    }
}
