/*
 * Plugs video streams into the feature framework. One VideoStreamsController per feature instance
 * is built lazily by ManagerFactory. initialize subscribes it to error ids, user changes, channel
 * updates and connection status. dispose2 clears those subscriptions and stops capture and
 * playback. getItemsFor offers the start and group-selection items only for VIDEO_STREAMS
 * containers. Every subscription is kept in the controller's CompositeDisposable, so initialize
 * and dispose2 are meant to be paired.
 */
package app.channel.debug

import android.content.Context
import app.callbacks.MultiCallback
import app.callbacks3.SwitchingCallback
import app.listing.CallbackDispatcher
import app.call.flow.LevelLocationJoiner
import app.feature3.ActionItem
import app.feature3.CallType
import app.feature3.FeatureContainer
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import app.beacon3.BeaconStateMapper
import app.call.events.UncaughtErrorHandler
import app.filecache.SwitchingConsumer
import app.history.tasks.TaskRunnable
import app.callgroup.CallGroupDialogAction
import app.channel.ChannelManager
import app.connection3.ConnectionManager
import app.stream.VideoContract
import com.google.gson.GsonBuilder
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.users2.UserManager
import app.errors.ErrorReporter
import messages.ContextCallback
import app.callbacks7.CallbackDispatcher as SyncCallback
import unnamed.ServiceLookup

class VideoStreamsFeature : ItemSource {
    /**
     * Kotlin's default lazy is synchronized, so ManagerFactory runs only once even if getManager
     * is first called from several threads.
     */
    val managerLazy: Lazy<VideoStreamsController> = lazy(ManagerFactory)

    /**
     * Each call adds four subscriptions to manager.disposables. Error ids are handled on the main
     * scheduler, user and connection updates on the io scheduler.
     */
    override fun initialize(context: Context) {
        val manager = getManager()
        manager.disposables.add(manager.errorMessages
            .observeOn(manager.schedulers.mainScheduler())
            .subscribe(ContextCallback(manager, context, 12), app.errors.ErrorConsumers))
        manager.disposables.add(manager.users.observeCurrentUser()
            .map(BeaconStateMapper.emptyInfo)
            .observeOn(manager.schedulers.ioScheduler())
            .subscribe(MultiCallback(manager, context, 6), UncaughtErrorHandler.crashReporterThirteen))
        // startWith pushes the current channel before any update, so the chain gets a value right
        // away. The flatMap function is cast unchecked. doFinally runs TaskRunnable when the
        // stream completes, errors or is disposed, including by dispose2's clear.
        manager.disposables.add(manager.channels.getChannelUpdates()
            .startWith(manager.channels.getCurrentChannel())
            .flatMap(ChannelFilterMapper(manager, 1) as io.reactivex.functions.Function<Any, io.reactivex.Observable<Any>>)
            .doFinally(TaskRunnable(manager, context, 3))
            .subscribe(app.dispatch2.MultiCallback(manager, context, 9), app.errors.ErrorConsumers))
        // Status values reach SyncCallback only after passing both filters, in this order.
        manager.disposables.add(manager.connection.observeStatus()
            .observeOn(manager.schedulers.ioScheduler())
            .filter(SwitchingConsumer.syncStateFilter)
            .filter(SwitchingCallback(manager, 18))
            .subscribe(SyncCallback(manager, 24), CallbackDispatcher.crashLoggerTwentyFirst))
    }

    /**
     * clear disposes the subscriptions but leaves the composite usable for a later initialize.
     * Capture then player are stopped, each returning early when the user has no current channel.
     */
    override fun dispose2() {
        val manager = getManager()
        manager.disposables.clear()
        manager.stopCapture()
        manager.stopPlayer()
    }

    /**
     * Returns null for anything but a FeatureContainer or for other call types. For VIDEO_STREAMS
     * it returns the start item, whose listener is bound to this feature and the container,
     * followed by the group selection item.
     */
    override fun getItemsFor(o: Any?): List<ActionItem>? {
        val container = o as? FeatureContainer ?: return null
        return if (container.getCallType() == CallType.VIDEO_STREAMS) {
            listOf(
                MenuItemFactory.createItemWithListener(
                    R.string.video_streams_call_action_start_title,
                    R.drawable.selector_video_streams_start,
                    1038,
                    false,
                    VideoStreamsFeature::class.java,
                    MultiCallback(this, o, 5)
                ),
                MenuItemFactory.createItemWithListener(
                    R.string.call_group_selection_action_title,
                    R.drawable.ic_group_selection,
                    1037,
                    false,
                    VideoStreamsFeature::class.java,
                    CallGroupDialogAction.VIDEO_STREAMS
                )
            )
        } else null
    }

    override fun isAvailable(context: Context): Boolean = true

    override fun getDefaultItem(): ActionItem? = null

    /**
     * Returns the controller through its ClientRegistry interface, creating it on first use.
     */
    override fun getState2(): ClientRegistry? = getManager()

    /**
     * Returns a new empty list on each call.
     */
    override fun <T : Any?> getTypedItems(o: T): List<FeatureView<T>> = arrayListOf()

    fun getManager(): VideoStreamsController = managerLazy.value

    override fun getChildren(): Collection<Event>? = null

    /**
     * Looks up every dependency from AppComponentHolder.instance; each cast throws if the lookup
     * gives null or another type.
     */
    object ManagerFactory : () -> VideoStreamsController {
        override fun invoke(): VideoStreamsController {
            val users = ServiceLookup.get(AppComponentHolder.instance, UserManager::class.java) as UserManager
            val channels = ServiceLookup.get(AppComponentHolder.instance, ChannelManager::class.java) as ChannelManager
            val connection = ServiceLookup.get(AppComponentHolder.instance, ConnectionManager::class.java) as ConnectionManager
            val settings = ServiceLookup.get(AppComponentHolder.instance, VideoContract::class.java) as VideoContract
            // The controller uses this Gson to write and read the DynamicCall JSON. WaypointDto
            // gets both a deserializer and a serializer, and dates carry milliseconds and a zone
            // offset.
            val gson = GsonBuilder()
                .registerTypeAdapter(EmergencyEventType::class.java, EmergencyEventType.Deserializer())
                .registerTypeAdapter(WelsaFenDto::class.java, WelsaFenDto.Deserializer())
                .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
                .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                .create()
            return VideoStreamsController(users, channels, connection, settings, gson)
        }
    }
}
