package contacts

import sorting.SortOptions

/**
 * Builds the rows of the contacts list. Items are kept in list order for DEFAULT and sorted by
 * their text otherwise.
 */
class ContactsViewModel {

    fun toItems(items: List<*>, sortType: SortOptions.SortType): List<Any?> =
        if (sortType == SortOptions.SortType.DEFAULT) items.toList()
        else items.sortedBy { it.toString() }
}
