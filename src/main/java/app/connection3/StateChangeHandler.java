/*
 * One Consumer class serves two reactive callbacks on a shared PermissionChecker, chosen by kind.
 * Kind 0 receives a boolean. True subscribes to the gateway as an Observable, with items going to
 * ActionHandler kind 17 and errors to ServiceEventHandler kind 11, and the subscription is kept in
 * the checker's disposables. False tells the gateway monitor to disconnect. Any other kind passes
 * the received app component to the gateway relay.
 */
package app.connection3;

import app.dispatch6.ActionHandler;
import app.dispatch7.ServiceEventHandler;
import app.rx.disposables.CompositeDisposable;
import app.gateway2.AppComponent;
import util.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import unnamed.ExceptionHelper;

import java.util.Objects;

public final class StateChangeHandler implements Consumer {
    public final int kind;
    public final PermissionChecker checker;

    public StateChangeHandler(PermissionChecker permissionChecker, int i) {
        this.kind = i;
        this.checker = permissionChecker;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PermissionChecker permissionChecker = this.checker;
                Boolean bool = (Boolean) obj;
                // Each true value adds a new subscription, and nothing here removes an earlier
                // one, so repeated true values subscribe again.
                if (bool.booleanValue()) {
                    CompositeDisposable compositeDisposable = permissionChecker.disposables;
                    Observable observe = permissionChecker.gatewayConnector.getGateway().toObservable();
                    Objects.requireNonNull(observe);
                    ActionHandler actionHandler = new ActionHandler(permissionChecker, 17);
                    ServiceEventHandler serviceEventHandler = new ServiceEventHandler(permissionChecker, 11);
                    LambdaObserver lambdaObserver = new LambdaObserver(actionHandler, serviceEventHandler, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
                    Objects.requireNonNull(lambdaObserver, "observer is null");
                    try {
                        observe.subscribe(lambdaObserver);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable throwable) {
                        throw ExceptionHelper.wrap(throwable, "subscribeActual failed", throwable);
                    }
                    // The subscription is stored only after subscribe returns normally, so a
                    // failed subscribe adds nothing to the container.
                    compositeDisposable.add(lambdaObserver);
                    return;
                } else {
                    System.out.println("state changed rest serv lwp server connector DISconnect");
                    // Disconnecting does not dispose the subscriptions already added to the
                    // checker's disposables.
                    permissionChecker.gatewayMonitor.disconnect();
                    return;
                }
            default:
                PermissionChecker permissionChecker2 = this.checker;
                AppComponent appComponent = (AppComponent) obj;
                permissionChecker2.gatewayRelay.connectGateway(appComponent);
                return;
        }
    }
}
