/*
 * Queue whose poll is redeclared without the checked Exception, so callers need no try block.
 */
package app.queue;

public interface PollingQueue<T> extends Queue<T> {
    @Override // app.queue.Queue
    T poll();
}
