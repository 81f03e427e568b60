/*
 * Hosts the history list screen: it inflates the binding, sets up the RecyclerView, and sends
 * presenter work through featureDispatcher. That work goes as lambdas that each fetch the current
 * channel from a ChannelController. The binding exists only between onCreateView and
 * onDestroyView, so methods that touch the view read it again and return early when it is null.
 * onResume adds presenter stream subscriptions to the presenter's disposables, and onPause calls
 * release on the presenter and then onViewEvent. The show-all menu item cycles a list filter, and
 * MenuUpdater and onOptionsItemSelected both set its icon level and title from the filter value.
 */
package app.circleanim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import actions2.DispatchingCallback
import base.BaseActivity
import app.callbacks4.DispatchCallback
import app.callbacks2.BaseKoinFragment
import app.callbacks3.CallbackAdapter
import app.callbacks7.AttachActionLambda
import app.callbacks7.PrepareMenuTag
import app.connectionquality.CallbackDispatcher
import app.crash3.Updatable
import download.EventBus
import app.feature3.FeatureWrapper
import app.filter.MultiHandler
import app.history.ChannelController
import app.history.ui.HistoryListAdapter
import app.history.ui.SwipeCallback
import app.multisend.ActionHandler
import app.scheduler.AndroidSchedulers as UiSchedulers
import app.settings.HistoryFlags
import app.menu.ColorParser.runOnMainThread as runInBackground
import util.CallResultMapper
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.norvivex.flex.legacy.databinding.HistoryListBinding
import com.norvivex.flex.ptt100.R
import java.util.concurrent.TimeUnit
import unnamed.ActionDispatcher2
import unnamed.ClickRouter
import unnamed.EnumHelpers
import unnamed.SwitchDispatcher2

class HistoryFragment : BaseKoinFragment(), HistoryView {
    /**
     * Kept even when no view exists; setHistoryAdapter attaches it to the list only while binding
     * is non-null.
     */
    private var historyAdapter: HistoryListAdapter? = null
    private var fragmentPopper: Updatable? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: HistoryListBinding? = null
    /**
     * Built on the first showSnackbar call and reused afterwards, so later calls show it with the
     * text chosen the first time; cleared in onDestroyView so the next one attaches to the new
     * layout.
     */
    private var snackbar: Snackbar? = null
    /**
     * Runs each dispatched lambda with a ChannelController; every lambda here gets the current
     * channel from its manager with !!, which throws if there is none.
     */
    val featureDispatcher = FeatureWrapper(ChannelController::class.java)
    override val adapter: HistoryListAdapter?
        get() = historyAdapter

