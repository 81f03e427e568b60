/*
 * Contract for keeping event types registered per tag, added or removed singly or in bulk.
 */
package app.sse.cache

import com.norvivex.connectiongateway.retrofit.sse.dto.Event

interface EventSink {
	fun addAll(tag: Any, elements: Collection<Event>)
	fun add(tag: Any, element: Event)
	fun removeAll(tag: Any)
	fun remove(tag: Any, element: Event)
}
