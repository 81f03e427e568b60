/*
 * Combines the fusion-aware indexed queue with RxJava's Disposable, so one object can be both
 * drained and disposed.
 */
package app.queue;

import io.reactivex.disposables.Disposable;

public interface BufferedQueue<T> extends IndexedQueue<T>, Disposable {
}
