package app.callbacks2

import app.events.ConsumableEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ConsumableEventLogTest {

    @Test
    fun permissionRequestIsHandledOnce() {
        val event = ConsumableEvent(7)
        val log = ViewCreatedLogMessage(event)
        assertEquals("onViewCreated checkPermissions handled=false", log())
        assertEquals(7, event.take())
        assertNull(event.take())
        assertEquals("onViewCreated checkPermissions handled=true", log())
    }

    @Test
    fun finishLogPeeksWithoutConsuming() {
        val event = ConsumableEvent(Unit)
        assertEquals("onViewCreated finishActivity value=kotlin.Unit", FinishActivityLog(event)())
        assertEquals(Unit, event.take())
    }
}
