/*
 * RxJava Function that turns each incoming string into a profile-update call on the repository's
 * api. Page, limit and the profile map are fixed at construction. The returned object is whatever
 * api.updateUserProfile gives back, or null when the repository has no api.
 */
package app.profile;

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UpdateProfile;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UpdateUserProfileBody;

import java.util.Map;

import io.reactivex.functions.Function;
import uu.k_2;

public final class ProfileUpdateMapper implements Function {
    public final UserProfileRepositoryImpl repository;
    public final int page;
    public final int limit;
    public final Map profile;
    /**
     * Always true, because the constructor never sets it, so every request body asks for the
     * profile to be saved.
     */
    public final boolean save = true;

    public ProfileUpdateMapper(UserProfileRepositoryImpl repository, int page, int limit, Map profile) {
        this.repository = repository;
        this.page = page;
        this.limit = limit;
        this.profile = profile;
    }

    @Override
    public Object apply(Object t) {
        UserProfileRepositoryImpl repository = this.repository;
        int page = this.page;
        int limit = this.limit;
        Map profile = this.profile;
        boolean save = this.save;

        k_2.f(repository, "this$0");
        k_2.f(profile, "$profile");
        // The input must be a String. The cast throws ClassCastException for any other type.
        k_2.f((String) t, "it");

        UserProfileApi api = repository.api;
        // The same string is passed as the first argument of the update call, and the profile map
        // is wrapped in UpdateProfile and then UpdateUserProfileBody.
        return api == null ? null : api.updateUserProfile(
            (String) t,
            page, limit, new UpdateUserProfileBody(new UpdateProfile(profile), save));
    }
}
