/*
 * Supplies the channel list entry for the navigation drawer and sends channel updates to one
 * shared consumer. initialize must run first, because it stores the FeatureManager and builds the
 * item that getDefaultItem returns; until then getSortedChannels never waits on the zones feature.
 * The two subscribe methods pick one of two pipelines based on AccountSettings flags. Both start
 * from getSortedChannels, turn each channel list into a ChannelHolder and pass it to tickerLazy,
 * and their subscriptions stay in disposables until dispose2.
 */
package app.channellist

import android.content.Context
import android.os.Bundle
import app.beacon3.BeaconResponseMapper
import app.channel.ChannelManager
import app.channel3.ChannelListFragment
import app.config.Channel2
import app.config.ChannelEntityMapper
import app.config.UserEntityMapper
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.ActionItemAdapter
import app.feature3.ActionItemBuilder
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemDetails
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import app.features3.FeatureManager
import app.users2.UserManager
import beacon.presenter.AccountSettings
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R
import app.callbacks4.DispatchingConsumer
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import rx.dispatch.TaskDispatcher
import unnamed.SwitchDispatcher2
import zones.ZonesFeature
import emergency2.AudioSession

class ChannelListPresenter : ItemSource, KoinComponent {

    /**
     * Resolved when the presenter is constructed; AppComponentHolder.instance!! throws if the
     * holder has no instance yet, so construction must come after the holder is set up.
     */
    val channelManager: ChannelManager = AppComponentHolder.instance!!.getComponent(ChannelManager::class.java)

    /**
     * May resolve to null; then getItemsFor throws.
     */
    private val userManager: UserManager? by lazy { AppComponentHolder.getComponent(UserManager::class.java) }
    /**
     * Created on the first emission, and every subscription from either subscribe method delivers
     * into this single consumer.
     */
    private val tickerLazy: DispatchingConsumer by lazy { DispatchingConsumer(this, 16) }
    private val channelStateLazy: AccountSettings by inject()
    private val channelFilterLazy: ChannelEntityMapper by inject()
    private val channelSettingsLazy: UserEntityMapper by inject()
    private var actionItem: ActionItemAdapter? = null
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Assigned only in initialize; while it is null, getSortedChannels treats the zones feature as
     * absent.
     */
    private var featureManager: FeatureManager? = null

    /**
     * The emergency audio session that channel removals from the list are dispatched to.
     */
    val stateSource = lazy { AudioSession() }

