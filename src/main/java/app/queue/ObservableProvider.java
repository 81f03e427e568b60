/*
 * Contract for any type that can supply an RxJava Observable of its values.
 */
package app.queue;

import io.reactivex.Observable;

public interface ObservableProvider<T> {
    Observable<T> observable();
}