    override fun showSnackbar(text: Int) {
        val binding = binding ?: return
        if (snackbar == null) {
            // Any non-zero argument maps to the entry-deleted string resource, and 0 passes
            // through unchanged.
            val historyEntryDeleted =
                if (text != 0) R.string.t_history_entry_deleted else text
            snackbar = Snackbar.make(
                binding.refreshLayout, historyEntryDeleted,
                Snackbar.LENGTH_INDEFINITE
            ).apply {
                // Overrides the indefinite length given to make, so the bar times out after 5000
                // ms.
                duration = 5000
                setAction(android.R.string.cancel,
                    ClickRouter(this@HistoryFragment, 10))
                addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    override fun onDismissed(bar: Snackbar?, event: Int) {
                        // Swipe or timeout reloads through ResetFilter, and tapping the cancel
                        // action does nothing here. Any other reason, such as dismiss() in
                        // onResume, reloads through SetFilterMissed.
                        if (event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_SWIPE
                            || event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT
                        ) {
                            featureDispatcher.dispatch(ResetFilter)
                        } else if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
                            featureDispatcher.dispatch(SetFilterMissed)
                        }
                    }
                })
            }
        }
        snackbar?.show()
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Returns early without a view; the lambda still reads binding with a safe call rather
        // than relying on this check.
        if (binding == null) {
            return
        }
        runInBackground {
            binding?.refreshLayout?.setRefreshing(refreshing)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        // The host activity must implement Updatable, or this cast throws.
        fragmentPopper = activity as Updatable
    }

    override fun onCreateOptionsMenu(m: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feature_history, m)
        super.onCreateOptionsMenu(m, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = HistoryListBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.refreshLayout.setOnRefreshListener(RefreshListener(this))
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the adapter from the RecyclerView before the view is torn down; binding must
        // still be set at this point.
        binding!!.history_listv.setAdapter(null)
        super.onDestroyView()
        binding = null
        // Dropped because it is attached to this view's refreshLayout; showSnackbar builds a new
        // one next time.
        snackbar = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        // Runs for every menu item, including ones this method then reports as unhandled: the tag
        // is posted and the current selection is cleared first.
        EventBus.post(OptionsSelectedTag)
        featureDispatcher.dispatch(LoadHistoryAction)
        val itemId = item.itemId
        if (itemId == R.id.action_show_all) {
            val historyAdapter = historyAdapter
            // A missing adapter or filter gives 0, which becomes index -1 and selects filter 1.
            // Otherwise FilterIndexMap turns the mode into 1, 2 or 0. Index 1 selects 2, index 2
            // marks everything read and selects 3, and anything else selects 1. Example: a mode
            // whose ordinal is 0 maps to index 1, so the next filter is 2.
            val prevFilterIndex = historyAdapter?.filter?.filterMode ?: 0
            val index =
                if (prevFilterIndex == 0) -1 else FilterIndexMap.index(prevFilterIndex)
            val nextFilter = when (index) {
                1 -> 2
                2 -> {
                    featureDispatcher.dispatch(ShowMissedAction)
                    3
                }

                else -> 1
            }
            historyAdapter?.filter?.filter(EnumHelpers.groupTypeName(nextFilter))
            val icon = item.icon
            // Icon level and title both follow the ordinal of the new filter, with the same title
            // mapping MenuUpdater uses.
            icon?.setLevel(CallResultMapper.ordinal(nextFilter))
            val titleResId = when (CallResultMapper.ordinal(nextFilter)) {
                1 -> R.string.action_history_hide_group_calls
                2 -> R.string.action_history_missed_calls
                else -> R.string.action_history_show_group_calls
            }
            item.setTitle(titleResId)
        } else {
            // Unhandled items return false so other handlers can take them.
            handled = false
        }
        return handled
    }

    override fun onPause() {
        featureDispatcher.dispatch { historyController ->
            val historyListPresenter = historyController.manager.getCurrentChannel()!!
            historyListPresenter.release()
            historyListPresenter.onViewEvent(this@HistoryFragment)
        }
        super.onPause()
    }

    override fun onPrepareOptionsMenu(m: Menu) {
        super.onPrepareOptionsMenu(m)
        featureDispatcher.dispatch(MenuUpdater(m, this))
    }

    override fun onResume() {
        var argument: Boolean
        val args = arguments
        argument = false
        // The toMissedCalls argument only marks the presenter as needing an update here;
        // MenuUpdater applies the missed filter and removes the argument.
        if (args != null && args.getBoolean("toMissedCalls", false)) {
            argument = true
        }
        featureDispatcher.dispatch { historyController ->
            snackbar
                ?.let {
                    if (it.isShown) {
                        it.dismiss()
                    }
                }
            if (argument) {
                historyController.manager.getCurrentChannel()!!.updateRequired = true
            }
            val historyListPresenter = historyController.manager.getCurrentChannel()!!
            val view = this@HistoryFragment
            runInBackground(AttachActionLambda(view, historyListPresenter))
            // Each subscription below is composed with bindView for this fragment and stored in
            // the presenter's disposables.
            historyListPresenter.disposables.add(historyListPresenter.itemClicks
                .compose(historyListPresenter.bindView<Any>(view))
                .observeOn(UiSchedulers.mainScheduler())
                .subscribe(CallbackAdapter(view, 26), MultiHandler.ON_ERROR)
            )
            historyListPresenter.disposables.add(historyListPresenter.selectionSubject
                .compose(historyListPresenter.bindView<Any>(view))
                .observeOn(UiSchedulers.mainScheduler())
                .subscribe(ActionDispatcher2(view, 24), app.errors.ErrorConsumers)
            )
            // Each user change gives the user's history length. distinctUntilChanged then skips
            // repeated equal results.
            historyListPresenter.disposables.add(historyListPresenter.userManager.observeCurrentUser()
                .compose(historyListPresenter.bindView<Any>(view))
                .map(SwitchDispatcher2(view, 12) as io.reactivex.functions.Function<Any, Any>)
                .distinctUntilChanged()
                .subscribeOn(UiSchedulers.mainScheduler())
                .subscribe(app.callbacks7.ViewSubscriber(historyListPresenter, view, 0),
                    CallbackDispatcher.LOG_ERROR_14)
            )
            // Debounce passes on only the last loading value after 500 ms without a new one, so
            // rapid toggles reach the view once.
            historyListPresenter.disposables.add(historyListPresenter.loadingSubject
                .compose(historyListPresenter.bindView<Any>(view))
                .debounce(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(UiSchedulers.mainScheduler())
                .subscribe(DispatchCallback(view, 25))
            )
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val historyList = binding.history_listv
        historyList.setLayoutManager(LinearLayoutManager(activity))
        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a divider between rows of
        // the vertical list.
        historyList.addItemDecoration(DividerItemDecoration(requireContext(), 1))
    }

    override fun setHistoryAdapter(adapter: HistoryListAdapter?) {
        historyAdapter = adapter
        // Without a view the adapter is only stored, not attached.
        val binding = binding ?: return
        val historyList = binding.history_listv
        historyList.setAdapter(adapter)
        adapter?.let {
            // Each call with a non-null adapter attaches a new ItemTouchHelper whose SwipeCallback
            // wraps that adapter.
            ItemTouchHelper(SwipeCallback(it)).attachToRecyclerView(historyList)
        }
    }

    override val activityHost: BaseActivity?
        get() {
            val activity = activity
            // Null when the fragment is detached or its host is not a BaseActivity.
            return if (activity is BaseActivity) activity else null
        }

    override fun scrollToTop() {
        runInBackground {
            // If the view is gone by the time the lambda runs, nothing happens.
            val binding = binding ?: return@runInBackground
            val layoutManager = binding.history_listv.layoutManager
            val layoutManager2 = if (layoutManager is LinearLayoutManager) layoutManager else null
            // Compares the first visible position with 25. The value counts as 0 when the layout manager
            // is not a LinearLayoutManager.
            if ((layoutManager2?.findFirstVisibleItemPosition() ?: 0) > 25) {
                // Beyond row 25 the list jumps to the top without animation, for example from a
                // first visible row of 40; at 25 or below, for example 10, it smooth-scrolls.
                binding.history_listv.scrollToPosition(0)
            } else {
                binding.history_listv.smoothScrollToPosition(0)
            }
        }
    }

    override fun showToast(text: Int) {
        runInBackground {
            val context = context
            // Skips the toast when the fragment has no context or the resource id is 0; duration 0
            // is Toast.LENGTH_SHORT.
            if (context != null && text != 0) {
                Toast.makeText(context, text, 0).show()
            }
        }
    }

    companion object {
        const val DEFAULT_FILTER = 0
    }

    /**
     * Maps a filter mode to the index that onOptionsItemSelected switches on.
     */
    internal object FilterIndexMap {
        /**
         * Sized to the count of CallResultMapper.values(3). Only slots 0 and 1 are set, to 1 and
         * 2, so every other ordinal looks up 0, which onOptionsItemSelected resets to filter 1.
         * The two writes need at least two slots.
         */
        private val indexMap: IntArray =
            IntArray(CallResultMapper.values(3).size).apply {
                this[0] = 1
                this[1] = 2
            }

        fun index(index: Int): Int {
            return indexMap[CallResultMapper.ordinal(index)]
        }
    }

    /**
     * Runs from onPrepareOptionsMenu to match the show-all item to the presenter's filter.
     */
    internal class MenuUpdater(
        private val menu: Menu,
        private val fragment: HistoryFragment
    ) : (ChannelController) -> Unit {

        override fun invoke(historyController: ChannelController) {
            val presenter = historyController.manager.getCurrentChannel()!!
            val arguments = fragment.arguments
            // showGroup is 1 when the arguments ask for missed calls; otherwise it follows
            // HistoryFlags.showMissedCalls.
            val showGroup = if (arguments == null || !arguments.getBoolean("toMissedCalls", false)) {
                if (HistoryFlags.showMissedCalls) 1 else 0
            } else {
                1
            }

            EventBus.post(PrepareMenuTag)
            val menuItem = menu.findItem(R.id.action_show_all)
            val currentFilter = presenter.historyData.filter.filterMode
            val drawable = menuItem?.icon
            val hasShowGroup: Boolean
            val displayedFilter: Int
            // The missed filter is applied only when the item has an icon; without one,
            // hasShowGroup stays false and the argument is kept.
            if (drawable != null) {
                hasShowGroup = if (showGroup != 0) {
                    presenter.markAllRead()
                    presenter.historyData.filter.filter("MISSED")
                    displayedFilter = 2
                    true
                } else {
                    displayedFilter = CallResultMapper.ordinal(currentFilter)
                    false
                }
                drawable.setLevel(displayedFilter)
            } else {
                hasShowGroup = false
            }
            if (menuItem != null) {
                // With showGroup set the title stays on missed calls; otherwise it comes from the
                // current filter's ordinal, as in onOptionsItemSelected.
                var titleResId = R.string.action_history_missed_calls
                if (showGroup == 0) {
                    titleResId = when (CallResultMapper.ordinal(currentFilter)) {
                        1 -> R.string.action_history_hide_group_calls
                        2 -> R.string.action_history_missed_calls
                        else -> R.string.action_history_show_group_calls
                    }
                }
                menuItem.setTitle(titleResId)
            }
            // Removing the argument makes the forced switch to missed calls happen once; later
            // menu preparations fall back to HistoryFlags.
            if (hasShowGroup) {
                val args = fragment.arguments
                args?.remove("toMissedCalls")
            }
        }
    }

    /**
     * Supplies the tag posted to EventBus when an option is selected.
     */
    internal object OptionsSelectedTag : () -> String {
        override fun invoke(): String {
            return "onOptionsItemSelected"
        }
    }

    /**
     * Clears the current selection; dispatched on every options item selection.
     */
    internal object LoadHistoryAction : (ChannelController) -> Unit {
        override fun invoke(controller: ChannelController) {
            controller.manager.getCurrentChannel()!!.deselectCurrent()
        }
    }

    /**
     * Marks all items read; dispatched when the filter cycle moves from index 2 to filter 3.
     */
    internal object ShowMissedAction : (ChannelController) -> Unit {
        override fun invoke(controller: ChannelController) {
            controller.manager.getCurrentChannel()!!.markAllRead()
        }
    }
}
