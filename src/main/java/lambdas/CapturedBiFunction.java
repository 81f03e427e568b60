package lambdas;

import app.userprofile.ProfileFieldHolder;
import app.userprofile3.UserRoleHolder;

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.BiFunction;
import userprofile.UserProfileInteractor;

/**
 * A BiFunction that captures its owner, a UserProfileInteractor. The app builds it only with kind
 * 26, for the broadcast call's group selection, and every kind runs this body: it pairs the profile
 * schema with the user profiles and gives each user's role as the schema defines it.
 */
public final class CapturedBiFunction implements BiFunction {
    public final Object owner;
    public final int kind;

    public CapturedBiFunction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object first, Object second) {
        UserProfileInteractor interactor = (UserProfileInteractor) owner;
        UserProfileSchema schema = (UserProfileSchema) first;
        List<UserProfile> profiles = (List<UserProfile>) second;
        // The role comes from the interactor's role decoder; a profile whose role the schema
        // does not define gets a null role, which the selection list leaves out.
        ProfileFieldHolder fieldHolder = interactor.userProfileApi;
        ArrayList<UserRoleHolder> roles = new ArrayList<>(profiles.size());
        for (UserProfile profile : profiles) {
            String role = fieldHolder.getProvider().getRoleStatus(schema, profile).getRole().getName();
            roles.add(new UserRoleHolder(profile.getUserId(), role));
        }
        return roles;
    }
}
