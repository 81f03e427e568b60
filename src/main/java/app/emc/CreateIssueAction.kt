/*
 * Builds a new issue from the dialog's text, gives it the priority id the manager returns for the
 * "New" status label and a fixed pendingComment, replaces that comment with "latitude,longitude"
 * when a location is available, then opens the issue through the manager.
 */
package app.emc

import android.text.TextUtils
import app.issue.EmcFeature
import app.issue.IssueStatusLabels
import app.issue.OfsItem
import app.model2.CustomFieldValue

internal class CreateIssueAction(
    private val note: String,
    private val dialog: CreateIssueDialog
) : (EmcFeature) -> Unit {
    override fun invoke(host: EmcFeature) {
        val issue = OfsItem().also {
            it.subject = note
            it.rating = host.manager.getPriorityId(IssueStatusLabels.getStatusResId("New"))
            it.pendingComment = "created from tflex"
        }

        // Without a location source or a fix, the fixed comment stays; for example, a fix at 1.5,
        // 2.25 gives "1.5,2.25".
        dialog.locationProvider?.let {
            it.getLocation()?.let { location ->
                issue.pendingComment = "${location.latitude},${location.longitude}"
                // The searched list is always empty, so no field is updated here
                val customFields = ArrayList<CustomFieldValue>()
                customFields.asSequence().firstOrNull { field -> TextUtils.equals(field.name, "GPS") }
                    ?.apply {
                        this.value = issue.pendingComment
                    }
            }
        }

        host.manager.openIssue(issue)
    }
}
