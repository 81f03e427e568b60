package contacts

import androidx.lifecycle.MutableLiveData
import sorting.SortOptions

/**
 * Builds the rows of the contacts list. Items are kept in list order for DEFAULT and sorted by
 * their text otherwise.
 */
class ContactsViewModel {

    /**
     * The contact rows the screen shows, published as each list arrives.
     */
    @JvmField
    val contactsData = MutableLiveData<List<Any?>>()

    fun toItems(items: List<*>, sortType: SortOptions.SortType): List<Any?> =
        if (sortType == SortOptions.SortType.DEFAULT) items.toList()
        else items.sortedBy { it.toString() }
}
