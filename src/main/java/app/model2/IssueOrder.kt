package app.model2

import com.norvivex.connectiongateway.retrofit.emc.dto.Priority
import com.norvivex.connectiongateway.retrofit.emc.dto.Tracker
import java.util.Date

/**
 * One EMC issue as the task screens and EmcIssueManager keep it. The Document accessors map onto
 * the issue fields: genre is the subject (its setter sets the notes), album the notes (its setter sets the tracker name;
 * setNotes sets the notes), tracks the custom field values, count
 * the parent issue id (0 for a root issue), ids the child issue ids, size the server status id
 * (setRating sets it), rating the done ratio, owner the priority name (setSource sets it, as OfsItem.setSource sets its
 * owner), source the tracker name,
 * expiry the start date, modifiedDate the due date, type the assignee and favorite whether that
 * assignee is a group.
 */
class IssueOrder : Document, com.norvivex.flex.features.signature.SignatureFeature {
    /** A task's signature goes back to the task feature (EmcFeature.onSignatureSaved saves it on the issue). */
    override fun getAttacherFeature(): Class<out app.feature3.ItemSource> = app.issue.EmcFeature::class.java

    @JvmField var issueId: Int = 0
    @JvmField var subject: String? = null
    @JvmField var parentIssueId: Int = 0
    @JvmField var assignedTo: Assignee? = null
    @JvmField var assignedToGroup: Boolean = false
    @JvmField var author: Author? = null
    @JvmField var priority: Priority? = null
    @JvmField var doneRatio: Int = 0
    @JvmField var project: ProjectRef? = null
    @JvmField var notes: String? = null
    @JvmField var spentHours: Float = 0.0f
    @JvmField var tracker: Tracker? = null
    @JvmField var description: String? = null
    @JvmField var startDate: String? = null
    @JvmField var customFieldValues: MutableList<CustomFieldValue>? = null
    @JvmField var statusId: Int = 0
    @JvmField var childIds: List<Int> = ArrayList()
    @JvmField var createdOn: Date? = null
    @JvmField var updatedOn: Date? = null
    @JvmField var dueDate: Date? = null
    @JvmField var startOn: Date? = null
    @JvmField var links: List<Named> = ArrayList()
    @JvmField var sections: List<Section> = ArrayList()

    override fun getAlbum(): String? = notes

    // The edit screen's save puts the tracker chosen here.
    override fun setAlbum(s: String?) {
        tracker?.name = s
    }

    override fun setNotes(notes: String?) {
        this.notes = notes
    }

    override fun getTracks(): Collection<CustomFieldValue> = customFieldValues ?: ArrayList()

    override fun setTracks(customFields: Collection<CustomFieldValue>?) {
        customFieldValues = customFields?.toMutableList()
    }

    override fun getReleaseDate(): Date? = updatedOn

    override fun isFavorite(): Boolean = assignedToGroup

    override fun getRating(): Int = doneRatio

    override fun setRating(rating: Int) {
        statusId = rating
    }

    override fun getGenre(): String? = subject

    // Sets the notes, as OfsItem.setGenre queues a comment and the edit screen's save copies what it set into the GPS field through getNotes.
    override fun setGenre(s: String?) {
        notes = s
    }

    override fun getDuration(): Int = doneRatio

    override fun setDuration(duration: Int) {
        doneRatio = duration
    }

    override fun getDescription(): String? = description

    override fun getId(): Int = issueId

    override fun getModifiedDate(): Date? = dueDate

    override fun setVolume(volume: Float) {
        spentHours = volume
    }

    override fun getCount(): Int = parentIssueId

    override fun getAddedDate(): Date? = createdOn

    override fun getIds(): List<Int> = childIds

    override fun getSections(): List<Section> = sections

    override fun getSize(): Int = statusId

    override fun getType(): DocumentType? = assignedTo

    // The edit screen's save puts the priority chosen here, the one of that name in the loaded priorities (its id is sent).
    override fun setSource(s: String?) {
        priority = app.issue.EmcIssueManager.priorities.firstOrNull { it.name == s }?.let { Priority(it.id, it.name) }
    }

    override fun getSource(): String? = tracker?.name

    override fun getLinks(): List<Named> = links

    override fun getOwner(): String? = priority?.name

    override fun getExpiry(): Date? = startOn

    // Equal when the issue ids are equal, like OfsItem.
    override fun equals(other: Any?): Boolean = other is IssueOrder && other.issueId == issueId

    override fun hashCode(): Int = issueId
}
