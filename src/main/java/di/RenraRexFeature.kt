package di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.AppConfig2
import app.connect.AppComponentHolder
import app.features3.FeatureManager
import app.koin.KoinHolder
import org.koin.core.Koin
import download.EventBus
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource

/**
 * Contributes no action items of its own. It keeps the hot buttons interactor registered for
 * preference changes while the feature is enabled.
 */
class RenraRexFeature : ItemSource, KoinHolder {

    /** Whether the hot buttons are enabled; starts at false. */
    val enabledSubject: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.createDefault(false)

    override fun initialize(ctx: Context) {
        EventBus.log { "enable" }
        val component = AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)

        // Resolved before it is registered below. dispose2 and getInteractor read this lateinit
        // field and throw if enable never ran.
        renraRexInteractor = KoinHolder.requireKoin().get(RenraRexInteractor::class, null, null)

        preferences = PreferenceManager.getDefaultSharedPreferences(ctx)
        // dispose2 unregisters this same instance, so the field must not be replaced in between.
        preferences?.registerOnSharedPreferenceChangeListener(renraRexInteractor)

        // The check runs after the listener is wired, so the feature can disable itself right
        // after enabling.
        if (!flexSettings.isSettingsAllowed()) {
            component.disableFeature(di.RenraRexFeature::class.java)
        }
    }

    override fun isAvailable(context: Context) = true

    override fun dispose2() {
        EventBus.log { "disable" }
        preferences?.unregisterOnSharedPreferenceChangeListener(renraRexInteractor)
        preferences = null
        // Clears the interactor's init subscriptions and any view subscriptions still bound.
        renraRexInteractor.stop()
    }

    /**
     * Get the default item of this feature
     *
     * @return the default item of this feature
     */
    override fun getDefaultItem(): ActionItem? {
        return null
    }

    /**
     * Get the feature items
     *
     * @param group the group of the items (or null)
     * @return the list of items
     */
    override fun getItemsFor(group: Any?): List<ActionItem> {
        return ArrayList()
    }

    /**
     * Get the sub items of the given item
     * @param item the item can be a group item
     * @param T the type of the parent item
     * @return the list sub-items of the parent item
     */
    override fun <T> getTypedItems(item: T): List<FeatureView<T>> {
        return ArrayList()
    }

    override fun getState2() = null

    override fun getChildren(): Collection<Event>? = null

    fun getInteractor(): RenraRexInteractor {
        return renraRexInteractor
    }

    override fun getKoin(): Koin = KoinHolder.requireKoin()

    private lateinit var renraRexInteractor: RenraRexInteractor

    private var preferences: SharedPreferences? = null

    /**
     * Resolved on first use, which is the settings check in enable.
     */
    private val flexSettings: AppConfig2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(AppConfig2::class, null, null)
    }
}
