package app.search;

import app.config.UserProfile2;

import io.reactivex.functions.Predicate;

/**
 * Passes the users whose name contains the search text, ignoring case; an empty text passes every
 * user. Channels are searched the same way (EventFilterTask kind 1).
 */
public final class UserSearchFilter implements Predicate<UserProfile2> {
    public final String filter;

    public UserSearchFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public final boolean test(UserProfile2 user) {
        if (this.filter.length() == 0) {
            return true;
        }
        String name = user.getName();
        return name != null && kotlin.text.StringsKt.contains(name, this.filter, true);
    }
}
