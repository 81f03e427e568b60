package app.connection;

import app.calriren.CalriRenRepository;
import app.connect.AppComponentHolder;
import app.connection3.ConnectionManager;
import app.connection3.PermissionChecker;
import app.crash2.CrashReporter;
import app.dispatch7.EmergencyInteractor;
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

/**
 * A view's or feature's connection to the lone-worker component of the current session: the
 * emergency interactor and the lone-worker status codes (6 while lone-worker protection is
 * active) of each session in turn. The streams handed out complete on stop or disconnect; the
 * subscriptions made here are disposed on disconnect.
 */
public final class ComponentConnection {
    public final String tag = "ComponentConnection";

    private final PublishSubject<Boolean> stopSignal = PublishSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Lazy<CalriRenRepository> repository = KoinJavaComponent.inject(CalriRenRepository.class);

    /** Throws if the connection manager or its session stream is missing. */
    private Observable<PermissionChecker> sessions() {
        return AppComponentHolder.getComponent(ConnectionManager.class).observeSessions();
    }

    /** The current session's emergency interactor and each one that replaces it, until stop. */
    public Observable<EmergencyInteractor> observeComponent() {
        return sessions().<EmergencyInteractor>switchMap(session -> session.gatewayMonitor.getStateObservable()).takeUntil(stopSignal);
    }

    /** The lone-worker status codes of the current session, until stop. */
    public Observable<Integer> connectionState() {
        return sessions().<Integer>switchMap(session -> session.gatewayMonitor.getStatus()).takeUntil(stopSignal);
    }

    /** Each session that connects hands its first status code to the consumer. */
    public void onConnected(Consumer<? super Integer> consumer) {
        disposables.add(sessions().<Integer>switchMap(session -> session.gatewayMonitor.getStatus().take(1))
                .takeUntil(stopSignal)
                .subscribe(consumer, CrashReporter.LOG_AND_REPORT_ASYNC));
    }

    /**
     * Stops the yellow alarm on the server; the answer or the error goes to the handlers. The
     * request is kept out of the disposables, so a disconnect right after does not cancel it.
     */
    public void release(Consumer<? super BaseResponse> onResult, Consumer<? super Throwable> onError) {
        repository.getValue().stopCalriRen().take(1).subscribe(onResult, onError);
    }

    /** Completes the streams handed out. */
    public void stop() {
        stopSignal.onNext(Boolean.TRUE);
    }

    /** Completes the streams handed out and disposes the subscriptions made here. */
    public void disconnect() {
        stop();
        disposables.clear();
    }
}
