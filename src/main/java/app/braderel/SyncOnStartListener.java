/*
 * On start, subscribes to the owner's component stream and maps items through MultiCallback kind
 * 24 with CalriRenPresenterProperty, as RefreshListener does. Each item then reaches
 * PresenterEventHandler kind 1, which calls owner.updateState. Errors fall back to
 * ErrorFallbacks.EMPTY, and items end at MultiCallback.emptyHandler.
 */
package app.braderel;

import app.callbacks3.CallbackAdapter;
import app.device.receiver.StartListener;
import app.rx.ErrorFallbacks;
import io.reactivex.Observable;
import renmenix.MultiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class SyncOnStartListener implements StartListener {
    public final SubjectOwner owner;

    public SyncOnStartListener(SubjectOwner subjectOwner) {
        super();
        this.owner = subjectOwner;
    }

    @Override // app.device.receiver.StartListener
    public final void onStart() {
        SubjectOwner owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Observable states = owner.getSource().observeComponent();
        CalriRenPresenterProperty property = CalriRenPresenterProperty.INSTANCE;
        states.map(new MultiCallback(property, 24)).doOnNext(new PresenterEventHandler(owner, 1))
                .onErrorResumeNext(ErrorFallbacks.EMPTY).subscribe(MultiCallback.emptyHandler);
    }
}
