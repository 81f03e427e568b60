/*
 * Supplies the history feature as a navigation item and owns its playback presenter. initialize()
 * must run first: it reads the recorder server URL and key from settings and builds a REST client.
 * It then wires a HistoryPlayerPresenter with the repository, user and sound components, and
 * builds the tab ActionItem. History callbacks reach registered listeners through one composite
 * listener. Until initialize() runs, getState2() and getDefaultItem() return null; dispose2()
 * drops the context and stops the presenter.
 */
package app.history

import android.content.Context
import android.os.Bundle
import api.ApiFailure
import app.recorder.RecorderApi as ApiService
import app.audio2.SoundControl
import app.channel.ChannelManager
import app.circleanim.HistoryFragment
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connection3.ConnectionManager
import app.feature3.ActionItem
import app.feature3.ActionItemBuilder
import app.feature3.ActionItemAdapter
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.FeatureWrapper
import app.feature3.ItemDetails
import app.feature3.ItemSource
import app.history2.HistoryRepository
import app.http.RecorderKeyInterceptor
import app.menu.TrafficInterceptor
import app.missedcalls.CallState
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.model.HistoryEvent
import util.Disposables
import download.EventBus
import java.util.concurrent.ConcurrentHashMap
import settings.SettingsStore
import store.StoreManager
import unnamed.ApiServiceFactory

class ChannelController() : ItemSource {

    lateinit var manager: HistoryManager
    /**
     * Each lookup resolves its component on the first .value access, so nothing is fetched until
     * initialize() or a callback needs it.
     */
    private val userManagerLookup = lazy { AppComponentHolder.getComponent(UserManager::class.java) }

    private val channelManagerLookup = lazy { AppComponentHolder.getComponent(ChannelManager::class.java) }
    private val settingsLookup = lazy { AppComponentHolder.getComponent(SettingsStore::class.java) }
    private val soundControlLookup = lazy { AppComponentHolder.getComponent(SoundControl::class.java) }
    private val mainService = lazy { AppComponentHolder.getComponent(StoreManager::class.java) }
    private val customFragmentHandler = FeatureWrapper(CallState::class.java)
    var context: Context? = null
    private val connectionManager = lazy { AppComponentHolder.getComponent(ConnectionManager::class.java) }

    /**
     * A concurrent map lets listeners be added or removed while the composite iterates, without a
     * ConcurrentModificationException.
     */
    private val historyListeners = ConcurrentHashMap<Any, HistoryListener>()
    var tabConfig: ActionItem? = null

    // forwards history callbacks to every registered listener
    private val historyCompositeListener = object : HistoryListener {
        override fun onEvent(event: HistoryEvent) {
            historyListeners.values.forEach {
                it.onEvent(event)
            }
        }

        override fun onClear() {
            historyListeners.values.forEach {
                it.onClear()
            }
        }
    }

    override fun initialize(ctx: Context) {
        EventBus.log { "enable" }
        this.context = ctx
        // Missing settings fall back to an empty URL and key.
        val serverURL = settingsLookup.value.getString("recorder_server", "") ?: ""
        val serverKey = settingsLookup.value.getString("recorder_key", "") ?: ""

        val trafficRecorder = AppComponentHolder.mainService!!

        val mRestClientBuilder = ApiServiceFactory(
            serverURL,  //URL of the API service
            ApiService::class.java,  //API specific interface
            EventBus(),
            Triple(30L, 40L, 60L),
            true
        )

        mRestClientBuilder.recorderInterceptor = RecorderKeyInterceptor(serverKey)
        mRestClientBuilder.trafficInterceptor = TrafficInterceptor(trafficRecorder = trafficRecorder)

        // If the client cannot be built, the failure is posted to the bus and the presenter
        // receives null as its client, so initialize() itself does not fail.
        val mRestClient: ApiService? = try {
            mRestClientBuilder.createService()
        } catch (e: Exception) {
            EventBus.post(ApiFailure(e))
            null
        }

        // Empty path when external storage is unavailable.
        val cacheDir = ctx.externalCacheDir?.absolutePath ?: ""
        val repository =
            HistoryRepository(
                mainService.value.getDatabase()
            )

        val channelSource = userManagerLookup.value
        val recordController = soundControlLookup.value

        val port = connectionManager.value.getStatus().port
        val ip = connectionManager.value.getStatus().host.substringBefore('.', "")
        val player = HistoryPlayerPresenter(
            observer = historyCompositeListener,
            channelLookup = ::getChannel,
            userManager = channelSource,
            audioManager = recordController,
            clock = mRestClient,
            historyRepository = repository,
            typeId = port,
            cacheKey = ip,
            onEntrySelected = ::getStringByRes,
            cacheId = cacheDir,
            uajFeatureHelper = customFragmentHandler,
            // canListenChannel is true where the user may not listen (see below); the list asks whether he may
            handlePlayItemClick = { !canListenChannel(it) }
        )
        manager=player

        val builder = ActionItemBuilder(ctx, ChannelController::class.java)
        builder.titleRes = R.string.feature_history_list_title
        builder.iconRes = R.drawable.ic_history_inactive
        builder.pressedColor = R.color.navigation_drawer_inactive
        builder.normalColor = R.color.navigation_drawer_active
        builder.selectedColor = R.color.navigation_drawer_active
        builder.order = FeatureOrder.getOrder(ChannelController::class.java)
        builder.checkable = true
        builder.details = ItemDetails(HistoryFragment::class.java.name, Bundle(), false, true)
        tabConfig = builder.build()
    }

    /**
     * Passed to the presenter as channelLookup, resolving a channel id through ChannelManager.
     */
    private fun getChannel(channelId: Int) = channelManagerLookup.value.getChannelById(channelId)

    // empty string once the context has been released
    private fun getStringByRes(resId: Int): String = context?.getString(resId) ?: ""

    // true for unknown channels, restricted channels not available to the current user and broadcast calls
    private fun canListenChannel(channelId: Int): Boolean {
        val callingUser = AppComponentHolder.instance!!.getComponent(UserManager::class.java)?.getCurrentUser()
        val channel = channelManagerLookup.value.getChannelById(channelId)
        // && binds tighter than ||. A channel with the flag set that is available to the user and
        // is not a broadcast call gives false. Any broadcast call gives true.
        return channel == null || (channel.flags and 0x10) > 0 &&
            !channel.isAvailableTo(callingUser) || channel.isBroadcastCall()
    }

    override fun isAvailable(context: Context) = true

    /**
     * Null until initialize() has assigned manager.
     */
    override fun getState2(): ClientRegistry? {
        return if(::manager.isInitialized)manager else null
    }

    /**
     * Clearing context makes getStringByRes return empty strings from then on; stop() is skipped
     * when initialize() never ran.
     */
    override fun dispose2() {
        context = null
        if (::manager.isInitialized) manager.stop()
    }


    /**
     * Only the default tab item is offered; typed, per-priority and child lookups return null.
     */
    override fun <T> getTypedItems(prio: T): List<FeatureView<T>>? {
        return null
    }

    override fun getItemsFor(prio: Any?): List<ActionItem>? {
        return null
    }

    override fun getDefaultItem(): ActionItem? {
        // Null before initialize() has built the tab item.
        return tabConfig
    }

    override fun getChildren(): Collection<Event>? {
        return null
    }

}
