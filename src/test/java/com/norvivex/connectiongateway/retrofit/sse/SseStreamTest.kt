package com.norvivex.connectiongateway.retrofit.sse

import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import connection.state.EventSourceConnection
import connection.state.EventSourceListener
import connection.state.MessageEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.ServerSocket
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** Gateway events arrive as server-sent events and are typed by their event name. */
class SseStreamTest {

    @Test
    fun multiLineEventArrivesTypedWithItsId() {
        val server = ServerSocket(0)
        thread {
            server.accept().use {
                it.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: text/event-stream\r\n\r\n" +
                        ": hello\nid: 7\nevent: emergency\ndata: {\"a\":1}\ndata: {\"b\":2}\n\n").toByteArray())
            }
        }
        val received = LinkedBlockingQueue<SseData>()
        val listener = object : EventSourceListener {
            override fun onConnect() {}
            override fun onDisconnect() {}
            override fun onMessage(event: String, messageEvent: MessageEvent) {
                received.add(SseData(event, messageEvent))
            }
            override fun onComment(comment: String) {
                received.add(SseData(SseData.COMMENT_DATA_TYPE, comment))
            }
            override fun onError(throwable: Throwable) {}
        }
        val source = EventSourceConnection(EventSourceConnection.Builder(listener, URI("http://127.0.0.1:${server.localPort}/sse")))
        source.connect()
        try {
            val comment = received.poll(10, TimeUnit.SECONDS)!!
            assertEquals("hello", comment.data)
            assertEquals(Event.DEFAULT, comment.convert())
            val event = received.poll(10, TimeUnit.SECONDS)!!
            assertEquals(Event.EMERGENCY, event.convert())
            assertEquals("{\"a\":1}\n{\"b\":2}", event.data)
            assertEquals("7", event.lastEventId)
        } finally {
            source.close()
            server.close()
        }
    }

    @Test
    fun callRequestUpdateIsTypedAsCallRequestUpdated() {
        assertEquals(Event.CALLREQ_UPDATED, SseData("crq_update", "{\"id\":3}").convert())
    }
}
