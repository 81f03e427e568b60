/*
 * Shows the task documents that the EmcFeature event source loads in a swipe-to-refresh
 * RecyclerView, and keeps one of them selected. The fragment binds itself as the event source's
 * view in onResume and unbinds in onPause. Loaded data then comes back through showTasks,
 * updateTask and removeTask. Each document is wrapped, with an inflated details view and its
 * action items, into an IssueEntry. Adapter writes run on an io thread, and their results are
 * handled on the main thread. Selection is shared between the event source's selectedTaskId and
 * the adapter's selectedIssue, and scheduleNavigation opens the current task 50 ms later.
 * onCreateView must run before any list callback, because orderAdapter and layoutManager are
 * lateinit.
 */
package app.taskdetail

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.about.MenuAction
import actions.ActionHandler
import app.actions3.IssueDetailsFragment
import app.async.MessageWriteTask
import base.BaseActivity
import app.callbacks.MultiCallback
import app.callbacks.SwitchCallback
import app.callbacks2.BaseKoinFragment
import app.callbacks4.DispatchCallback
import app.channellist.ContextAction
import app.connect.AppComponentHolder
import app.connectionquality.CallbackDispatcher
import unnamed.SwitchDispatcher
import app.emc.OrderStatusDialog
import app.emc.TaskFilterFragment
import app.feature3.ActionItem
import app.feature3.ActionModeController
import app.feature3.FeatureListener
import app.feature3.ItemDetails
import app.feature3.MenuItemFactory
import app.feature3.MenuVisibility
import app.features3.FeatureManager
import androidx.core.content.ContextCompat
import app.issue.EmcFeature
import app.issues.IssueAdapter
import app.issues.IssueEntry
import app.issues.InsertIssueTask
import app.issues.IssueLoadCallback
import app.issues.RemoveIssueByIdTask
import app.model2.Document
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableFromCallable
import io.reactivex.internal.operators.observable.ObservableDoAfterNext
import io.reactivex.schedulers.Schedulers
import app.rx.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.scroll.ScrollRunnable
import app.speech2.TaskDispatcher
import app.userprofile2.TaskListView
import app.userprofile2.UnbindViewLog
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.features.signature.SignatureFeature
import com.norvivex.flex.ptt100.R
import download.EventBus
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class TaskListFragment : BaseKoinFragment(), SwipeRefreshLayout.OnRefreshListener, TaskListView {

    /**
     * Resolved in onCreateView from the FeatureManager component; every later use is null-safe, so
     * calls made before then do nothing.
     */
    var viewModel: EmcFeature? = null

    /**
     * Built in onCreateView only when the host activity's isActive() returns true; onDestroyView
     * releases it and sets it back to null.
     */
    var actionHelper: ActionModeController? = null

    var recyclerView: RecyclerView? = null

    /**
     * Assigned in onCreateView; onSaveInstanceState and the showTasks observer read it directly,
     * so both need the view to have been created.
     */
    lateinit var layoutManager: LinearLayoutManager

    lateinit var orderAdapter: IssueAdapter

    var refreshLayout: SwipeRefreshLayout? = null

    var actionCallback: FeatureListener? = null

    /**
     * The saved-state Bundle from onCreateView; showTasks reads its "manager" scroll position once
     * and then removes the key, so later loads do not jump back there.
     */
    var savedState: Bundle? = null

    /**
     * Set true when the sort dialog opens; onPrepareOptionsMenu uses it to pick the selected sort
     * icon.
     */
    var sortActive: Boolean = false

    /**
     * Chooses between the green_3 and green_5 tint of the new-task icon in onPrepareOptionsMenu.
     */
    var highlighted: Boolean = false

    /**
     * Reported to the activity through MenuVisibility.isShown. showTasks sets it to whether the
     * current task id is 0, scrollToOrder clears it, and clearSelection sets it again when there
     * is no current task.
     */
    var autoScrollEnabled: Boolean = true

    /**
     * Holds the pollInterval subscription; onDestroyView clears it so poll ticks stop calling
     * refreshList once the view is gone.
     */
    val disposables = CompositeDisposable()

    companion object {
        // Fallback count and id used when no document is present; an id of 0 is treated as the top
        // level (task mode in showSortDialog, auto-scroll in showTasks).
        const val INITIAL_FLAG: Int = 0

        /** The kind of the menu action (MenuAction kind 2) that stands for the task list entry. */
        const val TASKS: Int = 2
    }

    override fun onDetach() {
        // Withdraws the MenuVisibility registered in onAttach, so the activity no longer holds a
        // callback into this detached fragment.
        actionCallback?.onUpdate(null)
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        // UnbindViewLog is posted only when an event source exists; the view reference is then
        // cleared, undoing bindView from onResume.
        val model = viewModel?.eventSource
        if (model != null) {
            EventBus.post(UnbindViewLog)
        }
        model?.view = null
    }

    override fun onResume() {
        super.onResume()
        // Binds first, resumes the feature and shows the spinner, and only then requests a
        // non-forced task load.
        viewModel?.eventSource?.bindView(this)
        viewModel?.resume()
        refreshLayout?.setRefreshing(true)
        viewModel?.eventSource?.loadTasks(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Providers are cleared before release; nulling the field stops later selection code from
        // using a released controller.
        actionHelper?.clearProviders()
        actionHelper?.release()
        actionHelper = null
        recyclerView?.adapter = null
        disposables.clear()
    }

    /**
     * Same teardown as onDestroyView, except that actionHelper keeps its reference.
     */
    override fun release() {
        actionHelper?.clearProviders()
        actionHelper?.release()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, q: Bundle?): View {
        // Kept so that showTasks can restore the scroll position saved by onSaveInstanceState.
        savedState = q
        val layout = inflater.inflate(R.layout.order_list, group, false)

        refreshLayout = layout.findViewById(R.id.swipeRefresh)
        refreshLayout?.setOnRefreshListener(this)
        // Both !! operators throw a NullPointerException if the holder instance or the
        // FeatureManager component is absent.
        viewModel = AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)!!.getFeature(EmcFeature::class.java)
        recyclerView = layout.findViewById<View>(R.id.emc_task_list) as RecyclerView

        // A task id handed in through the arguments becomes the selected task, and that document's
        // count is passed to loadTask. If getIssue finds nothing, loadTask(0) runs and the
        // selection is left unchanged.
        if (arguments?.containsKey("id_changed_task") == true) {
            val data = viewModel?.getController()?.getIssue(arguments?.getInt("id_changed_task")!!)
            val count = data?.count ?: INITIAL_FLAG
            if (data != null) {
                viewModel?.eventSource?.selectedTaskId = data.id
            }
            viewModel?.eventSource?.loadTask(count)
        }
        // Arguments are cleared so that a recreated view does not apply the changed-task selection
        // again.
        arguments?.clear()

        // The adapter's initial filter value is the current task's count, or 0 when there is no
        // current task.
        orderAdapter = IssueAdapter(TaskListListener(this), viewModel?.eventSource?.currentTask?.count ?: INITIAL_FLAG, viewModel)
        recyclerView?.adapter = orderAdapter
        layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        (recyclerView!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Every pollInterval emission reloads the list; errors go to LOG_ERROR_1 rather than
        // crashing.
        viewModel?.eventSource?.pollInterval?.subscribeOn(Schedulers.io())?.subscribe(
                { _ ->
                    refreshList()
                }, CallbackDispatcher.LOG_ERROR_1
        )?.let { disposables.add(it) }

        // Held weakly, so the listeners built below do not keep the activity strongly reachable.
        val reference: WeakReference<FragmentActivity?> = WeakReference(activity)
        // A host that is not a FeatureListener fails fast with IllegalStateException; its
        // isActive() result decides whether an ActionModeController is created.
        val ml = if (activity !is FeatureListener) {
            throw IllegalStateException("Parent activity does not implement 'OnActionCallback'")
        } else {
            activity as FeatureListener
        }.isActive()

        actionHelper = if (ml) {
            ActionModeController(
                    activity as BaseActivity,
                    WeakDelegatingListener(reference, this), MultiCallback(this, reference, 2)
            )
        } else {
            null
        }
        actionHelper?.globalSourcesEnabled = false

        // Reopens the current task after the view is built, through the 50 ms delay in
        // scheduleNavigation.
        val order = viewModel?.eventSource?.currentTask
        if (order != null) {
            val genre: String? = order.genre
            scheduleNavigation(order, genre)
        }

        return layout
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feature_emc, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Both items are looked up before new_task may be removed in enhanced mode.
        val mNewTask = menu.findItem(R.id.new_task)
        val sortTasks = menu.findItem(R.id.set_filters)
        context?.let {
            val prefRepo = PreferenceStore(it)
            if (prefRepo.isEmcEnhanced()) {
                menu.removeItem(R.id.new_task)
            }
        }
        mNewTask?.setOnMenuItemClickListener(OptionsMenuClickListener(this))
        sortTasks?.setOnMenuItemClickListener(SimpleMenuClickListener(this))
        sortTasks?.setIcon(if (sortActive) R.drawable.ic_task_sort_selected else R.drawable.ic_task_sort)
        context?.let {
            val icon = mNewTask?.icon
            if (highlighted) {
                if (icon != null) {
                    // mutate() gives this icon its own drawable state, so the color filter does
                    // not tint other drawables loaded from the same resource.
                    icon.mutate().setColorFilter(ContextCompat.getColor(it, R.color.green_3), PorterDuff.Mode.SRC_IN)
                }
            } else {
                if (icon != null) {
                    icon.mutate().setColorFilter(ContextCompat.getColor(it, R.color.green_5), PorterDuff.Mode.SRC_IN)
                }
            }
            mNewTask?.setIcon(icon)
        }
    }

    /**
     * Resets the adapter to the current task: filter mode becomes its count, both issue lists are
     * emptied and the child ids are reselected, then the task and the list are reloaded. For
     * example, a current task with count 4 gives filterMode 4, getChildIds(4) and loadTask(4), and
     * then navigation is scheduled because 4 > 0.
     */
    fun reloadOrders() {
        val item: Document? = viewModel?.eventSource?.currentTask
        val count: Int = item?.count ?: INITIAL_FLAG
        if (item != null) {
            viewModel?.eventSource?.selectedTaskId = item.id
        }
        orderAdapter.selectedIssue = null
        orderAdapter?.filterMode = count
        orderAdapter?.filteredIssues?.clear()
        orderAdapter?.issues?.clear()
        orderAdapter?.notifyDataSetChanged()
        viewModel?.eventSource?.let { it ->
            val childIds = it.getChildIds(count)
            orderAdapter.setSelectedIds(childIds)
        }
        viewModel?.eventSource?.loadTask(count)
        refreshList()
        if (count > 0) {
            scheduleNavigation(item, item?.genre)
        }
    }

    override fun showTasks(tasks: List<Document>?) {
        if (tasks != null) {
            // Documents whose details view cannot be built (no context or activity) are left out
            // of the entries.
            val entries: MutableList<IssueEntry> = mutableListOf()
            for (task in tasks) {
                val detailsView = buildOrderView(task)
                if (detailsView != null) {
                    entries.add(IssueEntry(task, detailsView, buildActionItems(task)))
                }
            }
            refreshLayout?.setRefreshing(false)
            viewModel?.eventSource?.let {
                val childIds = it.getChildIds(it.currentTask?.id ?: INITIAL_FLAG)
                orderAdapter.setSelectedIds(childIds)
            }
            // The adapter write runs on an io thread, its Boolean result is observed on the main
            // thread, and dispatchCallback runs after each emission.
            val dispatchCallback = SwitchDispatcher(orderAdapter, 25)
            MessageWriteTask(orderAdapter, entries, 1)
                    .let { ObservableFromCallable(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .let { ObservableDoAfterNext(it,dispatchCallback) }
                    .subscribe(object : io.reactivex.observers.DisposableObserver<Boolean>() {
                        override fun onNext(value: Boolean) {
                            // Restores the first visible position saved before recreation, only
                            // once.
                            if (savedState != null && savedState?.containsKey("manager") == true) {
                                val position: Int = savedState!!.getInt("manager")
                                layoutManager.scrollToPositionWithOffset(position, 0)
                                savedState?.remove("manager")
                            }
                            viewModel?.eventSource?.let { bearing ->
                                bearing.currentTask?.let { task ->
                                    autoScrollEnabled = task.id == 0
                                }
                                val lastSelectedId: Int = bearing.selectedTaskId
                                // Looks for the previously selected id among the filtered entries;
                                // a match is reselected and scrolled to, and no match clears the
                                // adapter selection.
                                val arising = orderAdapter.filteredIssues.firstOrNull { it.issue?.id == lastSelectedId }
                                if (arising != null && arising.issue != null) {
                                    orderAdapter.selectedIssue = arising
                                    orderAdapter.notifyDataSetChanged()
                                }
                                if (arising != null) {
                                    scrollToOrder(bearing.selectedTaskId)
                                } else {
                                    orderAdapter.selectedIssue = null
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            CallbackDispatcher.LOG_ERROR_1.accept(e)
                        }

                        override fun onComplete() {}
                    })
        }
    }

    override fun updateTask(order: Document) {
        // Without a details view the update is dropped entirely.
        val detailsView = buildOrderView(order) ?: return
        val item = IssueEntry(order, detailsView, buildActionItems(order))
        // Shared flag that InsertIssueTask writes on the io thread and SwitchCallback reads after
        // emission.
        val result = AtomicBoolean(false)
        InsertIssueTask(orderAdapter, result, item)
                .let { ObservableFromCallable(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .let { ObservableDoAfterNext(it,SwitchCallback(result, orderAdapter, 2)) }
                .subscribe(ActionHandler(item, this, 4), app.errors.ErrorConsumers.DEFAULT)
    }

    override fun showError(messageRes: Int) {
        refreshLayout?.setRefreshing(false)
        context?.let {
            Toast.makeText(it, getString(messageRes), Toast.LENGTH_LONG).show()
        }
    }

    override fun removeTask(id: Int) {
        val value = orderAdapter.selectedIssue
        val last = value?.issue?.id == id
        // An open status dialog for the removed task is dismissed before the removal runs.
        if (last) {
            val fragment: Fragment? = fragmentManager?.findFragmentByTag(OrderStatusDialog::class.java.name)
            fragment?.let {
                (it as OrderStatusDialog).dismiss()
            }
        }
        // The removal runs on an io thread; IssueLoadCallback receives its result on the main
        // thread.
        orderAdapter.let { adapter ->
            RemoveIssueByIdTask(adapter, id)
                    .let { Observable.fromCallable(it)}
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(IssueLoadCallback(adapter))
        }
        // Checked right away on the calling thread, without waiting for the io removal. If the
        // removed task was selected and the current task id is above 0, that task is reopened;
        // otherwise the action mode is cancelled.
        val isSelected = orderAdapter.selectedIssue
        if (id == isSelected?.issue?.id) {
            orderAdapter.selectedIssue = null
            val task: Document? = viewModel?.eventSource?.currentTask
            if ((task?.id ?: INITIAL_FLAG) > 0) {
                val genre: String? = task?.genre
                scheduleNavigation(task, genre)
            } else {
                actionHelper?.cancel()
            }
        }
    }

    /**
     * Same as showError, but takes the message text directly instead of a string resource.
     */
    override fun showTitle(error: String?) {
        refreshLayout?.setRefreshing(false)
        context?.let {
            Toast.makeText(it, error, Toast.LENGTH_LONG).show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not invoked for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host activity is not a FeatureListener.
        actionCallback = activity as FeatureListener
        actionCallback?.onUpdate(object : MenuVisibility {
            override fun isShown(): Boolean = autoScrollEnabled

            // With a selection, the first call only clears it; a call with nothing selected
            // reloads the orders.
            override fun show() {
                if (orderAdapter?.selectedIssue != null) {
                    orderAdapter?.clearSelection()
                    clearSelection()
                } else {
                    reloadOrders()
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under "manager" and read back in showTasks through savedState.
        outState.putInt("manager", layoutManager.findFirstVisibleItemPosition())
    }

    override fun onRefresh() {
        refreshLayout?.setRefreshing(true)
        // Pull-to-refresh is the only path that passes true to loadTasks; onResume, poll ticks and
        // refreshList pass false.
        viewModel?.eventSource?.loadTasks(true)
    }

    fun refreshList() {
        refreshLayout?.isRefreshing = true
        viewModel?.eventSource?.loadTasks(false)
    }

    /**
     * The argument is looked up as an issue id through findIssueById, then scrolled to by its
     * index in filteredIssues. The id != -1 test keeps entries without an issue (mapped to -1)
     * from matching.
     */
    fun scrollToOrder(position: Int) {
        autoScrollEnabled = false
        val item = orderAdapter.findIssueById(position)
        val order = item?.issue
        if (order != null) {
            viewModel?.eventSource?.selectedTaskId = order.id
            // The ScrollRunnable runs 50 ms later, after the immediate scrollToPositionWithOffset
            // below.
            Handler().postDelayed(ScrollRunnable(this, item, 6), 50)
            val id = order.id
            val position = orderAdapter.filteredIssues.indexOfFirst { (it.issue?.id ?: -1) == id && id != -1 }
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    fun showSortDialog() {
        val fragment = TaskFilterFragment()
        // The dialog is preselected with the current task's child ids, or with none; task mode
        // means the current id is 0.
        val id: Int = viewModel?.eventSource?.currentTask?.id ?: INITIAL_FLAG
        val childIds: List<Int>? = viewModel?.eventSource?.getChildIds(id)
        val ids = childIds ?: mutableListOf()
        fragment?.let {
            val value: Boolean = id == 0
            it.selectedIds.addAll(ids)
            it.isTaskMode = value
            it.listener = IssueIdsCallback(this, id)
            sortActive = true
            // Invalidating the menu makes onPrepareOptionsMenu switch to the selected sort icon.
            activity?.invalidateOptionsMenu()
            it.show(requireFragmentManager(), TaskFilterFragment::class.java.name)
        }
    }

    fun clearSelection() {
        // -1 means no selected task.
        viewModel?.eventSource?.selectedTaskId = -1
        val order: Document? = viewModel?.eventSource?.currentTask
        if (order != null) {
            val genre: String? = order?.genre
            scheduleNavigation(order, genre)
        } else {
            actionHelper?.cancel()
            autoScrollEnabled = true
        }
    }

    /**
     * Change status is added unless enhanced mode is on; in enhanced mode it is added only for a
     * childless task of size 1. Details is added whenever viewModel exists. Signature is added for
     * childless SignatureFeature documents whose size is neither 3 nor 5, in non-enhanced mode or
     * at size 2. Subtasks is added for any task with children. For example, with enhanced mode on,
     * a childless SignatureFeature of size 2 gets Details and Signature only.
     */
    fun buildActionItems(order: Document): ArrayList<ActionItem> {
        val items = ArrayList<ActionItem>()
        viewModel?.let { emcFeature ->
            emcFeature.getController()
            val prefRepo = PreferenceStore(requireContext())
            if (!prefRepo.isEmcEnhanced() || order.childrenId.isEmpty() && order.size == 1) {
                items.add(MenuItemFactory.createItemWithListener(
                        R.string.feature_emc_change_status, R.drawable.ic_change_task_status,
                        500, false,
                        EmcFeature::class.java, TaskDispatcher(this@TaskListFragment, order, 2)
                ))
            }

            items.add(MenuItemFactory.createItemFull(R.string.show_details_task, R.drawable.ic_detail_task,
                    500, false,
                    ItemDetails(IssueDetailsFragment::class.java.name, viewModel?.eventSource?.let { feature ->
                        Bundle().apply {
                            this.putInt("id_issue", order.id)
                            // The tag includes the issue id, so details fragments for different
                            // issues get distinct tags.
                            this.putString("tag", IssueDetailsFragment::class.java.name + "_id_" + order.id)
                        }
                    }, true, false), EmcFeature::class.java, MenuAction.NOOP
            ))
            if (order is SignatureFeature && order.size != 5 && order.size != 3) {
                if (!(order.childrenId != null && !order.childrenId.isEmpty())) {
                    val signaturePrefs = PreferenceStore(requireContext())
                    if (!signaturePrefs.isEmcEnhanced() || order.size == 2) {
                        items.add(MenuItemFactory.createItemDefaultOrderWithListener(
                                R.string.feature_signature_title,
                                R.drawable.selector_action_signature,
                                true, EmcFeature::class.java,
                                DispatchCallback(order, 0)
                        ))
                    }
                }
            }
        }
        if (order.childrenId != null && !order.childrenId.isEmpty()) {
            items.add(MenuItemFactory.createItemDefaultOrderWithListener(R.string.subtasks_show,
                    R.drawable.ic_task_with_child_active, false, EmcFeature::class.java,
                    ContextAction(this@TaskListFragment,order,2)
            ))
        }
        return items
    }

    /**
     * Returns null when the fragment has no context or no activity; callers then skip the
     * document.
     */
    fun buildOrderView(order: Document): TaskDetailsView? {
        context?.let { context ->
            val view = LayoutInflater.from(context).inflate(R.layout.order_details, recyclerView, false)
            activity?.let {
                return TaskDetailsView(it, view, DefaultDetailsListener(), order)
            }
        }
        return null
    }

    fun scheduleNavigation(pos: Any?, tag: String?) {
        // Handler() binds to the calling thread's Looper, so CallbackRunnable runs 50 ms later on
        // that same thread.
        Handler().postDelayed(CallbackRunnable(this,pos,tag), 50)
    }

    /**
     * Implements DetailsCallback without overriding anything, relying only on its defaults.
     */
    class DefaultDetailsListener : DetailsCallback
}
