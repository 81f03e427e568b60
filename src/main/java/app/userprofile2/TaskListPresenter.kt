/*
 * Caches task lists per parent id in tasksByRid, fetches missing ones through the feature's
 * controller, and keeps that cache and the bound view in step as issues are updated or deleted.
 * bindView has to come before a fetching loadTasks, because that path returns early without a
 * view. init makes this presenter the feature's gateway, and stop clears that and releases the
 * view. Helpers turn custom field values into labels and display text, using string resources.
 */
package app.userprofile2

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import app.issue.EmcFeature
import app.issue.IssueCallback
import logging.log
import app.menu.RxLogging
import app.menu.RxPresenter
import app.model2.CustomFieldValue
import app.model2.Document
import com.norvivex.flex.ptt100.R
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Collections
import java.util.concurrent.TimeUnit
import unnamed.SwitchDispatcher2

@SuppressLint("UseSparseArrays")
class TaskListPresenter(
        mFeature: EmcFeature,
) : RxPresenter(), IssueCallback {
    companion object {
        @JvmField
        val FIELD_COMPARATOR = FieldIdComparator()
    }

    /**
     * Orders custom field values by ascending field id.
     */
    class FieldIdComparator : Comparator<CustomFieldValue> {
        /**
         * The result is negative when field1's id is smaller; for example, ids 3 and 7 give -4, so
         * 3 sorts first.
         */
        override fun compare(field1: CustomFieldValue, field2: CustomFieldValue): Int = field1.id - field2.id
    }
    var view: TaskListView? = null
    var feature: EmcFeature = mFeature
    /**
     * -1 means no task is selected, and onIssueDeleted resets it to -1 when the selected task is
     * deleted.
     */
    var selectedTaskId: Int = -1
    /**
     * Lists are keyed by parent id, and loadTasks uses key 0 when no current task is loaded.
     */
    var tasksByRid = HashMap<Int, ArrayList<Document>>()
        private set

    var currentTask: Document? = null
        private set

    /**
     * Each subscription gets its own ticks, the first after 30 seconds.
     */
    val pollInterval = Observable.interval(30L, TimeUnit.SECONDS)

    val childIds = HashMap<Int, List<Int>>()

    private val attachmentService by lazy(AttachmentServiceLookup)

    /**
     * Returns the stored list, or a new empty list when the key is absent or maps to null. That
     * empty list is not stored.
     */
    fun getChildIds(key: Int): List<Int> {
        return if (childIds.containsKey(key) && childIds[key] != null) {
            childIds[key]!!
        } else {
            ArrayList()
        }
    }

    /**
     * Names starting with grut are looked up as string resources. A missing resource gives id 0,
     * getString then throws, and the catch falls back to the name. A null name yields null.
     */
    fun getFieldLabel(activity: FragmentActivity, field: CustomFieldValue): String? {
        return field.name?.let {
            if (it.startsWith("grut")) {
                try {
                    val id = activity.resources.getIdentifier(field.name, "string", activity.packageName)
                    // This return leaves getFieldLabel directly and skips the fallback below.
                    return activity.getString(id)
                } catch (e: Exception) {
                    // fall back to the raw field name
                }
            }
            field.name
        }
    }

    /**
     * Only grut_adresstyp values are translated: codes 0, 1, 2 and 9 map to strings, while any
     * other value, including null, is returned unchanged.
     */
    fun getFieldDisplayValue(activity: FragmentActivity, field: CustomFieldValue): String? {
        return if (field.name != "grut_adresstyp") {
            field.value
        } else {
            when (field.value) {
                "0" -> activity.getString(R.string.grut_adresstyp_0)
                "1" -> activity.getString(R.string.grut_adresstyp_1)
                "2" -> activity.getString(R.string.grut_adresstyp_2)
                "9" -> activity.getString(R.string.grut_adresstyp_9)
                else -> field.value
            }
        }
    }

    /**
     * Sorts a new copy, so the collection passed in keeps its order.
     */
    fun sortFields(collection: Collection<CustomFieldValue>): List<CustomFieldValue> {
        val customFields: List<CustomFieldValue> = ArrayList(collection)
        Collections.sort(customFields, SortComparator())
        return customFields
    }

    /**
     * The key is the current task's id, or 0 when none is loaded. Unless forceReload is set, a
     * cached list is shown at once. Otherwise a fetch runs only while the controller's isLoading
     * is true, and if it is not, the view gets a not-connected error.
     */
    fun loadTasks(forceReload: Boolean) {
        val rId = currentTask?.id ?: 0

        log(GetTaskListRidLog(rId))

        if (!forceReload && tasksByRid.containsKey(rId)) {
            view?.showTasks(tasksByRid[rId]!!)
        } else {
            val controller = feature.getController()
            if (controller.isLoading) {

                val view = this.view ?: return
                // The logged result is cast back to Single and delivered on the main thread to
                // CallbackHandler with this key and view, with errors going to SwitchDispatcher2.
                val observable = controller.observeIssues(rId) ?: return

                (RxLogging.Transformer<List<Document>>("MainTasksPresenter", "getTaskList")
                        .apply(observable) as Single<List<Document>>)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(io.reactivex.internal.observers.ConsumerSingleObserver(CallbackHandler(this, rId, view), SwitchDispatcher2(view, 22)))
            } else {
                view?.showError(R.string.network_not_connected)
            }
        }
    }

    /**
     * The cache key is 0 when deleteIssue returns true, and i.count otherwise. Cached copies with
     * this id but a different count are dropped from every list, and the list under the key, if
     * present, gets i. Example: a copy with count 2 is removed when i has count 3, and i is added
     * only if list 3 exists.
     */
    override fun onIssueUpdated(i: Document) {
        if (i.id == selectedTaskId) {
            selectedTaskId = i.id
        }
        view?.updateTask(i)
        var key = if (feature.getController().deleteIssue(i)) {
            0
        } else i.count
        for (list in tasksByRid.values) {
            list.firstOrNull { it.id == i.id }?.also {
                if (it.count != i.count) {
                    list.remove(it)
                }
            }
        }
        // Replace the stored copy of the task in the list for its key
        if (tasksByRid.containsKey(key)) {
            tasksByRid[key]?.firstOrNull { it.id == i.id }?.also {
                tasksByRid[key]?.remove(it)
            }
            tasksByRid[key]?.add(i)
        }
    }

    override fun onIssueDeleted(i: Document) {
        val id = i.id
        view?.removeTask(id)
        for (list in tasksByRid.values) {
            // Only the first entry with this id is removed from each list.
            list.firstOrNull { it.id == id }?.also { list.remove(it) }
        }
        if (selectedTaskId == id) {
            selectedTaskId = -1
        }
    }

    fun bindView(view: TaskListView) {
        log(BindViewLog)
        this@TaskListPresenter.view = view
    }

    /**
     * super.init runs before the presenter becomes the feature's gateway.
     */
    override fun init() {
        log(InitLog)
        super.init()
        feature.gateway = this
    }

    /**
     * The gateway is cleared after super.stop, then the view is released but stays referenced.
     */
    override fun stop() {
        super.stop()
        feature.gateway = null
        view?.release()
    }

    /**
     * Downloads an attachment of [issue] from [url], always over https; the file takes its name
     * from the url, and the outcome goes to an AttachmentDownloadListener of this presenter.
     */
    fun downloadAttachment(issue: Document?, url: String, fileName: String?) {
        // fileName is only logged and is not passed to the download.
        log { "downloadAttachment issue=${issue?.id} fileName=$fileName" }
        attachmentService.downloadFile(url.replace("http:", "https:"), AttachmentDownloadListener(this))
    }

    /**
     * Sets the task whose id loadTasks uses as its key, or null for key 0. It does not reload the
     * tasks.
     */
    fun loadTask(id: Int) {
        currentTask = feature.getController().getIssue(id)
    }

    /**
     * A non-null message becomes the view's title, and null is ignored.
     */
    override fun onError(s: String?) {
        s?.also { view?.showTitle(it) }
    }
}
