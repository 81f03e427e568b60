/*
 * Minimal queue contract: offer adds a value, poll removes one, isEmpty checks and clear empties;
 * poll may throw any Exception.
 */
package app.queue;

public interface Queue<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T t);

    T poll() throws Exception;
}
