/*
 * Provides the settings entry of the navigation drawer as an ItemSource. initialize must run
 * first: it looks up FeatureManager and UserManager, reads flex mode and builds the action item,
 * whose visibility depends on flex mode and the user's "allow_stngs" setting. It also subscribes
 * to changes of that setting until dispose2 clears the subscriptions and broadcasts an intent that
 * closes settings. The other ItemSource queries return null.
 */
package settings

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.call.flow.SwitchingCallback as FlowSwitchingCallback
import app.callbacks3.SwitchingCallback
import app.callbacks4.DispatchCallback
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.emergency5.RxDispatcher
import app.feature3.ActionItem
import app.feature3.ActionItemAdapter
import app.feature3.ActionItemBuilder
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.features3.FeatureManager
import app.beacon3.BeaconStateMapper
import app.config.ConfigHelper
import app.ui.sendSecure
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.ptt100.R
import download.EventBus
import unnamed.TextFormatters

class SettingsProvider : ItemSource {

    /**
     * Accessing this before initialize throws, because it is lateinit.
     */
    lateinit var userManager: UserManager
    @JvmField
    var preferences: SharedPreferences? = null
    @JvmField
    var item: ActionItemAdapter? = null
    @JvmField
    var service: FeatureManager? = null
    @JvmField
    val disposables = io.reactivex.disposables.CompositeDisposable()
    @JvmField
    var context: Context? = null
    @JvmField
    var isFlex: Boolean = false

    override fun initialize(ctx: Context) {
        context = ctx
        service = TextFormatters.getComponent(AppComponentHolder.instance, FeatureManager::class.java) as FeatureManager?
        userManager = TextFormatters.getComponent(AppComponentHolder.instance, UserManager::class.java) as UserManager
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx)
        // context was assigned just above, so the non-null assertion holds here.
        isFlex = PreferenceStore(context!!).isFlexMode()

        // Observe the "allow_stngs" user setting
        disposables.add(userManager.observeUserConfig("allow_stngs")
                .filter(SwitchingCallback(this, 5))
                .map(BeaconStateMapper.pairString)
                .distinctUntilChanged()
                .subscribe(FlowSwitchingCallback(this, 11), RxDispatcher.noOpConsumer)
        )

        // Create action item for settings
        item = ActionItemBuilder(ctx, SettingsProvider::class.java).apply {
            titleRes = R.string.action_settings_title
            iconRes = R.drawable.ic_settings_inactive
            pressedColor = R.color.navigation_drawer_inactive
            normalColor = R.color.navigation_drawer_active
            selectedColor = R.color.navigation_drawer_active
            order = FeatureOrder.getOrder(SettingsProvider::class.java)
            // The item is shown in flex mode or when the setting is exactly "1". For example,
            // non-flex with "0", or with the setting unset (default ""), gives hidden = true,
            // while flex mode gives false whatever the setting is.
            hidden = !isFlex && !userManager.getCurrentUser().getSettingOrDefault("allow_stngs", "").equals("1", false)
            checkable = true
            // Clicks go to a DispatchCallback bound to this provider.
            clickListener = DispatchCallback(this@SettingsProvider, 1)
        }.build() as ActionItemAdapter
    }

    override fun dispose2() {
        // clear disposes the subscriptions but keeps the container usable, so a later initialize
        // can add to it again.
        disposables.clear()

        // Broadcast an intent that closes the settings
        val closePrefsIntent = Intent("flex.close.settings")
        EventBus.info { "sendBroadcast: Utils.logIntent(closePrefsIntent))" }
        // If initialize never ran, context is null and no broadcast is sent.
        context?.sendSecure(closePrefsIntent)
    }

    /**
     * The provider reports itself available for every context.
     */
    override fun isAvailable(context: Context): Boolean = true

    /**
     * This is null until initialize has built the item.
     */
    override fun getDefaultItem(): ActionItem? = item

    override fun getState2(): ClientRegistry? = null
    override fun <T> getTypedItems(o: T): List<FeatureView<T>>? = null
    override fun getItemsFor(o: Any?): List<ActionItem>? = null
    override fun getChildren(): Collection<Event>? = null
}
