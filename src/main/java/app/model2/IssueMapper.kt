package app.model2

import com.norvivex.connectiongateway.retrofit.emc.dto.IssueRest
import com.norvivex.connectiongateway.retrofit.emc.dto.JournalDetail
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Turns an issue of the EMC server into the IssueOrder the task screens keep.
 */
class IssueMapper {

    /**
     * The assignee is the user the issue is assigned to or, failing that, the group; isFavorite
     * tells the two apart. Dates the server sends in another form are left null.
     */
    fun toOrder(issue: IssueRest): Document {
        val order = IssueOrder()
        order.issueId = issue._id
        order.subject = issue._subject
        order.description = issue._description
        order.parentIssueId = issue.parent_issue_id
        val user = issue.assigned
        val group = issue.assignedToGroup
        if (user != null) {
            order.assignedTo = Assignee(user._id, user.name)
        } else if (group != null) {
            order.assignedTo = Assignee(group._id, group.name)
            order.assignedToGroup = true
        }
        issue.author?.let { order.author = Author(it._id, it.name) }
        order.priority = issue.priority
        order.doneRatio = issue.done_ratio
        issue.project?.let { order.project = ProjectRef(it._id, it.name) }
        order.notes = issue._notes
        order.spentHours = issue.spent_hours
        order.tracker = issue.tracker
        order.startDate = issue.start_date
        order.customFieldValues = issue.custom_fields
            ?.map { CustomFieldValue(it._id, it._name, it._value) }?.toMutableList()
        order.statusId = issue.status?._id ?: 0
        order.childIds = issue.childrensId ?: ArrayList()
        order.createdOn = parse(issue.created_on, "yyyy-MM-dd'T'HH:mm:ssX")
        order.updatedOn = parse(issue.updated_on, "yyyy-MM-dd'T'HH:mm:ssX")
        order.dueDate = parse(issue.due_date, "yyyy-MM-dd")
        order.startOn = parse(issue.start_date, "yyyy-MM-dd")
        order.sections = issue._journals?.map { journal ->
            JournalSection(journal._notes, parse(journal.created_on, "yyyy-MM-dd'T'HH:mm:ssX"), journal._details ?: ArrayList())
        } ?: ArrayList()
        // The attachments the details screen lists (and downloads on a tap) by file name and URL.
        order.links = issue._attachments?.map { AttachmentLink(it.description, it.content_url, it.filename) } ?: ArrayList()
        return order
    }

    /** One attachment of an issue: its description, download URL and file name. */
    private class AttachmentLink(private val title: String?, private val url: String?, private val fileName: String?) : Named {
        override fun getTitle(): String? = title

        override fun getUrl(): String? = url

        override fun getFileName(): String? = fileName
    }

    /**
     * One journal entry of an issue: its notes, when it was made and the changes it records.
     */
    private class JournalSection(
        private val notes: String?,
        private val createdOn: Date?,
        private val details: List<JournalDetail>
    ) : Section {
        override fun getLabel(): String? = notes

        override fun getCreatedDate(): Date? = createdOn

        override fun getEntries(): List<JournalDetail> = details
    }

    private fun parse(value: String?, pattern: String): Date? {
        if (value == null) return null
        return try {
            SimpleDateFormat(pattern, Locale.US).parse(value)
        } catch (e: ParseException) {
            null
        }
    }

    companion object {
        @JvmField
        val INSTANCE = IssueMapper()
    }
}
