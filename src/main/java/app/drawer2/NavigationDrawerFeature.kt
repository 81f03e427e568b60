/*
 * Adds a navigation drawer entry that opens ShortcutsFragment and ties the shortcut controller's
 * service to the feature lifecycle. initialize logs, starts the service and builds the entry;
 * dispose2 logs and stops the service. The entry is offered only as the default item, with no
 * typed or per-object items.
 */
package app.drawer2

import android.content.Context
import android.os.Bundle
import download.EventBus
import app.feature3.ActionItemAdapter
import app.feature3.ActionItemBuilder
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemDetails
import app.feature3.ItemSource
import app.shortcut.ShortcutController
import app.shortcuts2.ShortcutsFragment
import launcher.FeatureLauncher
import app.connect.ClientRegistry
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R

class NavigationDrawerFeature : ItemSource, KoinComponent {
  /**
   * Resolved from Koin on first access, with synchronized initialization so concurrent first
   * accesses get one instance.
   */
  private val shortcutService = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    get<ShortcutController>()
  }
  private val settingsProvider = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    get<FeatureLauncher>()
  }
  /**
   * Null until initialize runs; getDefaultItem returns it as it stands.
   */
  internal var screen: ActionItemAdapter? = null

  override fun initialize(ctx: Context) {
    EventBus.logDebug(EnableAction)
    shortcutService.value.runService()
    val builder = ActionItemBuilder(ctx, NavigationDrawerFeature::class.java)
    builder.titleRes = R.string.shortcuts_title
    builder.iconRes = R.drawable.ic_mytassta_inactive
    builder.pressedColor = R.color.navigation_drawer_inactive
    builder.normalColor = R.color.navigation_drawer_active
    builder.selectedColor = R.color.navigation_drawer_active
    // Drawer position is looked up in FeatureOrder by this class.
    builder.order = FeatureOrder.getOrder(NavigationDrawerFeature::class.java)
    // The fragment is named by its class name and gets an empty Bundle as arguments.
    builder.details = ItemDetails(ShortcutsFragment::class.java.name, Bundle(), false, true)
    screen = builder.build() as ActionItemAdapter
  }

  override fun dispose2() {
    EventBus.logDebug(DisableAction)
    shortcutService.value.stopService()
  }

  override fun getState2(): ClientRegistry? = null

  override fun getDefaultItem() = screen

  override fun isAvailable(context: Context) = true

  override fun <T> getTypedItems(forObject: T): List<FeatureView<T>>? = null

  override fun getItemsFor(forObject: Any?) = null

  override fun getChildren(): Collection<Event>? = null

  /**
   * A function object rather than a plain string: logDebug receives a () -> String that yields
   * "enable", or "disable" below.
   */
  private object EnableAction : () -> String {
    override fun invoke() = "enable"
  }

  private object DisableAction : () -> String {
    override fun invoke() = "disable"
  }

}
