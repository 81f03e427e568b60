/*
 * Produces, on each call, a user-id call-request filter whose single value is the profile's
 * numeric user id turned into a string.
 */
package app.callreq;

import app.config.UserProfile2;

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestFilters;

import download.EventBus;

import java.util.concurrent.Callable;

public final class UserIdFilterCallable implements Callable {
    public final UserProfile2 source;

    public UserIdFilterCallable(UserProfile2 source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        UserProfile2 source = this.source;
        // A profile with userId 42 yields a filter holding the one-element list ["42"].
        return new CallRequestFilters.UserId(CallRequestFilters.USER_ID, kotlin.collections.CollectionsKt.listOf(String.valueOf(source.userId)));
    }
}
