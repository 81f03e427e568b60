package app.sse.cache

import heartbeat.PongClient
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.SseEventsFilter

internal class SseEventSink(
	private val pong: PongClient,
	private val ownerProvider: (() -> Unit)?
) : EventSink {
	private val store: EventStore = EventStore()
	private val sseFilter: SseEventsFilter = SseEventsFilter()
	@JvmField internal val eventBuffer: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

	override fun removeAll(tag: Any) {
		store.elementsByTag.remove(tag)
		store.dirty = false
	}

	/**
	 * Unknown tags are ignored. Event is a data class, so equality uses content only and ignores
	 * the consumed flag.
	 */
	override fun remove(tag: Any, element: Event) {
		store.elementsByTag[tag]?.remove(element)
		store.dirty = false
	}

	override fun addAll(tag: Any, elements: Collection<Event>) {
		store.addAll(tag, elements)
	}

	/**
	 * Single events take the same path as batches, so dirty is cleared either way.
	 */
	override fun add(tag: Any, element: Event) {
		store.addAll(tag, listOf(element))
	}

	/**
	 * Called with every connection state of the event stream. Once connected (1), the filter is
	 * rebuilt from the events registered under all tags.
	 */
	fun onConnectionState(state: Int) {
		if (state == 1) {
			sseFilter.eventTypes = store.elementsByTag.values.flatten().toSet()
		}
	}

	/**
	 * Drops the subscriptions the sink holds.
	 */
	fun stop() {
		eventBuffer.clear()
	}
}
