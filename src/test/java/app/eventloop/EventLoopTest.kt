package app.eventloop

import kotlin.coroutines.CoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EventLoopTest {
    private class Loop : EventLoop() {
        override fun dispatch(context: CoroutineContext, block: Runnable) = enqueue(block)
    }

    @Test
    fun queuedTasksRunOneAtATimeInEnqueueOrder() {
        val loop = Loop()
        val ran = mutableListOf<Int>()
        assertFalse(loop.runNextTask())
        loop.enqueue(Runnable { ran.add(1) })
        loop.enqueue(Runnable { ran.add(2) })
        assertTrue(loop.runNextTask())
        assertEquals(listOf(1), ran)
        assertTrue(loop.runNextTask())
        assertFalse(loop.runNextTask())
        assertEquals(listOf(1, 2), ran)
    }

    @Test
    fun onlyTaskUsagesMakeTheLoopActive() {
        val loop = Loop()
        loop.increment(false)
        assertFalse(loop.isActive())
        loop.increment(true)
        assertTrue(loop.isActive())
        loop.release()
        assertFalse(loop.isActive())
    }
}
