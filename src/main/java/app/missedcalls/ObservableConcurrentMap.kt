/*
 * Wraps a ConcurrentHashMap and publishes its size and contents through RxJava subjects after
 * clear, put and the single-key remove. Reads and the other writes go straight to delegate.
 * putAll, putIfAbsent, replace and the two-argument remove change delegate without emitting
 * anything. Kotlin's map[key] = value goes through put, so it does emit.
 */
package app.missedcalls

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap

class ObservableConcurrentMap<K, V>(private val delegate: ConcurrentHashMap<K, V>) : ConcurrentHashMap<K, V>() {

    /**
     * Both subjects start empty and replay their latest value to each new subscriber.
     */
    private val sizeSubject = BehaviorSubject.createDefault<Int>(0)
    private val contentSubject = BehaviorSubject.createDefault<Map<K, V>>(emptyMap())

    /**
     * Emits only real size changes, so a put that overwrites an existing key is filtered out.
     */
    val distinctSize: Observable<Int> = sizeSubject.distinctUntilChanged()

    /**
     * Receives delegate itself on every change, not a snapshot.
     */
    val content: BehaviorSubject<Map<K, V>> = contentSubject

    override fun clear() {
        delegate.clear()

        // size reads delegate through the override below, so the emitted count reflects the change
        // just made.
        sizeSubject.onNext(size)
        contentSubject.onNext(delegate)
    }

    override fun put(key: K, value: V): V? {
        val previous: V? = delegate.put(key, value)

        sizeSubject.onNext(size)
        contentSubject.onNext(delegate)

        return previous
    }

    override fun remove(key: K): V? {
        val value: V? = delegate.remove(key)

        sizeSubject.onNext(size)
        contentSubject.onNext(delegate)

        return value
    }

    override fun containsKey(key: K): Boolean {
        return delegate.containsKey(key)
    }

    override fun containsValue(value: V): Boolean {
        return delegate.containsValue(value)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() {
            return delegate.entries
        }

    override fun get(key: K): V? {
        return delegate[key]
    }

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }

    override val keys: KeySetView<K, V>
        get() {
            return delegate.keys
        }

    override fun putAll(from: Map<out K, V>) {
        delegate.putAll(from)
    }

    override fun putIfAbsent(key: K, value: V): V? {
        return delegate.putIfAbsent(key, value)
    }

    override fun remove(key: K, value: V): Boolean {
        return delegate.remove(key, value)
    }

    override fun replace(key: K, value: V): V? {
        return delegate.replace(key, value)
    }

    override fun replace(key: K, oldValue: V, newValue: V): Boolean {
        return delegate.replace(key, oldValue, newValue)
    }

    override val size: Int
        get() {
            return delegate.size
        }

    override val values: MutableCollection<V>
        get() {
            return delegate.values
        }
}
