/*
 * Orders status holders by ascending userId through compareValues.
 */
package userprofile2

import app.userprofile3.UserListStatusHolder
import java.util.Comparator

class StatusItemComparator<T> : Comparator<UserListStatusHolder> {

    override fun compare(o1: UserListStatusHolder, o2: UserListStatusHolder): Int {
        return compareValues(o1.userId, o2.userId)
    }

}
