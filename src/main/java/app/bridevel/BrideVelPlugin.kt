/*
 * Plugs individual calling into the host app: it offers call actions and a call badge for user
 * profiles and call-history entries, and it opens the call screen for a chosen user. initialize
 * starts the injected call view and stores the host context. It then registers for connection
 * changes and subscribes twice to the controller's call-state subject. dispose2 undoes these steps
 * in turn, and clearing the disposables there fires the hang-up hook. Connection changes reach the
 * call view as errors, and showToast only shows text while the context from initialize is still
 * held.
 */
package app.bridevel

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import actions2.DispatchingCallback
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.audio2.SoundControl
import app.call.CallType
import app.callbacks.SwitchCallback
import app.dispatch8.TaggedCallback
import app.call.flow.CallHandler
import app.call.flow.BrideVelController
import app.channel.ChannelManager
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connection3.ConnectionInfo
import app.connection3.ConnectionListener
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import bridevel.BrideVel
import app.history.SuccessfulCallHandler
import app.koin.KoinHolder
import org.koin.core.component.inject
import logging.log
import app.session.SessionController
import app.users2.UserManager
import call.BrideVelPresenter
import call.BrideVelView
import app.emergency.call.CallStateActions
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.hardware.telo.telo300.ui.individual_call.Telo300KCallActivity

