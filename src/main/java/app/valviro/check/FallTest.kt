/*
 * Listens to the accelerometer through a MotionSensorSource for the FALL step and reports each
 * detection as a -1 result. The source is built only when a gyroscope or accelerometer exists;
 * without it, execute returns a single 1600 result. execute registers the listener at
 * SENSOR_DELAY_GAME and returns the shared subject. stop unregisters it and completes the subject.
 */
package app.valviro.check

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep.FALL
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import app.pair.FloatIntPair
import app.sensor.MotionSensorSource

internal class FallTest : SensorTest {

    @JvmField internal val subject: PublishSubject<TestResult> = PublishSubject.create();
    private var detector: MotionSensorSource? = null;

    constructor(context: Context) {
        val configs = FloatIntPair(1.2f, 50);
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager;
        val gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (gyroscope != null || accelerometer != null) {
            // Detections go into a PublishSubject, so any that fire before a subscriber attaches
            // are lost.
            detector = MotionSensorSource(context, configs) { subject.onNext(TestResult(FALL, -1)) };
        }
    }

    override fun execute(): Observable<TestResult> {
        val detector: MotionSensorSource = detector ?: return Observable.just(TestResult(FALL, 1600));
        detector.sensorManager.registerListener(detector, detector.accelerometer, SensorManager.SENSOR_DELAY_GAME);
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
        return SensorCheckStep.FALL;
    }
}
