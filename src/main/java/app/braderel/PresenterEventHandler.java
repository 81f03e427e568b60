/*
 * A Consumer with two kinds. With kind 0, every arriving Integer cancels the owner's notification
 * whatever its value, and nothing happens if the notifier is null. With any other kind, the item
 * is treated as an EmergencyViewModel and owner.updateState runs. SyncOnStartListener uses kind 1.
 */
package app.braderel;

import app.dispatch7.EmergencyViewModel;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class PresenterEventHandler implements Consumer {
    public final int kind;
    public final SubjectOwner owner;

    public PresenterEventHandler(SubjectOwner subjectOwner, int kind) {
        super();
        this.kind = kind;
        this.owner = subjectOwner;
    }

    @Override // functions.Consumer
    public final void accept(Object obj) {
        if (this.kind != 0) {
            SubjectOwner owner = this.owner;
            EmergencyViewModel state = (EmergencyViewModel) obj;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            owner.updateState();
        } else {
            SubjectOwner owner = this.owner;
            // The value is never read; the emission itself is the signal to cancel.
            Integer value = (Integer) obj;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            CalriRenNotifier notifier = owner.notifier;
            if (notifier != null) {
                notifier.cancelNotification();
            }
        }
    }
}
