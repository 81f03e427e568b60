package app.statetimer.log

import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class StateTest {
    private open class Ping : StateEvent
    private class SubPing : Ping()
    private class Accept : StateEvent

    @Test
    fun eventsReachOnlyTheHandlerOfTheirExactClass() {
        val state = object : State(TestScheduler()) {}
        var pings = 0
        state.event(Ping::class) { pings++ }
        state.fire(Ping())
        state.fire(SubPing())
        state.fire(Accept())
        assertEquals(1, pings)
    }

    @Test
    fun timeoutFiresOnceUnlessAnEventRestartsIt() {
        val scheduler = TestScheduler()
        val state = object : State(scheduler) {}
        var accepted = 0
        var timeouts = 0
        state.timeout(30, TimeUnit.SECONDS, Accept::class, { accepted++ }, { timeouts++ })

        scheduler.advanceTimeBy(20, TimeUnit.SECONDS)
        state.fire(Accept())
        scheduler.advanceTimeBy(20, TimeUnit.SECONDS)
        assertEquals(1, accepted)
        assertEquals(0, timeouts)

        scheduler.advanceTimeBy(60, TimeUnit.SECONDS)
        assertEquals(1, timeouts)

        state.stop()
        state.fire(Accept())
        scheduler.advanceTimeBy(60, TimeUnit.SECONDS)
        assertEquals(1, timeouts)
    }
}
