/*
 * Tracks which home-screen feature matches the current user and exposes that feature's default
 * item as its own. initialize resolves the type from the current user through ConfigHelper, maps
 * it to a class in featureClasses and asks the FeatureManager for that feature's default item. It
 * then subscribes to user updates that yield a different type and to feature changes from the
 * manager. Both are handled by callbacks built with this host and the context until dispose2
 * clears them. applyAction can also restart the main screen as a fresh task.
 */
package app.feature

import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import android.content.Context
import actions.ActionHandler
import actions2.DispatchingCallback
import app.channellist.ChannelListPresenter
import app.config.ConfigHelper
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.drawer2.NavigationDrawerFeature
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.features3.FeatureManager
import app.map4.MapFeature
import app.map5.MultiTypeHandler
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.AppLog
import com.norvivex.flex.MainScreenProvider
import download.EventBus
import userlist.UserListFeature
import android.content.Intent

class FeatureHost : ItemSource, KoinComponent {

    /**
     * Resolved from Koin on first use, which only happens when applyAction restarts the screen.
     */
    private val activityIntents: MainScreenProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<MainScreenProvider>()
    }

    override fun getChildren(): Collection<Event>? = null
    override fun getItemsFor(m: Any?): List<ActionItem>? = null
    override fun <T> getTypedItems(m: T): List<FeatureView<T>>? = null

    override fun initialize(context: Context) {
        applyAction(context, isApplied = false)
        // Only user updates whose mapped type differs from currentFeatureType get through, so
        // repeats of the same type are ignored.
        disposables.add(
            connectionProvider.observeCurrentUser()
                .map { with(ConfigHelper) { it.getRepeaterPtt() } }
                .filter { it != currentFeatureType }
                .subscribe(
                    ActionHandler(this, context, 8),
                    app.multisend.ActionHandler.ERROR_LOG_28,
                ),
        )
        // Feature changes pass only when the container's class is the one mapped to the current
        // type and its controller is not already the active feature.
        disposables.add(
            featureManager.observeFeatureChanges()
                .filter(app.call.flow.SwitchingCallback(this, 13))
                .subscribe(
                    DispatchingCallback(this, context, 8),
                    MultiTypeHandler.LOG_ERROR_0,
                ),
        )
    }

    override fun isAvailable(context: Context): Boolean = true
    /**
     * Null until applyAction has run, or when the current type has no mapped feature.
     */
    override fun getDefaultItem(): ActionItem? = activeFeature
    /**
     * Disposes both subscriptions added in initialize.
     */
    override fun dispose2() {
        // clear disposes the subscriptions but leaves the container reusable for a later
        // initialize.
        disposables.clear()
    }

    override fun getState2(): ClientRegistry? = null
    /**
     * Looked up on first access; the !! throws if the holder has no such component.
     */
    private val featureManager by lazy { AppComponentHolder.getComponent(FeatureManager::class.java)!! }
    private val connectionProvider by lazy { AppComponentHolder.getComponent(UserManager::class.java)!! }

    private var activeFeature: ActionItem? = null
    @JvmField
    var currentFeatureType: AppLog.HomeScreen = AppLog.HomeScreen.PTT

    private var disposables = CompositeDisposable()

    /**
     * Types absent from this map, such as the default PTT, leave activeFeature null.
     */
    @JvmField
    val featureClasses: Map<AppLog.HomeScreen, Class<out ItemSource>> = mapOf(
        AppLog.HomeScreen.MY_NORVIVEX to NavigationDrawerFeature::class.java,
        AppLog.HomeScreen.USER_LIST to UserListFeature::class.java,
        AppLog.HomeScreen.GROUP_LIST to ChannelListPresenter::class.java,
        AppLog.HomeScreen.MAP to MapFeature::class.java,
    )

    private fun resolveFeatureController(feature: Class<out ItemSource>?): ActionItem? {
        if (feature == null || !featureManager.hasFeature(feature)) return null
        val featureInstance = featureManager.getFeature(feature)
        return featureInstance?.getDefaultItem()
    }

    fun applyAction(context: Context, isApplied: Boolean) {
        // The type is read from the current user, not from currentFeatureType, and stored first so
        // the user-change filter in initialize compares against it.
        val type = with(ConfigHelper) { connectionProvider.getCurrentUser().getRepeaterPtt() }
        currentFeatureType = type
        activeFeature = resolveFeatureController(featureClasses[type])
        EventBus.debug {
            buildString {
                append("applyAction ")
                append(isApplied)
                append(' ')
                append(activeFeature)
                append(' ')
                append(featureClasses[currentFeatureType]?.toString())
            }
        }
        if (isApplied) {
            // CLEAR_TASK with NEW_TASK replaces the existing task with a new main screen; NEW_TASK
            // also allows starting from a non-activity context.
            val intent =
                activityIntents.createMainIntent(context)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
