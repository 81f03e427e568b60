/*
 * RxJava action that, when run, removes the USER update request for the stored id from the owning
 * repository's updateRequests.
 */
package app.profiles;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveByIdTask implements Action {
    public final UserProfileRepositoryImpl owner;
    public final int id;

    @Override
    public final void run() {
        UserProfileRepositoryImpl userProfileRepositoryImpl = this.owner;
        int i = this.id;
        Intrinsics.checkNotNullParameter(userProfileRepositoryImpl, "this$0");
        // remove gets a fresh USER instance, so the match depends on USER's equals comparing the
        // id; if no equal entry is present, nothing changes.
        userProfileRepositoryImpl.updateRequests.remove(new UserProfileRepositoryImpl.UpdateRequested.USER(i));
    }

    public RemoveByIdTask(UserProfileRepositoryImpl userProfileRepositoryImpl, int i) {
        this.owner = userProfileRepositoryImpl;
        this.id = i;
    }
}
