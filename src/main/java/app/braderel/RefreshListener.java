/*
 * On each refresh, subscribes anew to the owner's component stream and maps items through
 * MultiCallback kind 24 with CalriRenPresenterProperty. Each item is then traced and passed to
 * AlarmLevelHandler kind 1, which calls owner.updateState. Errors switch to NoOpSubscriber.EMPTY,
 * which emits nothing.
 */
package app.braderel;

import app.callbacks.DispatchCallback;
import app.device.receiver.RefreshCallback;
import app.map5.MultiTypeHandler;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements RefreshCallback {
    public final SubjectOwner owner;

    public RefreshListener(SubjectOwner subjectOwner) {
        super();
        this.owner = subjectOwner;
    }

    @Override // app.device.receiver.RefreshCallback
    public final void onRefresh() {
        SubjectOwner owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Every call starts a separate subscription, and the Disposable that subscribe returns is
        // not kept.
        Observable states = owner.getSource().observeComponent();
        CalriRenPresenterProperty property = CalriRenPresenterProperty.INSTANCE;
        states.map(new renmenix.MultiCallback(property, 24)).doOnNext(DispatchCallback.TRACE)
                .doOnNext(new AlarmLevelHandler(owner, 1)).onErrorResumeNext(NoOpSubscriber.EMPTY).subscribe();
    }
}
