/*
 * Shows one issue Document as a vertical form inside the root LinearLayout, made of read-only text
 * rows, spinners, editable text fields and checkboxes. Each input view is recorded in fieldViews
 * under its field name. onCreateView must run first: it stores the inflater and container that
 * every row builder uses, then loads the issue named by the "id_issue" argument and builds the
 * form. After that, the feature's eventSource drives the fragment through the TaskListView
 * callbacks: updateTask rebuilds the whole form from a fresh copy, removeTask leaves the screen,
 * and onDestroyView detaches the view.
 */
package app.actions3

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import app.callbacks2.BaseKoinFragment
import app.callbacks3.CallbackAdapter
import app.connect.AppComponentHolder
import app.feature3.ActionModeController
import app.feature3.FeatureListener
import app.features3.FeatureManager
import app.issue.EmcFeature
import app.issue.EmcIssueManager
import app.model2.CustomFieldValue
import app.model2.Document
import app.taskdetail.MenuItemsProvider
import app.userprofile2.TaskListView
import app.userprofile2.UnbindViewLog
import base.BaseActivity
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.ptt100.R
import location2.LocationSource
import logging.log
import unnamed.ActionClickListener
import util.CallResultMapper

class EditIssueDetailsFragment : BaseKoinFragment(), TaskListView {

    /**
     * Resolved once in init, at construction time, from the app-wide component holder.
     */
    internal val feature: EmcFeature?
    internal val locationSource: LocationSource
    /**
     * Insertion-ordered map from field name to the view that holds its value (EditText, spinner or
     * CheckBox), so entries keep the order in which rows were added. A null value means the row
     * could not be inflated.
     */
    internal var fieldViews = LinkedHashMap<String?, View?>()
    private var actionSheet: ActionModeController? = null
    private var inflater: LayoutInflater? = null
    private var container: LinearLayout? = null
    /**
     * The issue on screen. Its id decides whether updateTask and removeTask concern this fragment,
     * and while it is null both ignore every event.
     */
    internal var issue: Document? = null

    override fun showTasks(tasks: List<Document>?) {
    }

    override fun showTitle(error: String?) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    override fun showError(error: Int) {
        Toast.makeText(context, getString(error), Toast.LENGTH_LONG).show()
    }

    override fun release() {
        actionSheet?.release()
    }

    /**
     * Acts only when the id matches the shown issue, and re-reads the issue from the manager
     * instead of using freshIssue. If the manager returns null, issue becomes null, the old rows
     * stay, and later updates and removals are ignored.
     */
    override fun updateTask(freshIssue: Document) {
        val iss = issue
        if (iss != null && freshIssue?.id == iss.id) {
            val newIssue = feature!!.manager.getIssue(freshIssue.id)
            issue = newIssue
            if (newIssue != null) {
                // Clearing both before rebuilding keeps rows from doubling and drops map entries
                // for fields that no longer exist.
                container?.removeAllViews()
                fieldViews.clear()
                showIssueDetails(newIssue)
            }
        }
    }

