/*
 * RxJava consumer that receives a Disposable and, only when built with refresh set to true, asks
 * the owning repository to refresh its user profiles; with false it does nothing.
 */
package app.profiles;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadConsumer implements Consumer {
    public final boolean refresh;
    public final UserProfileRepositoryImpl owner;

    @Override
    public final void accept(Object obj) {
        boolean refresh = this.refresh;
        UserProfileRepositoryImpl userProfileRepositoryImpl = this.owner;
        Disposable disposable = (Disposable)obj;
        Intrinsics.checkNotNullParameter(userProfileRepositoryImpl, "this$0");
        // The flag is fixed at construction, so a given instance refreshes either on every call or
        // on none.
        if (refresh) {
            userProfileRepositoryImpl.refreshUserProfiles();
        }
    }

    public ReloadConsumer(boolean refresh, UserProfileRepositoryImpl userProfileRepositoryImpl) {
        this.refresh = refresh;
        this.owner = userProfileRepositoryImpl;
    }
}
