/*
 * Opens an SSE connection over OkHttp and republishes its callbacks as SseData on the
 * PublishSubject that start returns. start calls stop first, which closes the previous connection
 * and completes its subject, so each start yields a fresh stream. SseListener pushes comments,
 * messages, connects and disconnects into whichever subject is current at that moment. restart
 * acts on the existing connection instead of building a new one. The URI is parsed once, in init.
 */
package app.sse

import app.exception.ServerNameSyntaxException
import logging.Logger2
import app.menu.TlsCertificates
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import connection.state.ConnectionState
import connection.state.EventSourceConnection
import connection.state.EventSourceListener
import connection.state.MessageEvent
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import okhttp3.ConnectionPool
import okhttp3.Headers
import okhttp3.OkHttpClient
import java.net.URI
import java.net.URISyntaxException
import java.util.concurrent.TimeUnit

class EventSourceManager(sseUrl: String, logger: TrafficRecorder) : EventSource {

    /**
     * Passed as the first argument of both logger.record and TrafficInterceptor; nothing in this
     * class retries with it.
     */
    private val retryLimit = 9

    private val listener = SseListener()
    private val logger: TrafficRecorder
    private val uri: URI
    /**
     * Null before start and after stop; every callback goes through ?., so events arriving then
     * are dropped.
     */
    private var eventSubject: PublishSubject<SseData>? = null
    private var eventSource: EventSourceConnection? = null

    inner class SseListener : EventSourceListener {
        override fun onComment(comment: String) {
            eventSubject?.onNext(SseData("COMMENT_DATA_TYPE", comment))
        }

        override fun onMessage(event: String, messageEvent: MessageEvent) {
            Logger2.debug("EventSourceManager", "onMessage: SSE received: $event")
            // The recorded size is the sum of both string lengths plus 40. For example, event
            // "update" (6 chars) with 100 chars of data records 146.
            val size = (event.length + messageEvent.data.length + 40).toLong()
            logger.record(retryLimit, size, true, "sse")
            eventSubject?.onNext(SseData(event, messageEvent))
        }

        override fun onConnect() {
            eventSubject?.onNext(SseData("connect", ""))
        }

        override fun onDisconnect() {
            eventSubject?.onNext(SseData("disconnect", ""))
        }

        override fun onError(throwable: Throwable) {
            Logger2.error("EventSourceManager", "onError: ${throwable.message}")
            // Only forward the error while someone is subscribed
            eventSubject?.run {
                // Skipping onError when nobody listens leaves the subject unterminated, so a later
                // subscriber can still receive events.
                if (hasObservers()) {
                    onError(throwable)
                }
            }
        }
    }

    override fun restart() {
        Logger2.debug("EventSourceManager", "restart")
        // If the state was OPEN, it is atomically set to CLOSED and notifyStateChanged(OPEN) is
        // called. If it was RAW or CONNECTING, connect() is called. Any other state is left alone.
        // With no connection at all, the current subject, if there is one, receives an error.
        eventSource?.let {
            if (!it.state.compareAndSet(ConnectionState.OPEN, ConnectionState.CLOSED)) {
                val c = it.state.get()
                if (c == ConnectionState.RAW || c == ConnectionState.CONNECTING) {
                    it.connect()
                }
            } else {
                it.notifyStateChanged(ConnectionState.OPEN)
            }
        } ?: eventSubject?.onError(RuntimeException("Event source is null!"))
    }

    override fun start(token: String): Observable<SseData> {
        Logger2.debug("EventSourceManager", "start")

        // Closing first means the old subscribers get onComplete before the new subject replaces
        // theirs.
        stop()
        eventSubject = PublishSubject.create()

        val headers: Headers = Headers.Builder()
            .add("authorization", token)
            .add("cache-control", "no-cache")
            .build()

        // In OkHttp a zero timeout means no timeout, so a quiet stream is never cut. The pool
        // keeps at most one idle connection for one second.
        val builder = TlsCertificates.createClientBuilder(true)
            .connectionPool(ConnectionPool(1, 1, TimeUnit.SECONDS))
            .connectTimeout(0, TimeUnit.MILLISECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .writeTimeout(0, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(TrafficInterceptor(retryLimit, logger))

        val okHttpClient: OkHttpClient = builder.build()

        val eventSourceBuilder = EventSourceConnection.Builder(listener, uri)
        eventSourceBuilder.clientBuilder = okHttpClient.newBuilder()
        eventSourceBuilder.headers = headers
        eventSourceBuilder.logger = EventSourceLogger()
        val source = EventSourceConnection(eventSourceBuilder)
        eventSource = source
        source.connect()
        // This is non-null because it was assigned above. PublishSubject replays nothing, so
        // events emitted before the caller subscribes are not seen.
        return eventSubject!!
    }

    override fun stop() {
        Logger2.debug("EventSourceManager", "stop")
        try {
            // If close throws, eventSource keeps its old value, but the subject is still completed
            // and cleared below.
            eventSource?.close()
            eventSource = null
        } catch (e: Exception) {
            Logger2.error("EventSourceManager", "stop: ex=${e.message}")
        }
        eventSubject?.onComplete()
        eventSubject = null
    }

    /**
     * Routes the connection's own logging to Logger2 under the tag "EventSource". Note that
     * error() logs at debug level.
     */
    internal class EventSourceLogger : EventSourceConnection.Logging {
        override fun debug(message: String?) {
            Logger2.debug("EventSource", message)
        }

        override fun closeError(e: Throwable?) {
            Logger2.warning("EventSource", "Exception when closing bufferedSource" + ", error: ${e?.message}")
        }

        override fun error(message: String?, e: Throwable?) {
            Logger2.debug("EventSource", "$message" + ", error: ${e?.message}")
        }

        override fun info(message: String?) {
            Logger2.info("EventSource", message)
        }

        override fun warning(message: String?) {
            Logger2.warning("EventSource", message)
        }
    }

    init {
        // Every space is removed, not just leading or trailing ones. A URI parse failure is
        // rethrown as ServerNameSyntaxException.
        val url = sseUrl.replace(" ", "")
        try {
            uri = URI(url)
            this.logger = logger
        } catch (e: URISyntaxException) {
            throw ServerNameSyntaxException(e)
        }
    }
}
