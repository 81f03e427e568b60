/*
 * Filters Triples for an IndoorFeature, passing only those whose first element, read as a Number,
 * equals the userId of the settings repository's current user. Both variants run the same test, so
 * the variant value never changes the result.
 */
package app.indoor5;

import kotlin.Triple;
import io.reactivex.functions.Predicate;
import uu.Intrinsics;

public final class UserFilter implements Predicate {
    public final int variant;
    public final IndoorFeature owner;

    public UserFilter(IndoorFeature indoorFeature, int variant) {
        this.variant = variant;
        this.owner = indoorFeature;
    }

    @Override
    public final boolean test(Object obj) {
        switch (variant) {
            case 0: {
                IndoorFeature this$0 = this.owner;
                Triple it = (Triple) obj;
                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(it, "$dstr$userId$_u24__u24$_u24__u24");
                // intValue truncates the first element, so a Number such as 5.7 is compared as 5.
                return ((Number) it.getFirst()).intValue() == this$0.getSettingsRepo().getCurrentUser().userId;
            }
            default: {
                IndoorFeature this$0 = this.owner;
                Triple it = (Triple) obj;
                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(it, "$dstr$userId$_u24__u24$_u24__u24");
                return ((Number) it.getFirst()).intValue() == this$0.getSettingsRepo().getCurrentUser().userId;
            }
        }
    }
}
