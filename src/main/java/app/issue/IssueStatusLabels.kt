/*
 * Maps a status name to its string resource by exact, case-sensitive match. Any other name, such
 * as lowercase "closed", gets the same closed label as "Closed".
 */
package app.issue

import com.norvivex.flex.ptt100.R

interface IssueStatusLabels {
    companion object StatusResolver {
        fun getStatusResId(statusName: String): Int {
            return when (statusName) {
                "New" -> R.string.redmine_status_new
                "Progress" -> R.string.redmine_status_in_progress
                "Feedback" -> R.string.redmine_status_feedback
                "Resolved" -> R.string.redmine_status_resolved
                "Rejected" -> R.string.redmine_status_rejected
                "Closed" -> R.string.redmine_status_closed
                else -> R.string.redmine_status_closed
            }
        }
    }
}
