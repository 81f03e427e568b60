/*
 * Orders user profiles: online users come first, then, among equally online users, those whose
 * current channel is locked. Remaining ties follow the SortOrder ordinal: 0 and 3 sort by name
 * ascending, 4 by name descending, 1 by user id ascending and 2 by user id descending. A null on
 * either side makes compare return 1, and any other ordinal throws NoWhenBranchMatchedException.
 */
package app.users2;

import java.util.Comparator;

import beacon.presenter.AccountSettings.SortOrder;

import kotlin.NoWhenBranchMatchedException;

import app.config.Channel2;
import app.config.UserProfile2;

import kotlin.jvm.internal.Intrinsics;

public final class UserComparator implements Comparator<UserProfile2> {
    public final UserManagerImpl owner;
    public final SortOrder sortType;

    @Override
    public int compare(UserProfile2 lhs, UserProfile2 rhs) {
        UserManagerImpl owner = this.owner;
        SortOrder sortType = this.sortType;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(sortType, "$sortType");
        if (lhs == null || rhs == null) {
            return 1;
        }
        // The arguments are reversed so that true sorts first; an online lhs against an offline
        // rhs gives -1.
        int c = Boolean.compare(rhs.online, lhs.online);
        if (c == 0) {
            boolean r = false;
            boolean l = false;
            // A lock counts only for an online user who has a current channel.
            if (lhs.online) {
                Channel2 channel = lhs.currentChannel;
                if (channel != null) {
                    l = channel.getLocked();

                }
            }
            if (rhs.online) {
                Channel2 channel2 = rhs.currentChannel;
                if (channel2 != null && channel2.getLocked()) {
                    r = true;
                }
            }
            // Reversed the same way, so the user in a locked channel comes first.
            c = Boolean.compare(r, l);
        }
        if (c == 0) {
            // sort orders are matched by their position in SortOrder
            switch (sortType.ordinal()) {
                case 4:
                    String rhsName = rhs.getName();
                    String lhsName = lhs.getName();
                    Intrinsics.checkNotNullExpressionValue(lhsName, "lhs.name");
                    // The reversed comparison gives descending names.
                    return rhsName.compareTo(lhsName);

                case 1:
                    return Integer.compare(lhs.userId, rhs.userId);

                case 2:
                    return Integer.compare(rhs.userId, lhs.userId);

                case 0:
                case 3:{
                    String lhsName2 = lhs.getName();
                    String rhsName2 = rhs.getName();
                    Intrinsics.checkNotNullExpressionValue(rhsName2, "rhs.name");
                    return lhsName2.compareTo(rhsName2);
                }

                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        return c;
    }

    public UserComparator(UserManagerImpl owner, SortOrder sortType) {
        this.owner = owner;
        this.sortType = sortType;
    }
}
