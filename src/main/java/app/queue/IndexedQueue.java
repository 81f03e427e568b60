/*
 * Extends the basic queue with requestFusion, which takes an int mode and returns an int.
 */
package app.queue;

public interface IndexedQueue<T> extends Queue<T> {
    int requestFusion(int i);
}
