/*
 * Hooks broadcast calling into the feature framework. Its controller is built on first use from
 * components that AppComponentHolder provides. initialize registers the controller's event handler
 * and subscribes to changes of its readiness flag. dispose2 undoes both in that order and then
 * stops any broadcast. Menu items come only for a users container in broadcast-call mode; the
 * other item queries give empty or null results.
 */
package app.broadcast

import android.content.Context

import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import app.feature3.ActionItem
import app.feature3.CallType
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.feature3.FeatureContainer as IUsersSource
import app.feature3.MenuItemFactory
import com.norvivex.flex.ptt100.R

import app.about.MenuAction
import api.BooleanFilters
import unnamed.SwitchCallbacks
import unnamed.TaggedLambda
import app.channel.ChannelManager
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connection3.ConnectionManager
import menu.ActionListener
import app.users2.UserManager
import io.reactivex.rxkotlin.plusAssign

class BroadcastCallFeature : ItemSource {

    /**
     * Reading this forces controllerLazy, so the first call of any member that uses the controller
     * builds it.
     */
    val controller: BroadcastCallController get() = controllerLazy.value
    /**
     * Kotlin's lazy(initializer) is synchronized, so the controller is created at most once even
     * across threads.
     */
    @JvmField
    val controllerLazy = lazy(ControllerFactory)

    override fun initialize(ctx: Context) {
        controller.apply {
            AppComponentHolder.registerObserver(eventHandler)

            // distinctUntilChanged passes only changes of the flag on to the filter and
            // subscriber. The BehaviorSubject replays its current value on subscribe, so the first
            // value seen is the current one.
            disposables.plusAssign(broadcastingReady
                    .distinctUntilChanged()
                    .filter(BooleanFilters.negatedBooleanFilter)
                    .subscribe(TaggedLambda(this, 11), SwitchCallbacks.instance13))
        }
    }

    override fun getState2(): ClientRegistry = controller.store

    /**
     * clear() disposes the subscriptions but keeps the container usable, so a later initialize can
     * add to it again.
     */
    override fun dispose2() = controller.run {
        disposables.clear()

        AppComponentHolder.unregisterObserver(eventHandler)

        reset()
    }

    /**
     * Returns a new empty list on each call; this feature offers no typed views.
     */
    override fun <T : Any> getTypedItems(context: T): List<FeatureView<T>> = ArrayList()

    override fun getDefaultItem(): ActionItem? = null

    override fun getItemsFor(context: Any?): List<ActionItem>? {
        return when (context) {
            is IUsersSource -> {
                // Both items appear only when the container's call type is BROADCAST_CALL. Any
                // other call type, and any other context, yields null rather than an empty list.
                if (context.getCallType() == CallType.BROADCAST_CALL) listOf(
                        MenuItemFactory.create(R.string.broadcast_call_action_start_title,
                                R.drawable.selector_broadcast_call_start,
                                1037,
                                false,
                                BroadcastCallFeature::class.java,
                                ActionListener(this, context, 0)),
                        MenuItemFactory.create(R.string.call_group_selection_action_title,
                                R.drawable.ic_group_selection, 1036, false,
                                BroadcastCallFeature::class.java, MenuAction.BROADCAST))
                else null
            }
            else -> null
        }
    }

    /**
     * Available on every context, with no check.
     */
    override fun isAvailable(context: Context): Boolean = true

    override fun getChildren(): Collection<Event>? = null

    /**
     * Each component is required. If one is missing, the !! throws on first controller access.
     */
    private object ControllerFactory : () -> BroadcastCallController {
        override fun invoke(): BroadcastCallController = BroadcastCallController(
                AppComponentHolder.getComponent(UserManager::class.java)!!,
                AppComponentHolder.getComponent(ChannelManager::class.java)!!,
                AppComponentHolder.getComponent(ConnectionManager::class.java)!!)
    }

}
