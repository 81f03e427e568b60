/*
 * Function that turns an auth token into a download request for one app version on the production
 * branch. It uses the repository's service as it stands when apply runs.
 */
package app.updates;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class CheckVersionFunction implements Function {
    public final String app;
    public final String branch = "production";
    public final String version;
    public final AuthorizedUpdatesRepository owner;

    public CheckVersionFunction(AuthorizedUpdatesRepository repository, String app, String version) {
        this.owner = repository;
        this.app = app;
        this.version = version;
    }

    @Override
    public final Object apply(Object input) {
        AuthorizedUpdatesService updatesService = this.owner.service;
        // A missing service throws UninitializedPropertyAccessException instead of returning a
        // request.
        if (updatesService != null) {
            return updatesService.downloadUpdate((String) input, this.app, this.branch, this.version);
        }
        Intrinsics.throwUninitializedPropertyAccessException("updatesService");
        throw null;
    }
}
