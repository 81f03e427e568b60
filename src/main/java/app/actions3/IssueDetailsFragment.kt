/*
 * Shows one issue in detail (a table of its fields, its attachments and a numbered change journal)
 * and lets the user act on it through an action mode, including attaching picked files and camera
 * photos. onCreateView reads the issue id from the arguments, looks the issue up through the
 * EmcFeature manager, builds the action controller when the host activity is active, and schedules
 * the first draw. showIssue clears and rebuilds every container on each call, so onResume,
 * updateTask and the controller's refresh callback can call it repeatedly. takeLivePicture stores
 * pictureFile and pictureUri, which onActivityResult later reads, and the host activity must
 * implement FeatureListener.
 */
package app.actions3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import app.config.ConfigHelper
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import base.BaseActivity

import app.callbacks.buildPhotoCaption
import app.callbacks.saveOrientedImage
import app.callbacks2.BaseKoinFragment
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.emc.OrderStatusDialog
import app.feature3.ActionModeController
import app.feature3.FeatureListener
import app.feature3.FeatureWrapper
import app.features3.FeatureManager
import app.issue.EmcFeature
import app.issue.EmcIssueManager
import app.issue.IssueComparator
import app.issue.IssueFormat
import app.model2.Document
import app.model2.Section
import app.userprofile2.TaskListView
import app.users2.UserManager
import com.norvivex.flex.ptt100.R

import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

/**
 * Binds itself to the feature's event source in onCreateView and unbinds in onDestroyView, and
 * updateTask and removeTask act only when their id matches the shown issue.
 */
class IssueDetailsFragment : BaseKoinFragment(), TaskListView {

    /**
     * getLivePicturePath returns a folder under the app-specific external files directory, always
     * ending with a slash, and throws when that directory cannot be resolved.
     */
    open class PictureStorage {
        fun getLivePicturePath(): String {
            val path = AppComponentHolder.getAppContext().getExternalFilesDir(null)?.path
                ?: throw Exception("Shared storage is not currently available")
            return "${path}/livePicture/"
        }
    }

    /**
     * The companion itself is a PictureStorage, and storage holds a separate instance;
     * takeLivePicture reads the path through storage.
     */
    companion object : PictureStorage() {
        /**
         * Argument key whose int value is the id of the issue to show.
         */
        const val ISSUE = "id_issue"

        /**
         * These codes tell onActivityResult which of the two started activities returned.
         */
        private const val REQUEST_CODE_PHOTO_PICK = 11
        private const val REQUEST_CODE_CAMERA_TAKE_PHOTO = 13

        val storage = PictureStorage()
    }

    /**
     * Resolved when the fragment is constructed, not on attach; the !! throws if no FeatureManager
     * component is available, and a null feature leaves the details empty.
     */
    private val mFeature: EmcFeature? =
        getComponent<FeatureManager>()!!.getFeature(EmcFeature::class.java)

    /**
     * Null until onCreateView finds the issue; updateTask replaces it with newer data for the same
     * id.
     */
    private var currentIssue: Document? = null

    private var rootView: View? = null
    /**
     * Separate from onCreateView's parameter; showIssue inflates every row through this field, so
     * rows are skipped while it is null.
     */
    private var inflater: LayoutInflater? = null

    private var tableData: LinearLayout? = null
    private var attachmentsContainer: LinearLayout? = null
    private var journalContainer: LinearLayout? = null
    private var attachmentsTitle: TextView? = null
    private var journalTitle: TextView? = null

    private var callback: FeatureListener? = null
    var actionController: ActionModeController? = null

