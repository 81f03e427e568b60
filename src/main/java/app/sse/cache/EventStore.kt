package app.sse.cache

import com.norvivex.connectiongateway.retrofit.sse.dto.Event

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class EventStore {

	val elementsByTag = ConcurrentHashMap<Any, MutableCollection<Event>>()

	/**
	 * Volatile, so a change on one thread is seen by others. Every shown mutation sets it false.
	 */
	@Volatile
	var dirty = false

	/**
	 * Whether the server took the last filter subscription (a 2xx answer). While false, the sink
	 * keeps re-subscribing every few seconds.
	 */
	@Volatile
	@JvmField
	var connected = false

	fun addAll(tag: Any, elements: Collection<Event>) {
		// A new tag gets a copy-on-write list, so it can be iterated while events are added.
		val collection = elementsByTag.getOrPut(tag) { CopyOnWriteArrayList<Event>() }
		collection.addAll(elements)
		elementsByTag[tag] = collection
		dirty = false
	}
}