    override fun removeTask(id: Int) {
        val iss = issue
        if (iss != null && id == iss.id) {
           // Clears the action-mode selection before navigating back, then tells the user the task
           // was removed.
           actionSheet?.clearSelection()
            activity?.onBackPressed()
            Toast.makeText(context,
                getString(R.string.task_removed), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Runs at construction, before any view exists. The !! calls throw if the component holder or
     * its FeatureManager is missing, so both must be registered before this fragment is created.
     */
    init {
        val container = AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)!!
        feature =  container.getFeature(EmcFeature::class.java)
        val serviceContainer = AppComponentHolder.instance!!
        locationSource = serviceContainer.getComponent(LocationSource::class.java)
    }

    /**
     * Appends a non-editable title/value row. Nothing is stored in fieldViews, so these values are
     * display only.
     */
    private fun addReadOnlyField(name: String?, value: String?) {
        val customView = inflater?.inflate(R.layout.edit_issue_not_editable_fields, container, false)
        customView?.findViewById<TextView>(R.id.title)?.text = name
        customView?.findViewById<TextView>(R.id.value)?.text = value

        container?.addView(customView)
    }

    /**
     * Builds an editable text row for a custom field and returns it without adding it; the caller
     * adds it. Unnamed fields yield null. Without an inflater, the name is still recorded in
     * fieldViews with a null view. The cast assumes the layout's value_text is an EditText.
     */
    private fun addEditableCustomField(v: CustomFieldValue) : View? {
        val title = v.name ?: return null
        val customView = inflater?.inflate(R.layout.edit_issue_details_view, container, false)
            ?: run {
                fieldViews[title] = null
                return null
            }
        customView.findViewById<TextView>(R.id.title_text)?.text = title
        val valueTextView = customView.findViewById<View>(R.id.value_text) as EditText
        val value = v.value

        if (value != null) valueTextView.setText(value)
        fieldViews[title] = valueTextView

        return customView
    }

    /**
     * Fills an inflated dropdown row with a title, a spinner adapter over data1, and a selection
     * at data2's position in data1. That position comes from indexOf, which gives -1 when data2 is
     * absent. Does nothing without a context or a row view, but the caller still adds the row.
     */
    private fun bindDropdown(name: String?, customView: View?, data1: List<String?>, data2: String?) {
        val ctx = context ?: return
        if (customView == null) {
            return
        }
        val title = customView.findViewById<TextView>(R.id.title_list)
        title?.text = name
        val dropdown = customView.findViewById<AppCompatSpinner>(R.id.dropdown)
        val adapter = ArrayAdapter(ctx, R.layout.emc_dropdown_holder, data1)
        adapter.setDropDownViewResource(R.layout.emc_dropdown_holder)
        dropdown?.adapter = adapter
        dropdown?.setSelection(data1.indexOf(data2))
        fieldViews[name] = dropdown
    }

    /**
     * Appends rows in a fixed order. The built-in fields block runs only while the EMC-enhanced
     * preference is off. Custom fields from details.tracks are shown either way once the feature
     * has an eventSource.
     */
    private fun showIssueDetails(details: Document) {
        val ctx = context ?: return

        if (!PreferenceStore(ctx).isEmcEnhanced())
        {
            // details.count serves as the parent issue id. A parent row appears only for a
            // positive id the controller resolves, and it shows the parent's genre.
            if (details.count > 0) {
                details.count.let {
                    val issue = feature?.controller?.getIssue(details.count)
                    if (issue != null) {
                        addReadOnlyField(getString(R.string.parent_task), issue.genre)
                    }
                }
            }

            if (!TextUtils.isEmpty(details.genre))
                addReadOnlyField(getString(R.string.subject), details.genre)

            if (!TextUtils.isEmpty(details.description))
                addReadOnlyField(getString(R.string.description), details.description)

            val emcIssueManager = EmcIssueManager.statusResolver

                // getStatusIdOrClosed maps details.size to a string resource. The dropdown offers
                // every statusItems entry resolved to text, with the current status preselected by
                // matching text.
                if (!TextUtils.isEmpty(getString(emcIssueManager.getStatusIdOrClosed(details.size)))) {
                    val name =  getString(R.string.status)
                    val status = getString(emcIssueManager.getStatusIdOrClosed(details.size))

                    val r: Resources? = context?.resources

                    if (r != null) {
                        val dropdownCustomView = inflater?.inflate(R.layout.edit_issue_details_dropdown_view, container, false)
                        val statuesNames = EmcIssueManager.statusItems.values.toList()
                            .map { i -> r.getString(i) }
                        bindDropdown(name, dropdownCustomView, statuesNames, status)
                        container?.addView(dropdownCustomView)
                    }
                }

            // Priority and tracker rows share one pattern. Each is shown only when the stored text
            // is non-empty, its options are the names from EmcIssueManager's list, and the stored
            // text is preselected by name.
            if (!TextUtils.isEmpty(details.owner)) {
                val name = getString(R.string.priority)
                val status = details.owner

                val dropdownCustomView = inflater?.inflate(R.layout.edit_issue_details_dropdown_view, container, false)

                val priority = ArrayList(EmcIssueManager.priorities.map { p -> p.name })
                bindDropdown(name, dropdownCustomView, priority, status)
                container?.addView(dropdownCustomView)
            }

            if (!TextUtils.isEmpty(details.source)) {
                val name = getString(R.string.tracker)
                val status = details.source
                val dropdownCustomView = inflater?.inflate(R.layout.edit_issue_details_dropdown_view, container, false)
                val status_list = EmcIssueManager.trackers

                bindDropdown(name, dropdownCustomView, ArrayList(status_list.map { t -> t.name }),
                    status)
                container?.addView(dropdownCustomView)
            }

            // The progress row is always added. Its options are the Integers 0 to 100 in steps of
            // 10, so a rating equal to 30 selects index 3, and a rating that is not one of these
            // values matches nothing.
            val name = getString(R.string.process_percent)
            val status = details.rating
            val dropdownCustomView = inflater?.inflate(R.layout.edit_issue_details_dropdown_view, container, false)
            val status_list = arrayOf(0,10,20,30,40,50,60,70,80,90,100)

            // Here ctx is the row title, not a Context. The spinner is filled only while the
            // fragment has an activity, but the row is added either way.
            name?.let { ctx ->

                activity?.let { c ->
                    val title = dropdownCustomView?.findViewById<TextView>(R.id.title_list)
                    title?.text = name
                    val dropdown = dropdownCustomView?.findViewById<AppCompatSpinner>(R.id.dropdown)
                    val adapter = ArrayAdapter(c, R.layout.emc_dropdown_holder, status_list)
                    adapter.setDropDownViewResource(R.layout.emc_dropdown_holder)
                    dropdown?.adapter = adapter
                    dropdown?.setSelection(status_list.indexOf(status))
                    fieldViews[name] = dropdown
                }

            }
            container?.addView(dropdownCustomView)
        }

        feature?.eventSource?.let { presenter ->
            for (v in presenter.sortFields(details.tracks)) {
                // Unnamed fields and fields prefixed with "grut_" are not shown
                if (v.name?.startsWith("grut_") != false) {
                    continue
                }

              val customField = feature!!.manager.customFields.firstOrNull { field ->
                  field._id == v.id
              }

              // 1 = text, 2 = boolean, 3 = dropdown, 4 = hidden
              val field = customField?.let {
                  // The order of the checks settles overlaps: a hidden field stays hidden even
                  // when it has possible values, and a field with possible values becomes a
                  // dropdown even if its format is boolean. A track with no matching definition
                  // falls back to text.
                  when {
                      it._visible == "false" -> 4
                      it._possible_values.isNullOrEmpty().not() -> 3
                      it._field_format == "boolean" -> 2
                      else -> 1
                  }
              } ?: 1

                // Branches on what CallResultMapper.ordinal returns for the code: 3 adds no row, 0
                // an editable text row, 2 a dropdown and 1 a checkbox. Any other result throws
                // NoWhenBranchMatchedException.
                val customView: View? = when (CallResultMapper.ordinal(field)) {
                    3 -> null
                    0 -> addEditableCustomField(v)
                    2 -> {
                        // Options are the definition's possible values, or an empty list when none
                        // are found. The stored value is preselected only when present.
                        val table = feature.manager.customFields.firstOrNull { customField ->
                            customField._id == v.id
                        }?._possible_values ?: arrayListOf()
                        val dropdownCustomView = inflater?.inflate(R.layout.edit_issue_details_dropdown_view, container, false)
                        v.name?.let { ctx ->
                            activity?.let { c ->
                                val title = dropdownCustomView?.findViewById<TextView>(R.id.title_list)
                                title?.text = v.name
                                val dropdown = dropdownCustomView?.findViewById<AppCompatSpinner>(R.id.dropdown)
                                val adapter = ArrayAdapter(c, R.layout.emc_dropdown_holder, table.toMutableList())
                                adapter.setDropDownViewResource(R.layout.emc_dropdown_holder)
                                dropdown?.adapter = adapter
                                v.value?.run {
                                    dropdown?.setSelection(table.indexOf(this))
                                }
                                // ctx holds the field name here and is the fieldViews key.
                                fieldViews[ctx] = dropdown
                            }
                        }

                        dropdownCustomView
                    }
                    1 -> {
                        // Skips this track entirely, leaving no checkbox row and no fieldViews
                        // entry.
                        val name = v.name ?: continue

                        val customView = inflater?.inflate(R.layout.edit_custom_filed_bool, container, false)
                        val title = customView?.findViewById<TextView>(R.id.title_bool)
                        title?.text = name
                        val checkBox = customView?.findViewById<CheckBox>(R.id.value_bool)

                        if (checkBox != null) {
                            val root = customView?.findViewById<LinearLayout>(R.id.root)
                            // The whole row gets the click listener, which is built around the
                            // checkbox.
                            root?.setOnClickListener(ActionClickListener(checkBox, 7))
                        }

                        // toBoolean is true only for "true" in any letter case, so any other
                        // stored text sets the box unchecked.
                        v.value?.toBoolean()?.let {
                            checkBox?.isChecked = it
                        }

                        fieldViews[name] = checkBox
                        customView
                    }
                    else -> throw NoWhenBranchMatchedException()
                }


                // Hidden fields and rows that could not be built come back null and are skipped.
                if (customView != null) {
                    container?.addView(customView)
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must be stored before showIssueDetails runs, since every row builder inflates through
        // it.
        this.inflater = inflater
        val view = inflater.inflate(R.layout.fragment_edit_details_issue_taskmanager, container, false)
        // Registers this fragment with the eventSource so it receives updateTask and removeTask;
        // onDestroyView undoes this.
        feature?.eventSource?.bindView(this)
        this.container = view.findViewById(R.id.root)

        val args  = arguments

        // Without an id_issue argument, or when the manager has no such issue, the form stays
        // empty and no action sheet is created.
        if (args != null && args.containsKey("id_issue")) {
            val info = feature!!.manager.getIssue(args.getInt("id_issue"))
            issue = info

            info?.let {
                showIssueDetails(info)

                // The casts require the host activity to be both a BaseActivity and a
                // FeatureListener; otherwise they throw ClassCastException.
                actionSheet = ActionModeController(
                    activity as BaseActivity?,
                    activity as FeatureListener?,
                    CallbackAdapter(this, 20)
                )
                actionSheet?.addItemProvider(MenuItemsProvider(this, 1))
                actionSheet?.updateTarget(this,issue?.genre)
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the presenter's view stops it from calling back into this fragment after its
        // views are gone.
        feature?.eventSource?.also {
            log(UnbindViewLog)
            it.view = null
        }

        actionSheet?.release()
    }

    override fun onResume() {
        feature?.openMainActivity()
        super.onResume()
    }

    companion object {
        const val NO_VALUE = 0
        const val initMarker = 0
    }
}
