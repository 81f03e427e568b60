/*
 * Declares a stream of Integer values looked up by a long key.
 */
package app.core;

import io.reactivex.Observable;

public interface ValueSource {
    Observable<Integer> observeValue(long key);
}
