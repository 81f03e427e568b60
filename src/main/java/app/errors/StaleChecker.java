/*
 * Works with IndoorPositionsRepoImpl as both a filter and an action on a timer stream. test lets a
 * tick through only when the owner's last update is older than two seconds. accept then logs a
 * RestartGraceTimeLog record and clears the owner's overlays.
 */
package app.errors;

import download.EventBus;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class StaleChecker implements Consumer, Predicate {

    public final IndoorPositionsRepoImpl owner;

    public StaleChecker(IndoorPositionsRepoImpl owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object token) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The grace record is written before the overlays are cleared.
        EventBus.record(RestartGraceTimeLog.INSTANCE);
        owner.clearOverlays();
    }

    @Override
    public boolean test(Object l) {
        // The tick's number is only checked for null and plays no part in the result. For example,
        // with the last update 2500 ms ago the test passes, while at exactly 2000 ms it fails.
        Long l3 = (Long) l;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(l3, "it");
        // passes once more than two seconds have gone by since the last update
        return System.currentTimeMillis() - owner.lastUpdateTime > 2000;
    }
}
