/*
 * RxJava mapping function that turns a loaded list of user profiles into an Observable emitting
 * one profile for a given user and server. The owning repository's state picks the case. A user
 * missing from its requested ids gets a new profile whose attributes hold one Status entry read
 * from a string resource. A schema equal to DEFAULT_SCHEMA yields a placeholder profile. Otherwise
 * the list is searched for a profile matching both ids, with a placeholder as the fallback.
 */
package app.profiles;

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import app.userprofile3.OfflineStatus;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ProfileListMapper implements Function {
    public final UserProfileRepositoryImpl owner;
    public final int userId;
    public final int serverId;

    @Override
    public final Object apply(Object obj) {
        Observable observable;
        UserProfileRepositoryImpl userProfileRepositoryImpl = this.owner;
        int i = this.userId;
        int i2 = this.serverId;
        // The upstream item must be a List of UserProfile; an element of another type throws at
        // the cast inside the loop.
        List profiles = (List)obj;
        Intrinsics.checkNotNullParameter(userProfileRepositoryImpl, "this$0");
        Intrinsics.checkNotNullParameter(profiles, "profiles");
        // Checked first, so an unrequested user never reaches the schema check or the search, and
        // the input list is ignored.
        if (!userProfileRepositoryImpl.requestedUserIds.contains(i)) {
            String string = userProfileRepositoryImpl.resources.getString(OfflineStatus.INSTANCE.titleResId);
            Map attributes = MapsKt.mapOf(new Pair("Status", string));
            observable = Observable.just(new UserProfile(null, i, i2, null, null, attributes));
        } else if (Intrinsics.areEqual(userProfileRepositoryImpl.schemaSubject.getValue(), UserProfileRepositoryImpl.DEFAULT_SCHEMA)) {
            obj = userProfileRepositoryImpl.createPlaceholderProfile(i, i2);
            observable = Observable.just(obj);
        } else {
            ArrayList matches = new ArrayList<>();
            Iterator it = profiles.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                UserProfile userProfile = (UserProfile)next;
                // Both ids must match: for user 5 on server 2, a profile for user 5 on server 3 is
                // skipped.
                if (userProfile.getUserId() == i && userProfile.getServerId() == i2) {
                    matches.add(next);
                }
            }
            // An empty input list and a list without a match both end in the placeholder branch.
            if (!matches.isEmpty()) {
                // When several profiles match, one of them is picked by CollectionsKt.C0.
                Object matchingProfile = CollectionsKt.first(matches);
                observable = Observable.just(matchingProfile);
            } else {
                obj = userProfileRepositoryImpl.createPlaceholderProfile(i, i2);
                observable = Observable.just(obj);
            }
        }

        return observable;
    }

    // <editor-fold defaultstate="collapsed" desc="constructor">
    public ProfileListMapper(UserProfileRepositoryImpl owner, int userId, int serverId) {
        this.owner = owner;
        this.userId = userId;
        this.serverId = serverId;
    }
    // </editor-fold>
}
