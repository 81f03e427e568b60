package app.issue

import com.norvivex.connectiongateway.retrofit.emc.dto.GroupResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.GroupsResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.UserGroupResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse
import io.reactivex.functions.Consumer
import logging.Logger2

/**
 * Keeps the issue manager's groups (group id -> group with its users) in step with the server, which
 * isAssignedToUser reads for issues assigned to a group. kind 0 takes the whole group list, 1 one
 * added or changed group, 2 the ids of removed groups, 3 users added to a group and 4 a user
 * removed from one. Events that arrive before the group list are dropped, since the list read
 * afterwards already holds them.
 */
class GroupEventConsumer(private val manager: EmcIssueManager, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        if (kind == 0) {
            val groups = LinkedHashMap<Int, GroupResponse>()
            (value as GroupsResponse).groups.forEach { groups[it.id] = it }
            manager.groups = groups
            return
        }
        if (!manager.hasGroups()) return
        val groups = manager.groups
        when (kind) {
            1 -> {
                val group = value as GroupResponse
                groups[group.id] = group
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (value as List<Int>).forEach { groups.remove(it) }
            }
            3 -> {
                val event = value as AddUserGroupEventResponse
                val group = groups[event.id]
                val added = event.users.map { UserGroupResponse(it, "") }
                if (group == null) {
                    groups[event.id] = GroupResponse(event.id, 0, event.name, added)
                } else {
                    val known = group.users.orEmpty()
                    group.users = known + added.filter { user -> known.none { it.id == user.id } }
                }
            }
            else -> {
                val event = value as RemoveUserGroupEventResponse
                val group = groups[event.id] ?: return
                group.users = group.users?.filter { it.id != event.userId }
            }
        }
        Logger2.log(manager.tag, "group event $kind")
    }
}
