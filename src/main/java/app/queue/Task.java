/*
 * Callable whose call is redeclared without a checked exception, so callers need no try block.
 */
package app.queue;

import java.util.concurrent.Callable;

public interface Task<T> extends Callable<T> {
    @Override // java.util.concurrent.Callable
    T call();
}
