package groups

import androidx.lifecycle.MutableLiveData

/**
 * Holds the rows of the groups list for its screen.
 */
class GroupsViewModel {

    /**
     * The group rows the screen shows, published as each list arrives.
     */
    @JvmField
    val groupsData = MutableLiveData<List<Any?>>()
}
