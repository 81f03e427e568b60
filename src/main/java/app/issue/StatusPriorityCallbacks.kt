package app.issue

import com.norvivex.connectiongateway.retrofit.emc.dto.IssuePrioritiesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueStatusesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueTrackersResponse
import io.reactivex.functions.Function3

/**
 * Combines the loaded statuses, priorities and trackers into the issue manager's shared tables:
 * each status id maps to the string resource of its name, and the priority and tracker lists are
 * replaced. An empty response leaves its table empty.
 */
class StatusPriorityCallbacks(private val manager: EmcIssueManager, private val kind: Int) :
    Function3<IssueStatusesResponse, IssuePrioritiesResponse, IssueTrackersResponse, Boolean> {
    override fun apply(statuses: IssueStatusesResponse, priorities: IssuePrioritiesResponse, trackers: IssueTrackersResponse): Boolean {
        EmcIssueManager.statusItems.clear()
        statuses.statuses.forEach { status ->
            EmcIssueManager.statusItems[status.id] = IssueStatusLabels.getStatusResId(status.name)
        }
        EmcIssueManager.priorities.clear()
        EmcIssueManager.priorities.addAll(priorities.priorities)
        EmcIssueManager.trackers.clear()
        EmcIssueManager.trackers.addAll(trackers.trackers)
        return EmcIssueManager.statusItems.isNotEmpty()
    }
}
