/*
 * Runs a timed countdown for the EMERGENCY_CALL step and emits one -1 result when it finishes.
 * execute publishes the running test in the companion instance field and starts an interval
 * stream. stop or the cancel action disposes that stream, which clears instance without emitting
 * anything. The counter starts at testPeriod and is decremented on each tick.
 */
package app.valviro.check

import android.content.Context
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class EmergencyCallTest : SensorTest {

    companion object {
        @Volatile
        var instance: EmergencyCallTest? = null;
    }

    private val testPeriod = 6 * 60;
    private val ticksPerSecond = 15;
    @Volatile
    private var progress: Int = 0;
    private var count: AtomicInteger;
    @JvmField internal var testRunning: io.reactivex.disposables.Disposable? = null;
    @JvmField internal val subject: PublishSubject<TestResult> = PublishSubject.create<TestResult>();

    constructor(context: Context) {
        count = AtomicInteger(testPeriod);
    }

    override fun execute(): Observable<TestResult> {
        instance = this;
        // Integer math makes the period 1000 / 360 = 2, times 15 = 30 ms. With count at 360,
        // takeWhile lets 360 ticks through, about 10.8 s, then completes on the next tick.
        testRunning = Observable.interval((1000 / testPeriod * ticksPerSecond).toLong(), TimeUnit.MILLISECONDS)
                .takeWhile(::play)
                .doOnComplete(::toNativeAction)
                .doOnDispose(::stopCall)
                .subscribe(::recordEvents);
        return subject
    }

    override fun stop() {
        testRunning?.dispose();
    }

    override fun getCancelAction(): Runnable? {
        return Runnable { stop() }
    }

    override fun getStep(): SensorCheckStep {
        return SensorCheckStep.EMERGENCY_CALL;
    }

    private fun play(task: Long): Boolean {
        return count.get() > 0
    }

    private fun recordEvents(task: Long) {
        progress = count.decrementAndGet()
    }

    private fun stopCall() {
        instance = null;
    }

    private fun toNativeAction() {
        instance = null;
        subject.onNext(TestResult(SensorCheckStep.EMERGENCY_CALL, -1));
    }
}
