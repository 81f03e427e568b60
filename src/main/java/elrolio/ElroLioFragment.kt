/*
 * Builds one drawer action item and feeds LwpEventSource streams into subscriptions held in a
 * single CompositeDisposable. initialize must run first, since it builds the item that
 * getDefaultItem returns, creates the notifier and subscribes to events. subscribeStatus and
 * subscribeConnection add to the same composite, so dispose2 cancels them all together. As an
 * ItemSource it supplies only that default item.
 */
package elrolio

import android.content.Context
import android.os.Bundle
import app.base.SyncAwareViewModel
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.ActionItemBuilder
import app.feature3.ActionItemAdapter
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.FeatureWrapper
import app.feature3.ItemDetails
import app.feature3.ItemSource
import app.filter.MultiHandler
import app.functions.ErrorFunction
import app.solvenia.ValviRoFeature
import app.menu.LifecycleHost
import app.multisend.ActionHandler
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.fdx_call.domain.sip.CallbackDispatcher
import com.norvivex.flex.ptt100.R
import logging.Logger2
import valviro.ValviRoAlarmNotifier
import io.reactivex.disposables.CompositeDisposable
import ui.lwp.ElroLioFragment as ElroLioConfig
import lwpevents.LwpEventSource
import util.Disposables as DisposableHelpers

class ElroLioFragment : LifecycleHost(), ItemSource {

    private val disposables = LwpEventSource()

    private val events: List<Event> = listOf(
            Event.LWP_CREATE, Event.LWP_DELETE, Event.LWP_UPDATE,
            Event.LWP_HAS_DISPATCHER, Event.LWP_RELEASE
    )

    private val selfHolder = FeatureWrapper(
            ElroLioFragment::class.java)
    private val otherHolder = FeatureWrapper(
            ValviRoFeature::class.java)

    private var subscriptions = CompositeDisposable()
    var config: ActionItemAdapter? = null

    private var controller: ValviRoAlarmNotifier? = null
    val worker = SyncAwareViewModel()


    /**
     * Reports the five LWP event constants as children, not any view items.
     */
    override fun getChildren(): Collection<*> {
        return events
    }

    override fun initialize(ctx: Context) {
        // Replaced rather than cleared, so running initialize again after dispose2 does not reuse
        // the disposed composite.
        subscriptions = CompositeDisposable()

        val builder = ActionItemBuilder(ctx, ElroLioFragment::class.java)
        builder.titleRes = R.string.lone_worker
        builder.iconRes = R.drawable.ic_lw_inactive
        builder.pressedColor = R.color.navigation_drawer_inactive
        builder.normalColor = R.color.navigation_drawer_active
        builder.selectedColor = R.color.navigation_drawer_active
        builder.order = FeatureOrder.getOrder(ElroLioFragment::class.java)

        val name = ElroLioConfig::class.java.name
        builder.details = ItemDetails(name, Bundle(), false, false)

        // The cast throws ClassCastException if the builder returns another item type; config
        // stays null until this runs.
        config = builder.build() as ActionItemAdapter

        controller = ValviRoAlarmNotifier(ctx)
        val flowable = disposables.observeEvents()
        // bindToLifecycle ends the stream with the host's lifecycle; the consumer is empty, so all
        // work happens in doOnNext, and errors go to a shared logger.
        val bundle = flowable.compose(bindToLifecycle())
                .doOnNext(CallbackDispatcher(this, 9))
                .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), MultiHandler.ERROR_LOGGER_26)
        DisposableHelpers.add(subscriptions, bundle)
    }

    /**
     * Each call adds a new subscription to the same observeState stream, so calling it twice runs
     * the handler twice per emission.
     */
    fun subscribeStatus() {
        val bundle = disposables.observeState()
            .subscribe(app.status.CallbackDispatcher.ON_GENERIC_STATUS, app.listing.CallbackDispatcher.stackTracePrinterFirst)
        DisposableHelpers.add(subscriptions, bundle)
    }

    fun subscribeConnection() {
        val bundle = disposables.observeState()
                .subscribe(ActionHandler.CANCEL_JOBS_20, ErrorFunction.printStackTrace)
        DisposableHelpers.add(subscriptions, bundle)
    }

    /**
     * Subscriptions are cancelled first so no handler fires during teardown; the notifier gets -1,
     * then the worker and both holders stop, and the event source is released last.
     */
    override fun dispose2() {
        Logger2.debug("c", "disable")
        subscriptions.dispose()
        controller?.updateNotification(-1)
        stop()
        worker.stop()
        selfHolder.onDestroy()
        otherHolder.onDestroy()
        disposables.release()
    }

    override fun isAvailable(context: Context): Boolean {
        return true
    }

    /**
     * No state or items are supplied; callers always get null.
     */
    override fun getState2(): ClientRegistry? {
        return null
    }

    /** The drawer item that initialize builds (Lone worker, opening the lone-worker screen). */
    override fun getDefaultItem(): ActionItem? {
        return config
    }

    /**
     * Typed and targeted lookups return null rather than an empty list, so callers must
     * null-check.
     */
    override fun <T : Any?> getTypedItems(items: T): List<FeatureView<T>>? {
        return null
    }

    override fun getItemsFor(target: Any?): List<ActionItem>? {
        return null
    }

    companion object {
        /** No flags set. */
        const val DEFAULT_FLAGS = 0
    }
}
