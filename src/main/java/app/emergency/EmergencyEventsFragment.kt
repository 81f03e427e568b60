/*
 * Shows emergency events as a paged list and keeps one event selected. The presenter reached
 * through viewModelHolder sends each page to setEmergencyEvents. That method merges the page into
 * the adapter's seen set, sorts it by date, and reapplies any event id passed in the arguments.
 * Scrolling to the end asks the presenter for the next page until an empty page arrives. onResume
 * and onPause turn the journal flag, the pop subscription and the controller on and off as pairs.
 */
package app.emergency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.BaseKoinFragment
import app.callbacks2.GuiStateHost
import app.crash3.Updatable
import app.emergency4.EmergencyController
import app.emergency6.EmergencyView
import app.feature3.FeatureListener
import app.feature3.ActionModeController
import app.feature3.FeatureWrapper
import logging.logD
import logging.logI
import logging.logV
import base.BaseActivity
import app.utils.dpToPx
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.ptt100.R
import emergency2.EmergencyManager
import emergency2.SetJournalStartedLog
import errors.BindViewException

class EmergencyEventsFragment : BaseKoinFragment(), EmergencyView {

    /**
     * Starts at 1 to match the first page that onResume loads, so the scroll listener's
     * pre-increment asks for page 2 next.
     */
    private var pageNumber = 1

