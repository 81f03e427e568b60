package app.groups

import com.norvivex.connectiongateway.retrofit.emc.dto.GroupResponse

/**
 * Keeps the groups of the current gateway by id, in the order they first came, for the groups
 * list: each group event of the gateway replaces the group with its id (GroupConsumers kind 18)
 * and the list is read again after it (GroupMappers kind 13).
 */
class GroupsPresenter {
    @JvmField
    val groups: LinkedHashMap<Int, GroupResponse> = LinkedHashMap()
}
