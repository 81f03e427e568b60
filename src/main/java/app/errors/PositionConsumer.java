/*
 * Implements an RxJava consumer for IndoorPositionsRepoImpl whose behaviour depends on kind. Kind
 * 0 takes an IndoorResult and applies a successful one as the own location. Every other kind
 * receives a Disposable, which it does not use, and reports true through the owner's
 * stateCallback.
 */
package app.errors;

import io.reactivex.disposables.Disposable;

import indoor.model.IndoorPositionContentCover;
import indoor.model.IndoorResult;

import java.util.Date;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class PositionConsumer implements Consumer {
    public final int kind;

    public final IndoorPositionsRepoImpl owner;

    public PositionConsumer(IndoorPositionsRepoImpl owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        switch(this.kind) {
            case 0:
                IndoorResult result = (IndoorResult)value;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // Failed results are dropped with no action.
                if (result.isSuccess()) {
                    IndoorPositionContentCover cover = (IndoorPositionContentCover)result.getValue();
                    // A present cover is stamped with the current time before it is applied. A
                    // successful result with a null value still reaches updateOwnLocation, passing
                    // null.
                    if (cover != null) {
                        cover.getIndoorPosition().setTime(new Date());
                    }

                    // false is passed here, while the GPS path in PositionUpdater passes true for
                    // the same call.
                    this.owner.updateOwnLocation(cover, false);
                }
                break;
            default:
                IndoorPositionsRepoImpl repo = this.owner;
                Disposable disposable = (Disposable)value;
                Intrinsics.checkNotNullParameter(repo, "this$0");
                // TRUE is sent unconditionally, whatever the Disposable is.
                repo.stateCallback.invoke(Boolean.TRUE);
                break;
        }

    }
}