    private val valviRoService: EmergencyController by lazy {
        getKoin().get<EmergencyController>()
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: EmergencyEventAdapter? = null
    private val valviRoStateHolder = FeatureWrapper(EmergencyManager::class.java)
    private val viewModelHolder = FeatureWrapper(EmergencyJournalFeature::class.java)
    private var actionModeController: ActionModeController? = null
    /**
     * Set by the latest batch; once a batch is empty, scrolling stops asking for more pages.
     */
    private var noEvents = false

    /**
     * The arguments of this screen, taken again when its action mode is dismissed.
     */
    private var currentActionItem: Bundle? = null

    /**
     * The adapter is dereferenced with !!, so this must only run between onCreateView and
     * onDestroyView.
     */
    override fun setEmergencyEvents(emergencyEvents: Collection<EmergencyEventData>) {
        noEvents = emergencyEvents.isEmpty()

        adapter!!.let {
        logD(AddEventsNameProvider)
        for (emergencyEventData in emergencyEvents) {
        // Re-insert an already known event so the stored instance is replaced
        if (!it.seenIds.add(emergencyEventData)) {
            it.seenIds.remove(emergencyEventData)
            it.seenIds.add(emergencyEventData)
        }
    }
        // The whole set is sorted again on each batch, so a page that arrives late still lands in
        // date order.
        it.events = it.seenIds.sortedWith(EventDateComparator<EmergencyEventData>()).toTypedArray()

        it.events.forEach { data -> data?.let { logV(EventDebugInfo(it)) } }
        if (it.isSelectionEnabled.not()) {
            it.refreshSelection()
        }
        }

        // Runs after the data changes because the id in the arguments may point at an event that
        // only this batch delivered.
        selectEventFromArguments()
    }


    /**
     * Selects the event whose id is stored in the arguments. For example, with event ids [5, 9,
     * 12] and a stored id of 9, index 1 is selected and becomes the action mode target. If no
     * event has that id, nothing changes.
     */
    fun selectEventFromArguments() {
        logD({ "forceSelectFromNotification: containsKey: " + (arguments?.containsKey("extra_emergency_event_data_id") == true) })
        if (arguments?.containsKey("extra_emergency_event_data_id") == true) {
                logD({ "forceSelectFromNotification: dataId: " + arguments?.getLong("extra_emergency_event_data_id") })
                arguments?.let { args ->
                val dataId = args.getLong("extra_emergency_event_data_id")
                adapter?.apply {
                    val eventFound = events.firstOrNull { it?.id == dataId }
                    val foundIndex = eventFound?.let { events.indexOf(it) }
                    if (foundIndex != null && foundIndex != -1) {
                        selectedPosition = foundIndex
                        actionModeController!!.updateTarget(eventFound, "")
                        selectPosition(foundIndex)
                    }
                }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logI({ "onCreateView" })
        val view = inflater.inflate(R.layout.fragment_lwp_list1, container, false)
        // The inflated layout's root must itself be the RecyclerView, or this cast throws.
        recyclerView = view as RecyclerView
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        // The adapter calls this to drop the notification id, so later calls to
        // selectEventFromArguments do not force that selection again.
        adapter = EmergencyEventAdapter {
            // Assigning arguments after state is saved throws IllegalStateException, so the key is
            // then left in place.
            if (!isStateSaved) {
                arguments?.let {
                    logD({ "removeForceSelectFromNotification: containsKey: " + it.containsKey("extra_emergency_event_data_id") })
                    if (it.containsKey("extra_emergency_event_data_id")) {
                        it.remove("extra_emergency_event_data_id")
                        arguments = it
                    }
                }
            }
        }
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(LoadMoreScrollListener())

        actionModeController = ActionModeController(
            activity as BaseActivity?,
            activity as FeatureListener?
        ) { arguments?.let { currentActionItem = it } }

        // The adapter and this fragment share one controller; onDestroyView clears the adapter's
        // reference and onDestroy releases it.
        adapter!!.actionModeController = actionModeController
        return recyclerView
    }

    override fun onDestroy() {
        logI { "onDestroy" }
        actionModeController?.let { it.release()
        actionModeController = null }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaching here stops the recycler and the controller from holding on to a view that has
        // been torn down.
        adapter?.actionModeController = null
        recyclerView?.adapter = null
        recyclerView = null
        super.onDestroyView()
    }

    override fun onPause() {
        logI { "onPause" }
        viewModelHolder.withFeature {
            it.presenter.onPause()
        }

        valviRoStateHolder.withFeature {
            logD(SetJournalStartedLog(false))
            it.emergencyInteractor.setEmergencyJournalStarted(false)
        }
        // Ends the subscribeOnPop made in onResume, so resumes do not pile them up.
        valviRoStateHolder.onDestroy()
        // Runs after the journal flag is cleared, reversing the order used in onResume.
        valviRoService.pause()
        super.onPause()
    }

    override fun onResume() {
        logI { "onResume" }
        super.onResume()
        viewModelHolder.withFeature {
            it.presenter.onResume(this)
            // Always asks for page 1 on resume, whatever pageNumber holds.
            it.presenter.onLoadNext(1)
        }

        // The hosting activity must implement GuiStateHost; if it is null or of another type, this
        // line throws.
        valviRoService.sendCallResponse((activity as GuiStateHost?)!!.getNavigator(), R.string.warning_valviro)
        valviRoStateHolder.subscribeOnPop(activity as Updatable?)
        valviRoStateHolder.withFeature {
            logD(SetJournalStartedLog(true))
            it.emergencyInteractor.setEmergencyJournalStarted(true)
        }

        // Covers the case where events are already loaded when the screen resumes with a new id in
        // its arguments.
        selectEventFromArguments()
    }

    override fun onEvent(error: BindViewException) {
    }

    private inner class LoadMoreScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            if (noEvents) return

            // For example, with 20 items and item 19 the last visible one, the next page is
            // requested; an empty list also requests one.
            if (layoutManager!!.findLastVisibleItemPosition() == layoutManager.itemCount - 1
                || layoutManager.itemCount == 0
            ) {
                viewModelHolder.withFeature {
                    it.presenter.onLoadNext(++pageNumber)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun setEnabled(enabled: Boolean) {
        // Returns without change when the fragment has no context.
        val scale = context?.resources?.displayMetrics ?: return
        // When enabled, the view's right margin is set to 56dp; otherwise it is reset to 0, and
        // the other margins keep their values.
        val actionButtonMinSize = scale.dpToPx(56)
        val defaultActionButtonMinSize = scale.dpToPx(0)
        (view?.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.setMargins(
                it.leftMargin, it.topMargin,
                if (enabled) actionButtonMinSize else defaultActionButtonMinSize,
                it.bottomMargin
            )
        }
    }

}
