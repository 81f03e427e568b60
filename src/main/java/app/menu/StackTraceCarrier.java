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
import it.t;
import it.v_2;
import wt.d_2;
import wt.e_2;
import wt.f;
import wt.g_2;

public final class StackTraceCarrier<T> implements ObservableOperator<T, T> {
    public StackTraceElement[] stackTrace;

    public static final class ChainFactory<R> implements ObservableTransformer<R, R> {
        public String second;
        public String first;

        public ChainFactory(String first, String second) {
            this.first = first;
            this.second = second;
        }

         
        @Override
        public final ObservableSource<R> apply(Observable<R> stackTrace) {
            return stackTrace.doOnNext(new CallbackDispatcher(this, stackTrace, 8)).doOnError(new MultiCallback(this, stackTrace, 11)).doOnComplete(new SaveBeaconTask(this, stackTrace, 1)).doOnSubscribe(new SwitchingCallback(this, stackTrace, 4)).doOnTerminate(new TaskRunnable(this, stackTrace, 1)).doOnDispose(new CallbackRunner(this, stackTrace, 2));
        }

        public final v_2<R> buildChain(t<R> stackTrace) {
            app.callbacks.MultiCallback inlined = new app.callbacks.MultiCallback(this, stackTrace, 9);
            f inlined2 = new f<>(stackTrace, inlined);
            DispatchingCallback inlined3 = new DispatchingCallback(this, stackTrace, 14);
            e_2 inlined4 = new e_2<>(inlined2, inlined3);
            TaskDispatcher inlined5 = new TaskDispatcher(this, stackTrace, 10);
            g_2 inlined6 = new g_2<>(inlined4, inlined5);
            app.history.tasks.TaskRunnable inlined7 = new app.history.tasks.TaskRunnable(this, stackTrace, 4);
            return new d_2<>(inlined6, inlined7);
        }
    }
}
