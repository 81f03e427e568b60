/*
 * Pairs an issue document with its marker view and attachments. Equality compares issue ids only:
 * entries without an issue, or with id -1, equal nothing, themselves included.
 */
package app.issues

import app.feature3.ActionItem
import app.model2.Document
import app.taskdetail.TaskDetailsView

class IssueEntry(
	issue: Document?,
	marker: TaskDetailsView?,
	attachments: ArrayList<ActionItem>
) {

	@JvmField
	var issue: Document? = issue

	@JvmField
	var marker: TaskDetailsView? = marker

	@JvmField
	var attachments: ArrayList<ActionItem> = attachments

	override fun equals(other: Any?): Boolean {
		val id = if (issue == null) -1 else issue!!.id
		val issuesMatch = other is IssueEntry && other.issue != null && other.issue!!.id == id
		return issuesMatch && id != -1
	}

	/**
	 * The hash mixes all three fields with the usual 31 multiplier.
	 */
	override fun hashCode(): Int {
		var result = if (issue != null) issue.hashCode() else 0
		result = 31 * result + if (marker != null) marker.hashCode() else 0
		return 31 * result + attachments.hashCode()
	}
}
