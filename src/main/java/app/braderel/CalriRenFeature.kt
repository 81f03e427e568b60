/*
 * Builds a checkable, always-shown navigation action item for an alarm screen and keeps it in step
 * with a component connection. initialize() stores the context, builds the item, creates the
 * notifier on the main thread, plugs two listeners into process-wide key receivers and subscribes
 * to the component's presenter streams. dispose2() undoes those steps. initialize() must run
 * first: openMainActivity() needs the stored context and getDefaultItem() the built item.
 */
package app.braderel

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.ptt100.R
import app.feature3.ActionItem
import app.feature3.ActionItemBuilder
import app.feature3.ActionItemAdapter
import app.feature3.FeatureView
import app.feature3.FeatureWrapper
import app.feature3.ItemDetails
import app.feature3.ItemSource
import app.menu.ColorParser
import app.menu.LifecycleHost
import app.listing.CallbackDispatcher
import app.call.flow.LevelLocationJoiner
import app.errors.DispatchingCallback
import app.beacon3.BeaconResponseMapper
import app.beacon3.ResponseMapper
import app.fenbetec.ValueMapper
import app.crash2.SonimKeyReceiver
import app.ptt.PttButtonReceiver
import app.callbacks3.SwitchingCallback
import app.map5.StubSubscriber
import app.dispatch7.EmergencyInteractor
import app.connect.ClientRegistry
import app.connection.ComponentConnection
import app.callbacks.MultiCallback
import app.functions.ErrorFunction
import logging.Logger2
import app.rx.ErrorFallbacks
import java.util.ArrayDeque

class CalriRenFeature : SubjectOwner(), ItemSource {

    var featureConfig: ActionItemAdapter? = null
    private var context: Context? = null
    private var alarmView: CalriRenNotifier? = null
    private var workerListener: RefreshListener? = null
    private var periodicListener: SyncOnStartListener? = null
    private val mainActivityHelper: Lazy<MainScreenProvider> = org.koin.java.KoinJavaComponent.inject(MainScreenProvider::class.java)
    private var lastAlarmId: Long = -1
    private val connection = ComponentConnection()
    private val featureWrapper = FeatureWrapper(CalriRenFeature::class.java)

    fun openMainActivity() {
        // context!! throws if initialize() has not stored a context yet; the "feature" extra
        // carries this class's canonical name.
        val intent: Intent = mainActivityHelper.value.createMainIntent(context!!).addFlags(0x00008000).addFlags(0x10000000).putExtra("feature", CalriRenFeature::class.java.canonicalName)
        context?.startActivity(intent)
    }

    @SuppressLint("CheckResult")
    override fun initialize(ctx: Context) {
        this.context = ctx
        // The builder result is cast to ActionItemAdapter, so a builder returning another type
        // throws ClassCastException here; the details point at CalriRenFragment with an empty
        // Bundle.
        featureConfig = ActionItemBuilder(ctx, CalriRenFeature::class.java).apply {
            setTitleRes(R.string.Yellow_alarm)
            setIconRes(R.drawable.ic_action_yellow_alarm_active)
            setPressedColor(R.color.navigation_drawer_inactive)
            setNormalColor(R.color.navigation_drawer_active)
            setSelectedColor(R.color.navigation_drawer_active)
            setOrder(30)
            setCheckable(true)
            alwaysShown = true
            setDetails(ItemDetails(CalriRenFragment::class.java.name, Bundle(), false, true))
        }.build() as ActionItemAdapter
        ColorParser.runOnMainThread {
            this.notifier = CalriRenNotifier(ctx)
        }

        // The listeners go into shared static collections and slots of SonimKeyReceiver and
        // PttButtonReceiver, so they stay registered beyond this object until dispose2() removes
        // them; a second initialize() without dispose2() adds a second pair and overwrites the PTT
        // slots.
        fun CalriRenFeature.initCalriRenControls() {
            periodicListener = SyncOnStartListener(this)
            workerListener = RefreshListener(this)
            SonimKeyReceiver.activeSubscriptions.add(periodicListener!!)
            SonimKeyReceiver.pendingActions.add(workerListener!!)
            PttButtonReceiver.pttController = periodicListener
            PttButtonReceiver.buttonCallback = workerListener
        }
        initCalriRenControls()
        // Each new component switches the Long stream to the new presenter's source,
        // bindToLifecycle ties it to this owner, and errors fall back to
        // StubSubscriber.PASSTHROUGH rather than ending AlarmLevelHandler's input.
        connection.observeComponent()
            .map(EmergencyInteractor::calriRenPresenter)
            .switchMap(BeaconResponseMapper.sourceObject as io.reactivex.functions.Function<app.dispatch7.EmergencyViewModel, io.reactivex.Observable<Long>>)
            .compose(bindToLifecycle())
            .onErrorResumeNext(StubSubscriber.PASSTHROUGH as io.reactivex.ObservableSource<Long>)
            .subscribe(AlarmLevelHandler(this, 0))
        // Here the lifecycle binding comes before the error fallback, and firstElement() plus the
        // boolean filter make DispatchingCallback run at most once, and only if the first value is
        // true.
        connection.observeComponent()
            .map(EmergencyInteractor::calriRenPresenter)
            .compose(bindToLifecycle())
            .onErrorResumeNext(ErrorFallbacks.EMPTY)
            .switchMap(ResponseMapper.timeLeftPositive as io.reactivex.functions.Function<app.dispatch7.EmergencyViewModel, io.reactivex.Observable<Boolean>>)
            .firstElement()
            .filter(CallbackDispatcher.booleanIdentity)
            .subscribe(DispatchingCallback(this, 20), LevelLocationJoiner.REPORT_AND_LOG_ERROR)
        connection.onConnected(PresenterEventHandler(this, 0))
        connection.connectionState().map(ValueMapper.EXPECTED_CODE).subscribe(SwitchingCallback(this, 19))
    }

    /**
     * Teardown mirrors initialize(): both PTT slots are set to null unconditionally, and the
     * connection is released before it is disconnected.
     */
    override fun dispose2() {
        stop()
        notifier?.cancelNotification()
        periodicListener?.let { SonimKeyReceiver.activeSubscriptions.remove(it) }
        workerListener?.let { SonimKeyReceiver.pendingActions.remove(it) }
        PttButtonReceiver.pttController = null
        PttButtonReceiver.buttonCallback = null
        connection.release(ErrorFunction.publishResponse, ErrorFunction.reportError)
        connection.disconnect()
        featureWrapper.onDestroy()
    }

    override val source: ComponentConnection
        get() = connection

    override fun updateState() {
        // Only the current session's presenter is asked; a refresh already running is left alone.
        connection.observeComponent()
            .take(1)
            .map(EmergencyInteractor::calriRenPresenter)
            .subscribe({ it.refreshIfIdle(it.interactor) }, LevelLocationJoiner.REPORT_AND_LOG_ERROR)
    }

    /**
     * Reports available for any context.
     */
    override fun isAvailable(context: Context): Boolean = true

    /**
     * Null until initialize() has built the item.
     */
    override fun getDefaultItem(): ActionItem? = featureConfig

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(type: T): MutableList<FeatureView<T>>? = null

    override fun getItemsFor(type: Any?): MutableList<ActionItem>? = null

    /**
     * A new deque is built on every call, holding PERIODIC_START before PERIODIC_STOP, so callers
     * can change it without affecting later calls.
     */
    override fun getChildren(): MutableCollection<Event>? {
        return object : ArrayDeque<Event>() {
            init {
                add(Event.PERIODIC_START)
                add(Event.PERIODIC_STOP)
            }
        }
    }
}
