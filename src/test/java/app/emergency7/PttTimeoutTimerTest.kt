package app.emergency7

import app.rx.SchedulerProvider
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Emergency PTT timeout: stopping reports 0 when a pending timer completed, -1 when it was
 * cancelled, and -2 when no timer was pending; the timer itself is always reset to -1.
 */
@RunWith(RobolectricTestRunner::class)
class PttTimeoutTimerTest {
    private val schedulers = object : SchedulerProvider {
        override fun mainScheduler() = Schedulers.trampoline()
        override fun computationScheduler() = Schedulers.trampoline()
        override fun ioScheduler() = Schedulers.trampoline()
    }

    @Test
    fun stopReportsCompletedCancelledAndNothingPending() {
        val timer = PttTimeoutTimer(schedulers, { 30L }, { true })
        val results = timer.resultSubject.test()
        val resets = timer.timerSubject.test()

        timer.restartRequested = true
        timer.stopTimer(complete = true)
        timer.restartRequested = true
        timer.stopTimer(complete = false)
        timer.stopTimer(complete = true)

        results.assertValues(-1L, 0L, -1L, -2L)
        resets.assertValues(-1L, -1L, -1L)
        assertEquals(false, timer.restartRequested)
    }
}