    /**
     * Captured at construction and used only to fill in an empty assignee name.
     */
    private var currentUser: UserProfile2? = getComponent<UserManager>()?.getCurrentUser()
    /**
     * The journal is sorted with this before numbering, and the first entry shown gets the highest
     * number.
     */
    private val journalComparator: Comparator<Section> = IssueComparator.NEWEST_FIRST

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The unchecked cast throws ClassCastException when the host is not a FeatureListener,
        // before the explicit check in onCreateView is reached.
        callback = activity as FeatureListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_issue_details, container, false)

        mFeature?.eventSource?.bindView(this)

        this@IssueDetailsFragment.inflater = LayoutInflater.from(context)
        rootView = view.findViewById(R.id.root)
        journalTitle = view.findViewById(R.id.journalTitle)
        tableData = view.findViewById(R.id.tableData)
        attachmentsContainer = view.findViewById(R.id.attachments)
        journalContainer = view.findViewById(R.id.journal)
        attachmentsTitle = view.findViewById(R.id.attachmentsTitle)

        val args = arguments
        // Without the ISSUE argument, or when no issue has that id, the view stays empty and no
        // action controller is created.
        if (args != null && args.containsKey(ISSUE)) {
            currentIssue = mFeature?.manager?.getIssue(args.getInt(ISSUE))
            val issue = currentIssue
            if (issue != null) {

                if (activity !is FeatureListener) throw IllegalStateException("Parent activity does not implement 'OnActionCallback'")
                // The refresh lambda reads currentIssue when it runs, so it redraws whatever
                // updateTask last stored rather than the issue found here.
                actionController = if ((activity as FeatureListener).isActive) {
                    ActionModeController(activity as BaseActivity?,
                        TaskActionForwarder(this)) { currentIssue?.let { showIssue(it) } }
                } else {
                    null
                }

                // The first draw is posted 50 ms later on the current thread's looper; onResume
                // also draws currentIssue, so the issue may be drawn twice at start.
                Handler().postDelayed({ showIssue(issue) }, 50)
                actionController?.addItemProvider(ActionProvider(this, issue))
                // The issue's actions (status, live picture, note, attachments, edit) show in the action mode.
                actionController?.updateTarget(issue, issue.genre)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinds only this view; a screen shown over it may have bound itself already.
        mFeature?.eventSource?.let { if (it.view === this) it.view = null }
    }

    override fun onResume() {
        // Called on every resume, before the rest of the resume handling.
        mFeature?.openMainActivity()
        super.onResume()
        currentIssue?.let {
            showIssue(it)
        } ?: kotlin.run {
            actionController?.clearSelection()
        }
    }

    /**
     * Inflates a row without attaching it and then adds it, so rows appear in call order; a null
     * name or value leaves that text empty.
     */
    private fun addTableRow(name: String?, value: String?) {
        val rowView =
            inflater?.inflate(R.layout.custom_fields_issue_holder, tableData, false)
        rowView?.findViewById<TextView>(R.id.title)?.text = name

        val text2 = rowView?.findViewById<TextView>(R.id.value)
        text2?.text = value
        tableData?.addView(rowView)
    }

    /**
     * Rows are rebuilt in a fixed order: parent, subject, description, status, priority, tracker,
     * progress, assignee, dates, notes, then visible custom fields.
     */
    private fun showIssue(issue: Document) {

        tableData?.removeAllViews()

        // count is treated as the parent issue's id; a positive value is looked up and, when
        // found, the parent's genre fills the parent-task row.
        if (issue.count > 0) {
            val parentDetails = mFeature?.manager?.getIssue(issue.count)
            if (parentDetails != null) {
                addTableRow(
                    getString(R.string.parent_task), parentDetails.genre
                )
            }
        }
        if (!TextUtils.isEmpty(issue.genre)) {

            addTableRow(
                getString(R.string.subject), issue.genre
            )
        }
        if (!TextUtils.isEmpty(issue.description)) {
            addTableRow(
                getString(R.string.description), issue.description
            )
        }
        val formatter = IssueFormat.formatter

        val statusResId = formatter.getStatusResId(issue)
        // The status row is added only when the resolved string is non-empty.
        if (!TextUtils.isEmpty(getString(statusResId))) {
            addTableRow(
                getString(R.string.status), getString(
                    statusResId
                )
            )
        }

        // issue.owner is shown under the priority label and issue.source under the tracker label.
        if (!TextUtils.isEmpty(issue.owner)) {
            addTableRow(
                getString(R.string.priority), issue.owner
            )
        }
        if (!TextUtils.isEmpty(issue.source)) {
            addTableRow(
                getString(R.string.tracker), issue.source
            )
        }
        // Always added; for example a rating of 40 shows as "40".
        addTableRow(
            getString(R.string.process_percent), "" + issue.rating
        )
        val user = issue.type
        if (user != null) {
            var assigneeName = user.name
            // Example: an assignee with an empty name whose id equals the current user's id is
            // shown with the current profile's name.
            if (TextUtils.isEmpty(assigneeName) && currentUser?.userId == user.id) {
                currentUser?.name?.let { assigneeName = it }
            }
            addTableRow(
                getString(R.string.assignee), assigneeName
            )
        }

        // expiry fills the start-date row and modifiedDate the due-date row, each only when set.
        if (issue.expiry != null) {
            addTableRow(
                getString(R.string.start_date), formatter.formatDate(
                    issue.expiry
                )
            )
        }

        if (issue.modifiedDate != null) {
            addTableRow(
                getString(R.string.due_date), formatter.formatDate(
                    issue.modifiedDate
                )
            )
        }

        // The notes row is always added, even when the formatted notes are empty.
        addTableRow(getString(R.string.emc_notes), formatter.getIssueNotes(issue))
        val cfm = mFeature
        if (cfm != null) {
            val eventSource = cfm.eventSource
            if (eventSource != null) {
                // Custom fields are drawn only when both the feature and its event source exist.
                for (field in eventSource.sortFields(issue.customFields)) {
                    val customField = cfm.manager.customFields.find { it._id == field.id }
                    // Only fields present in customFields and marked visible as the literal
                    // string "true" are rendered. Order follows sortFields.
                    if (customField?._visible == "true") {
                        // If no inflater is available this field is skipped.
                        val rowView = inflater?.inflate(
                            R.layout.custom_fields_issue_holder,
                            tableData,
                            false
                        ) ?: continue
                        run {
                            // Without an attached activity the row is still added but its title
                            // and value stay empty.
                            val a = activity ?: return@run
                            rowView.findViewById<TextView?>(R.id.title)?.text =
                                cfm.eventSource?.getFieldLabel(
                                    a, field
                                )
                            rowView.findViewById<TextView?>(R.id.value)?.text =
                                cfm.eventSource?.getFieldDisplayValue(
                                    a, field
                                )
                        }
                        tableData?.addView(rowView)
                    }
                }
            }
        }

        // Attachments are rebuilt from scratch on every draw, and the title is hidden when there
        // are none.
        attachmentsContainer?.removeAllViews()
        if (issue.links.isEmpty()) {
            attachmentsTitle?.visibility = View.GONE
        } else {
            attachmentsTitle?.visibility = View.VISIBLE
        }
        issue.links.forEach { item ->
            val itemView = inflater?.inflate(
                R.layout.issue_details_attachment, attachmentsContainer, false
            )

            itemView?.findViewById<TextView>(R.id.title)?.text = item.fileName
            // The click reads currentIssue when it fires, so it uses the latest issue rather than
            // the one drawn here.
            itemView?.setOnClickListener {
                mFeature?.eventSource?.downloadAttachment(currentIssue, item.url, item.fileName)
            }
            // Pressing left from an attachment moves focus to the action mode's close button.
            itemView?.nextFocusLeftId = R.id.action_mode_close_button

            attachmentsContainer?.addView(itemView)
        }

        // Sorting a new list leaves issue.journals in its own order.
        val journalEntries: MutableList<Section> =
            ArrayList<Section>(issue.journals)
        Collections.sort(journalEntries, journalComparator)

        // Visibility follows the sorted list before filtering, not the entries actually shown.
        if (journalEntries.isEmpty()) {
            journalTitle?.visibility = View.GONE
        } else {
            journalTitle?.visibility = View.VISIBLE
        }
        journalContainer?.removeAllViews()

        var index = 1
        val filteredJournalEntries = ArrayList<Section>()


        // A journal is dropped only when its sole entry is a project_id change; for example
        // [project_id] is dropped, while [project_id, status_id] and an empty entry list are kept.
        journalEntries.forEach { journal ->

            val filteredJournal =
                journal.entries.filter { it._name == "project_id" }
            if (journal.entries.size > 1 || filteredJournal.isEmpty()) {
                filteredJournalEntries.add(journal)
                index++
            }
        }

        // index began at 1 and grew once per kept journal, so it now equals the kept count; with 3
        // kept, they are labelled #3, #2, #1.
        index--

        filteredJournalEntries.forEach { journal ->
            journalContainer?.let {
                val journalView = inflater?.inflate(
                    R.layout.issue_details_journal_view, journalContainer, false
                )
                // Dates use a fixed pattern in the English locale, so an entry reads like
                // 05.03.2021 - 14:07:09; a missing date gives an empty string.
                val dateOfCreation = if (journal.createdDate == null) ""
                else SimpleDateFormat("dd.MM.yyyy - HH:mm:ss", Locale.ENGLISH).format(
                    journal.createdDate
                )
                val v =
                    (resources.getString(R.string.emc_updated_at) + " " + dateOfCreation)
                val updateDiscription = String.format(v)
                val tvs = journalView?.findViewById<LinearLayout>(R.id.changedFields)
                // Each entry except project_id and estimated_hours becomes one "label: old -> new"
                // line.
                journal.entries.forEach { detail ->
                    if (detail._name != "project_id" && detail._name != "estimated_hours") {
                        val journalDescription = inflater?.inflate(
                            R.layout.journal_detail_info, tvs, false
                        )
                        val editText =
                            journalDescription?.findViewById<TextView>(R.id.textInfo)

                        // Status, tracker and priority ids go through resolveLookupValue;
                        // assignee, parent and unknown fields show the raw values, and a null name
                        // still adds an empty line.
                        editText?.text = when (detail._name) {
                            null -> ""
                            "assigned_to_id" -> "${getString(R.string.assignee)}: ${detail._old_value} -> ${detail._new_value}"
                            "parent_issue_id" -> "${getString(R.string.parent_task)}: ${detail._old_value} -> ${detail._new_value}"
                            "status_id" -> "${getString(R.string.redmine_status_has_changed)}: ${
                                resolveLookupValue(
                                    RedmineItemType.StatusItem, detail._old_value
                                )
                            } -> ${
                                resolveLookupValue(
                                    RedmineItemType.StatusItem, detail._new_value
                                )
                            }"
                            "tracker_id" -> "${getString(R.string.tracker)}: ${
                                resolveLookupValue(
                                    RedmineItemType.TrackItem, detail._old_value
                                )
                            } -> ${
                                resolveLookupValue(
                                    RedmineItemType.TrackItem, detail._new_value
                                )
                            }"
                            "priority_id" -> "${getString(R.string.priority)}: ${
                                resolveLookupValue(
                                    RedmineItemType.PriorityItem, detail._old_value
                                )
                            } -> ${
                                resolveLookupValue(
                                    RedmineItemType.PriorityItem, detail._new_value
                                )
                            }"
                            else -> "${detail._name}: ${detail._old_value} -> ${detail._new_value}"
                        }

                        tvs?.addView(journalDescription)
                    }
                }

                // A non-empty journal label is appended as an extra line after the changed fields,
                // prefixed with the notes string.
                if (!TextUtils.isEmpty(journal.label)) {
                    val journalDescription = inflater?.inflate(
                        R.layout.journal_detail_info, tvs, false
                    )
                    journalDescription?.let {
                        val vz = it.findViewById<TextView?>(R.id.textInfo)
                        if (vz != null) {
                            vz.text = vz.resources.getString(
                                R.string.feature_emc_notes
                            ) + journal.label
                            tvs?.addView(it)
                        }
                    }
                }

                journalView?.findViewById<TextView?>(R.id.updatedEvent)?.text = updateDiscription
                // Shows the running number, for example "#3 ", then counts down for the next
                // journal.
                journalView?.findViewById<TextView?>(R.id.details)?.text =
                    String.format("#" + index + " ")
                index--
                journalContainer?.addView(journalView)
            }
        }
    }

    /**
     * Turns a stored id into a display name, falling back to the raw string. For priority and
     * tracker, a value that is not an integer (for example "abc") is returned as is, and an id
     * with no match also falls back, so "7" with no priority 7 stays "7". For status, the parsed
     * id (possibly null) is looked up in statusItems and the result is treated as a string
     * resource.
     */
    private fun resolveLookupValue(item: RedmineItemType, id: String?): String? {
        var default = id
        val id = id?.toIntOrNull()

        val value: String? = when (item) {
            RedmineItemType.PriorityItem -> {
                if (id == null) return default
                EmcIssueManager.priorities.firstOrNull { it.id == id }?.name
            }
            RedmineItemType.TrackItem -> {
                if (id == null) return default
                EmcIssueManager.trackers.firstOrNull { it.id == id }?.name
            }
            RedmineItemType.StatusItem -> {
                EmcIssueManager.statusItems.get(id)?.let { getString(it) }
            }

        }
        default = value ?: default
        return default
    }
    /**
     * Chooses which lookup table resolveLookupValue searches.
     */
    protected enum class RedmineItemType {
        StatusItem,
        PriorityItem,
        TrackItem
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        when (requestCode) {
            REQUEST_CODE_PHOTO_PICK -> {
                // A picked file is saved against the current issue as "file"; any exception while
                // saving shows the invalid-file toast instead.
                if (currentIssue != null && data != null && resultCode == Activity.RESULT_OK) {
                    try {
                        // Fetches the feature through FeatureWrapper instead of using mFeature.
                        FeatureWrapper(EmcFeature::class.java).withFeature { feature ->
                            feature.manager.saveIssue(
                                currentIssue!!.id,
                                data.data,
                                "file",
                                false,
                                0.0f,
                                null,
                                true
                            )
                        }
                    } catch (e: Exception) {
                        Toast.makeText(activity, R.string.t_file_not_valid, Toast.LENGTH_LONG).show()
                    }
                }
            }
            REQUEST_CODE_CAMERA_TAKE_PHOTO -> {
                // Requires the uri prepared by takeLivePicture. The caption is built from the
                // current user and written into pictureFile before the file is saved against the
                // issue as "camera"; with no current user nothing is saved.
                if (pictureUri != null && resultCode == Activity.RESULT_OK) {
                    try {
                        val userManager = getComponent<UserManager>()
                        val user = userManager?.getCurrentUser()
                        if (user != null) {
                            val photoCaption = resources.buildPhotoCaption(user)
                            saveOrientedImage(
                                pictureFile, photoCaption
                            )
                            currentIssue?.let {
                                mFeature?.manager?.saveIssue(
                                    it.id,
                                    pictureUri,
                                    "camera",
                                    false,
                                    0.0f,
                                    null,
                                    true
                                )
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(activity, "Picture not valid", Toast.LENGTH_LONG).show()
                    }
                    // Cleared after a successful result whether saving worked or not; a cancelled
                    // capture leaves it set.
                    pictureUri = null
                }
            }
        }
    }

    /**
     * Hold the target of the pending camera capture between takeLivePicture and onActivityResult.
     */
    private var pictureFile: File? = null
    private var pictureUri: Uri? = null


    /**
     * Opens the camera for a live picture of the current issue. The picture goes to a new file in
     * the live picture folder; onActivityResult captions it and saves it against the issue.
     */
    fun takeLivePicture() {
        val context = context ?: return
        // getLivePicturePath throws when external storage is unavailable, and the exception
        // reaches the caller.
        val directory = File(storage.getLivePicturePath())
        directory.mkdirs()
        // The name is the current time in milliseconds, so captures taken in different
        // milliseconds never share a file.
        val file = File(directory, "${System.currentTimeMillis()}.jpg")
        val uri = ConfigHelper.getFileUri(context, file)
        pictureFile = file
        pictureUri = uri
        // The camera writes to the uri given as EXTRA_OUTPUT, and the flag grants it write access
        // to that uri.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_CODE_CAMERA_TAKE_PHOTO)
    }

    /**
     * Shows the given text as a long toast.
     */
    override fun showTitle(error: String?) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    /**
     * Task list updates do not change this screen.
     */
    override fun showTasks(tasks: List<Document>?) {

    }

    /**
     * Releases the action controller when one was created.
     */
    override fun release() {
        actionController?.release()
    }

    /**
     * Shows the string resource as a long toast.
     */
    override fun showError(@StringRes resourceId: Int) {
        Toast.makeText(context, getString(resourceId), Toast.LENGTH_LONG).show()
    }

    /**
     * Acts only on the issue already shown: it dismisses any open status dialog, stores and
     * redraws the new data, then rebuilds the action provider so the actions match the new state.
     */
    override fun updateTask(issue: Document) {
        val current = currentIssue
        if (current != null && issue.id == current.id) {
            val dialogFragment = parentFragmentManager.findFragmentByTag(OrderStatusDialog::class.java.name)
            if (dialogFragment != null) {
                val dialog = dialogFragment as OrderStatusDialog
                dialog.dismiss()
            }
            currentIssue = issue
            showIssue(issue)
            actionController?.let {
                it.clearProviders()
                it.addItemProvider(ActionProvider(this, issue))
                it.refresh()
            }
        }
    }

    /**
     * For the shown issue, dismisses any open status dialog, clears the action selection and shows
     * a toast; the details and currentIssue stay as they were.
     */
    override fun removeTask(id: Int) {
        currentIssue?.let {
            if (id == it.id) {
                val dialogFragment = parentFragmentManager.findFragmentByTag(OrderStatusDialog::class.java.name)
                if (dialogFragment != null) {
                    val dialog = dialogFragment as OrderStatusDialog
                    dialog.dismiss()
                }

                actionController?.clearSelection()
                Toast.makeText(context, getString(R.string.task_removed), Toast.LENGTH_LONG).show()
            }
        }
    }
}
