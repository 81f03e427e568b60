/*
 * Builds an observable from varargs that emits the non-null arguments in their given order and
 * skips nulls, with shortcuts for zero or one argument.
 */
package app.menu;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.ArrayDeque;

public final class ObservableUtils {

    @SafeVarargs
    public static <T> ObservableSource<? extends T> fromNonNull(T... nonNull) {
        if (nonNull.length == 0) {
            return Observable.empty();
        }
        if (nonNull.length == 1) {
            if (nonNull[0] == null) {
                return Observable.empty();
            } else {
                return Observable.just(nonNull[0]);
            }
        }
        // nonNull.length > 1
        ArrayDeque<T> arrayDeque = new ArrayDeque<>();
        for (T obj : nonNull) {
            if (obj != null) {
                arrayDeque.add(obj);
            }
        }
        return Observable.fromIterable(arrayDeque);
    }
}
