package app.valviro.check

import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** The emergency-call self-test counts down 360 ticks of 30 ms and passes only when it reaches zero. */
@RunWith(RobolectricTestRunner::class)
class EmergencyCallTestTest {
    private val scheduler = TestScheduler()

    @Before
    fun useTestScheduler() {
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
    }

    @Test
    fun passesAfterFullCountdown() {
        val check = EmergencyCallTest(RuntimeEnvironment.getApplication())
        val results = check.execute().test()
        assertSame(check, EmergencyCallTest.instance)

        scheduler.advanceTimeBy(360 * 30L, TimeUnit.MILLISECONDS)
        results.assertNoValues()

        scheduler.advanceTimeBy(30L, TimeUnit.MILLISECONDS)
        results.assertValue(TestResult(SensorCheckStep.EMERGENCY_CALL, -1))
        assertNull(EmergencyCallTest.instance)
    }

    @Test
    fun cancelStopsWithoutResult() {
        val check = EmergencyCallTest(RuntimeEnvironment.getApplication())
        val results = check.execute().test()
        scheduler.advanceTimeBy(3000L, TimeUnit.MILLISECONDS)

        check.getCancelAction()!!.run()
        scheduler.advanceTimeBy(20_000L, TimeUnit.MILLISECONDS)

        results.assertNoValues()
        assertNull(EmergencyCallTest.instance)
    }
}
