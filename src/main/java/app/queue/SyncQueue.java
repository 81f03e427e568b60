/*
 * Indexed queue that is also a Reactive Streams Subscription, so the same object carries the
 * request and cancel calls.
 */
package app.queue;

import org.reactivestreams.Subscription;

public interface SyncQueue<T> extends IndexedQueue<T>, Subscription {
}
