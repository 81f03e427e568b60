/*
 * Rx helpers that attach diagnostics to streams. StackTraceCarrier is an ObservableOperator for
 * lift: it wraps each subscriber in StackTraceAppendingObserver, which reads the carrier's
 * stackTrace field when an error arrives. ChainFactory hooks side-effect callbacks onto each
 * lifecycle event of an Observable or a Single, and each callback receives the factory and the
 * source stream.
 */
package app.menu;

import app.callbacks4.CallbackDispatcher;
import app.chat.TaskRunnable;
import app.dispatch2.MultiCallback;
import app.reactive.SwitchingCallback;
import app.actions.SaveBeaconTask;
import app.history2.CallbackRunner;
import actions2.DispatchingCallback;
import app.speech2.TaskDispatcher;
import io.reactivex.Observable;
import io.reactivex.ObservableOperator;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleDoOnEvent;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;

public final class StackTraceCarrier<T> implements ObservableOperator<T, T> {
    /**
     * Read only when an error passes through, so a value assigned after subscribing still applies;
     * null leaves errors unchanged.
     */
    public StackTraceElement[] stackTrace;

    // Errors passing through get the recorded stack trace prepended to their own.
    @Override
    public final io.reactivex.Observer<? super T> apply(io.reactivex.Observer<? super T> observer) {
        return new StackTraceAppendingObserver(this, observer);
    }

    public static final class ChainFactory<R> implements ObservableTransformer<R, R> {
        /**
         * Set by the constructor; the factory passes itself to every callback it creates.
         */
        public String second;
        public String first;

        public ChainFactory(String first, String second) {
            this.first = first;
            this.second = second;
        }

         
        @Override
        public final ObservableSource<R> apply(Observable<R> stackTrace) {
            // Each operator wraps the previous one, so for a single termination the doOnError or
            // doOnComplete callback runs before the doOnTerminate one, and doOnDispose fires only
            // when the subscriber disposes.
            return stackTrace.doOnNext(new CallbackDispatcher(this, stackTrace, 8)).doOnError(new MultiCallback(this, stackTrace, 11)).doOnComplete(new SaveBeaconTask(this, stackTrace, 1)).doOnSubscribe(new SwitchingCallback(this, stackTrace, 4)).doOnTerminate(new TaskRunnable(this, stackTrace, 1)).doOnDispose(new CallbackRunner(this, stackTrace, 2));
        }

        /**
         * Single version built directly from operator classes, nested as doOnEvent, then
         * doOnError, doOnSubscribe and doOnDispose; constructing them directly skips the
         * RxJavaPlugins assembly hook that the Single operator methods call.
         */
        public final SingleSource<R> buildChain(Single<R> stackTrace) {
            app.callbacks.MultiCallback inlined = new app.callbacks.MultiCallback(this, stackTrace, 9);
            SingleDoOnEvent inlined2 = new SingleDoOnEvent<>(stackTrace, inlined);
            DispatchingCallback inlined3 = new DispatchingCallback(this, stackTrace, 14);
            SingleDoOnError inlined4 = new SingleDoOnError<>(inlined2, inlined3);
            TaskDispatcher inlined5 = new TaskDispatcher(this, stackTrace, 10);
            SingleDoOnSubscribe inlined6 = new SingleDoOnSubscribe<>(inlined4, inlined5);
            app.history.tasks.TaskRunnable inlined7 = new app.history.tasks.TaskRunnable(this, stackTrace, 4);
            return new SingleDoOnDispose<>(inlined6, inlined7);
        }
    }
}
