/*
 * Function that turns an auth token into the service call for the latest version of one app on the
 * production branch. It reads the repository's service only when apply runs.
 */
package app.updates;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class CheckUpdateFunction implements Function {
    public final AuthorizedUpdatesRepository owner;
    public final String branch;
    public final String app;

    public CheckUpdateFunction(AuthorizedUpdatesRepository repository, String app) {
        this.owner = repository;
        this.app = app;
        branch = "production";
    }

    @Override
    public final Object apply(Object input) {
        AuthorizedUpdatesRepository repository = this.owner;
        String app = this.app;
        String branch = this.branch;
        String token = (String) input;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(app, "$app");
        Intrinsics.checkNotNullParameter(branch, "$branch");
        Intrinsics.checkNotNullParameter(token, "it");
        AuthorizedUpdatesService updatesService = repository.service;
        // An unset service raises UninitializedPropertyAccessException naming updatesService. The
        // throw after it is never reached, because that call always throws.
        if (updatesService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("updatesService");
            throw null;
        }
        return updatesService.getLastVersion(token, app, branch);
    }
}
