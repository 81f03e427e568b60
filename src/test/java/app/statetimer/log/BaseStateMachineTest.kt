package app.statetimer.log

import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BaseStateMachineTest {
    private class Go : StateEvent
    private class Tick : StateEvent

    private class Machine : BaseStateMachine(Schedulers.trampoline(), Schedulers.trampoline(), Schedulers.trampoline())

    @Test
    fun eventsGoToTheCurrentStateAndTheReplacedStateIsStopped() {
        val machine = Machine()
        val timers = TestScheduler()
        val log = mutableListOf<String>()

        val first = object : State(timers) {}
        first.onSet { log.add("first set") }
        first.event(Go::class) { log.add("first go") }
        first.timeout(5, TimeUnit.SECONDS, Tick::class, onTimeout = { log.add("first timeout") })
        val second = object : State(timers) {}
        second.event(Go::class) { log.add("second go") }

        machine.fire(Go())
        machine.state = first
        machine.fire(Go())
        machine.state = second
        machine.fire(Go())
        timers.advanceTimeBy(10, TimeUnit.SECONDS)

        assertEquals(listOf("first set", "first go", "second go"), log)
    }

    @Test
    fun aDelayedStateIsEnteredAfterItsDelayOrAtOnceWhenThePendingTimerIsRushed() {
        val timers = TestScheduler()
        val machine = object : BaseStateMachine(Schedulers.trampoline(), Schedulers.trampoline(), timers) {}
        val waiting = object : State(timers) {}
        val retry = object : State(timers) {}

        machine.executeNext(waiting, 5, TimeUnit.SECONDS)
        timers.advanceTimeBy(4, TimeUnit.SECONDS)
        val beforeDelay = machine.state
        timers.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals(listOf(false, true), listOf(beforeDelay === waiting, machine.state === waiting))

        machine.executeNext(retry, 10, TimeUnit.SECONDS)
        machine.executePendingNow()
        timers.triggerActions()
        assertEquals(retry, machine.state)
    }
}
