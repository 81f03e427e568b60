/*
 * Declares one stream of Boolean states for implementers to expose.
 */
package app.core;

import io.reactivex.Observable;

public interface StateSource {
    Observable<Boolean> observeState();
}