class BrideVelPlugin : ItemSource, ConnectionListener,
    KoinHolder {

    /**
     * Set by initialize and cleared by dispose2; showToast shows nothing while it is null.
     */
    var hostContext: Context? = null
    /**
     * Resolved from Koin on first use; initialize calls init on it, dispose2 calls stop, and
     * connection changes reach it through showError.
     */
    val callManager: BrideVelView by inject()
    val userStateHolder = BrideVelPresenter()
    /**
     * Returned by getState2 as the plugin's ClientRegistry.
     */
    val eventSource = CallHandler()
    val stateSubject = PublishSubject.create<CallType>()
    /**
     * The same subject object under a second name, not a copy.
     */
    val stateEvents = stateSubject
    val viewModel: BrideVelController by inject()
    /**
     * Holds both subscriptions made in initialize; clear disposes them but keeps the container
     * usable, so a later initialize can add new ones.
     */
    val disposables = CompositeDisposable()
    /**
     * Looked up on first access, and the lookup may give null, as it may for the next two as well.
     */
    val capabilities: SessionController? by lazy { AppComponentHolder.getComponent(SessionController::class.java) }
    val featureFlags: ChannelManager? by lazy { AppComponentHolder.getComponent(ChannelManager::class.java) }
    val settingsRepo: SoundControl? by lazy { AppComponentHolder.getComponent(SoundControl::class.java) }
    /**
     * Unlike the lookups above, this one throws on first access if no CallStateActions component
     * is registered.
     */
    val contactsRepo: CallStateActions by lazy { AppComponentHolder.getComponent(CallStateActions::class.java)!! }

    override fun initialize(ctx: Context) {
        log { "enable" }
        // callManager is started before the observer is registered, so it is ready before any
        // connection change reaches showError.
        callManager.init()
        hostContext = ctx
        AppComponentHolder.registerObserver(this)
        // The doOnDispose hook hangs up any call when dispose2 clears the disposables.
        disposables.add(getCallState()
            .subscribeOn(Schedulers.io())
            .doOnDispose { callManager.hangUp() }
            .subscribe { event ->
                when (event) {
                    // Every branch is empty, so this subscription does nothing with the states;
                    // its effect is the hang-up hook run when it is disposed.
                    BrideVel.CallState.REQUESTED -> {}
                    BrideVel.CallState.ACTIVE -> {}
                    BrideVel.CallState.ENDED -> {}
                    else -> {}
                }

            })
        // The call states reach the state events as the call screens' states (TaggedCallback kind 2),
        // with the ringing tone of a ringing call.
        disposables.add(getCallState().subscribe(TaggedCallback(this, 2)))
    }

    /**
     * Badge for a user profile, an ImageView with the mini call icon.
     */
    class CallBadgeItem : FeatureView<UserProfile2> {
        override fun createView(context: Context?): View {
            return ImageView(context).apply { setImageResource(R.drawable.ic_call_mini) }
        }

        override fun bind(u: UserProfile2, v: View) {
            // Visibility is set in both branches because a view may be bound again for another
            // profile.
            if (u.watched) v.setVisibility(View.VISIBLE) else v.setVisibility(View.GONE)
        }

        override fun getOrder(): Int {
            return 1000
        }
    }

    /**
     * The controller's subject itself; initialize and CallStateTransformer both subscribe to it.
     */
    fun getCallState() = viewModel.callStateSubject

    fun showToast(messageRes: Int) {
        val message = hostContext?.getString(messageRes)
        if (message != null) {
            Toast.makeText(hostContext, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun startCall(username: String, callType: CallType, offline: Boolean) {
        val intent = Intent(hostContext, Telo300KCallActivity::class.java)
        // The type goes as its ordinal, so the reader must map it back with the same CallType
        // order; reordering the enum changes the meaning.
        intent.putExtra("call_type", callType.ordinal)
        intent.putExtra("call_user", username)
        intent.putExtra("call_offline", offline)
        // NEW_TASK lets a context that is not an activity start the screen; SINGLE_TOP reuses the
        // call screen when it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val context = hostContext ?: return
        context.startActivity(intent)
    }

    /**
     * Gives the call badge only for UserProfile2 entries and null otherwise; the cast is unchecked
     * because T is only known at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getTypedItems(entry: T): List<FeatureView<T>>? {
        return when(entry) {
            is UserProfile2 -> listOf(CallBadgeItem() as FeatureView<T>)
            else -> null
        }
    }

    override fun getItemsFor(target: Any?): MutableList<ActionItem> {
        val items = mutableListOf<ActionItem>()

        // With no user manager or no current user, a new UserProfile2() is used, so the checks
        // below depend on its default values.
        val currentUser = AppComponentHolder.getComponent(UserManager::class.java)?.getCurrentUser()
            ?: UserProfile2()
        val observableTarget = (target as? UserProfile2)

        // Example: a watched current user and a watched target give one call item with order 1000;
        // if both are primary and the target is online, the direct call with order 1001 follows.
        if (currentUser.watched && observableTarget != null && observableTarget.watched) {
            items.add(MenuItemFactory.createItemWithListener(R.string.action_user_individual_call_title,
                R.drawable.selector_action_call,
                1000,
                false,
                BrideVelPlugin::class.java,
                DispatchingCallback(this, observableTarget,1)))
        }

        if (currentUser.watched && observableTarget != null && observableTarget.watched &&
            currentUser.primary && observableTarget.primary && observableTarget.online
        ) {

        items.add(MenuItemFactory.createItemWithListener(R.string.action_user_direct_individual_call_title,
                    R.drawable.selector_action_direct_call,
                    1001,
                    false,
                    BrideVelPlugin::class.java,
                    SwitchCallback(this, observableTarget,2)))
        }

        // A history entry offers a call to its user with the same title, icon and order as the
        // profile call, but its listener also gets the entry.
        if (target is SuccessfulCallHandler) {
            val user = target.user

            if (currentUser.watched && user.watched) {
                items.add(MenuItemFactory.createItemWithListener(R.string.action_user_individual_call_title,
                    R.drawable.selector_action_call,
                    1000,
                    false,
                    BrideVelPlugin::class.java,
                    HistoryItemSelectAction(this, user, target)
                ))
            }
        }

        return items
    }

    override fun isAvailable(context: Context): Boolean {
        return true;
    }

    override fun getDefaultItem(): ActionItem? {
        return null
    }

    override fun getState2(): ClientRegistry {
       return (eventSource)
    }

    /**
     * A null event passes a null state on as is.
     */
    override fun onConnectionChanged(event: ConnectionInfo?) {
        callManager.showError(event?.state)
    }

    override fun getChildren(): Collection<Event>? {
        return null
    }

    /**
     * Clearing the disposables first runs the hang-up hook while callManager is still running,
     * before stop is called.
     */
    override fun dispose2() {
        log { "disable" }
        disposables.clear()
        AppComponentHolder.unregisterObserver(this)
        hostContext = null
        callManager.stop()
    }

    /**
     * The when-mapping of the session's call states: REQUESTED is 1 (ringing), ACTIVE 2 and
     * ENDED 3.
     */
    object Mappings {
        @JvmField
        val callStates = IntArray(BrideVel.CallState.values().size).also {
            it[BrideVel.CallState.REQUESTED.ordinal] = 1
            it[BrideVel.CallState.ACTIVE.ordinal] = 2
            it[BrideVel.CallState.ENDED.ordinal] = 3
        }
    }
}