    override fun initialize(ctx: Context) {
        this.featureManager = AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)
        val actionItemBuilder: ActionItemBuilder = ActionItemBuilder(ctx, ChannelListPresenter::class.java)
        actionItemBuilder.titleRes = R.string.feature_channel_list_title
        actionItemBuilder.iconRes = R.drawable.ic_groups_inactive
        actionItemBuilder.pressedColor = R.color.navigation_drawer_inactive
        actionItemBuilder.normalColor = R.color.navigation_drawer_active
        actionItemBuilder.selectedColor = R.color.navigation_drawer_active
        actionItemBuilder.order = FeatureOrder.getOrder(ChannelListPresenter::class.java)
        actionItemBuilder.details = ItemDetails(
            ChannelListFragment::class.java.name,
            Bundle(),
            false,
            true
        )
        this.actionItem = actionItemBuilder.build() as ActionItemAdapter?
    }

    /**
     * With z set, this does nothing unless settings are missing or hardware channel keys are in use. Each
     * call adds another subscription, and they all publish until dispose2.
     */
    fun subscribeSortedChannels(z: Boolean) {
        if (z) {
            val channelState = getChannelState()
            if (channelState != null && !channelState.isUseHwIntentsChannel()) {
                return
            }
        }
        val channelState = getChannelState()
        val observable: Observable<ChannelHolder>
        // When the reverse flag is set, each emitted list goes through a new TaskDispatcher(this,
        // 7) and the result is cast to ChannelHolder; otherwise getChannelHolders supplies the
        // holders through SwitchDispatcher2.
        if (channelState != null && channelState.isUseHwIntentsChannelReverse()) {
            observable = getSortedChannels().map { channels -> TaskDispatcher(this, 7).apply(channels) as ChannelHolder }
        } else {
            observable = getChannelHolders()
        }
        // Errors are only printed; the stream then ends and this subscription stops publishing,
        // while the other subscriptions in disposables keep running.
        disposables += observable.subscribe(
            { holder -> tickerLazy.accept(holder) },
            { error -> error.printStackTrace() }
        )
    }

    /**
     * Same gate as subscribeSortedChannels, but the branch choice is reversed: reversed channel keys
     * takes getChannelHolders here.
     */
    fun subscribeUnsortedChannels(z: Boolean) {
        if (z) {
            val channelState = getChannelState()
            if (channelState != null && !channelState.isUseHwIntentsChannel()) {
                return
            }
        }
        val channelState = getChannelState()
        val observable: Observable<ChannelHolder>
        if (channelState != null && channelState.isUseHwIntentsChannelReverse()) {
            observable = getChannelHolders()
        } else {
            observable = getSortedChannels().map { channels -> TaskDispatcher(this, 7).apply(channels) as ChannelHolder }
        }
        disposables += observable.subscribe(
            { holder -> tickerLazy.accept(holder) },
            { error -> error.printStackTrace() }
        )
    }

    fun getSortedChannels(): Observable<List<Channel2>> {

        // The list is read once per call, so every value the returned Observable emits is this
        // same snapshot, even if the channels change later.
        val channels = channelManager.getChannels()
        val deactivateSubject = PublishSubject.create<Any>()
        val observableZones = PublishSubject.create<Any>()
        // Without the zones feature, or before initialize, the snapshot is emitted once and the
        // stream completes.
        if (this.featureManager?.hasFeature(ZonesFeature::class.java) != true) {
            return Observable.just<List<Channel2>>(channels)
        }

        val manager = AppComponentHolder.getComponent(FeatureManager::class.java)!!
        val obViewObserveFeatureListener = manager.observeFeature(ZonesFeature::class.java)
        // Listens for the zones feature and waits for its first enabled state. It then switches to
        // the stream that BeaconResponseMapper.justLevelId gives for the feature instance and
        // replaces each value of that stream with the snapshot, so nothing is emitted until the
        // feature is enabled.
        return obViewObserveFeatureListener
            .takeUntil(deactivateSubject)
            .filter { feature -> feature.enabled }
            .take(1)
            .map { feature -> feature.instance }
            .switchMap(BeaconResponseMapper.justLevelId as io.reactivex.functions.Function<Any?, Observable<Any>>)
            .map { _ -> channels }

    }

    /**
     * A new SwitchDispatcher2(this, 8) is built for each list, and its result is cast to
     * ChannelHolder.
     */
    fun getChannelHolders(): Observable<ChannelHolder> =
        getSortedChannels().map { channels -> SwitchDispatcher2(this, 8).apply(channels) as ChannelHolder }

    /**
     * Although the return type is nullable, this returns the injected non-null property, which
     * Koin resolves on first access.
     */
    fun getChannelState(): AccountSettings? {
        return this.channelStateLazy
    }

    /**
     * Provides no children, no registry and no typed feature views; only the default item and
     * getItemsFor supply entries.
     */
    override fun getChildren(): Collection<Event>? {
        return null
    }

    override fun getDefaultItem(): ActionItem? {
        return this.actionItem
    }

    override fun getState2(): ClientRegistry? {
        return null
    }

    override fun getItemsFor(o: Any?): List<ActionItem>? {
        if (o is Channel2) {
            val userEntity = channelSettingsLazy.toUserEntity(userManager!!.getCurrentUser())
            // Both conditions must hold: the channel entity is marked emergency and the current
            // user's config allows release. For example, an emergency channel shown to a user
            // without releaseEmergency gets no items.
            if (channelFilterLazy.toEntity(o).isEmergency && userEntity.config.releaseEmergency) {
                // Pressing the item calls channelManager.releaseEmergency with the same channel
                // the items were requested for.
                return listOf<ActionItem>(
                    MenuItemFactory.createItemWithListener(
                        R.string.action_release_emergency,
                        R.drawable.selector_action_release_emergency,
                        800,
                        true,
                        ChannelListPresenter::class.java
                    ) { _ ->
                        channelManager.releaseEmergency(o)
                    }
                )
            }
        }
        // Returns null, not an empty list, for arguments that are not channels and for channels
        // that fail either check.
        return null
    }

    override fun <T : Any?> getTypedItems(t: T): List<FeatureView<T>>? {
        return null
    }

    override fun isAvailable(context: Context): Boolean {
        return true
    }

    /**
     * clear disposes every subscription but leaves the composite usable, so subscribe calls made
     * after this still take effect.
     */
    override fun dispose2() {
        disposables.clear()
    }

    /**
     * Wraps one channel, possibly null, as the value passed to tickerLazy. Equality compares
     * channels with Channel2.equals while the hash is channelId, so two equal channels must share
     * a channelId for hashed collections to find them.
     */
    class ChannelHolder(val channel: Channel2?) {

        /**
         * Builds an empty holder; any two empty holders are equal and both hash to 0.
         */
        constructor() : this(null)

        override fun equals(obj: Any?): Boolean {
            if (this === obj) {
                return true
            }
            if (obj !is ChannelHolder) {
                return false
            }
            if (this.channel != obj.channel) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            if (this.channel == null) {
                return 0
            }
            return this.channel.channelId
        }

        override fun toString(): String {
            return "ChannelHolder(channel=" + this.channel + ')'
        }
    }
}
