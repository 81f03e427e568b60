/*
 * Location feature that, on initialize, invokes a PermissionCallback, builds a LocationTracker and
 * hands its update stream to the LocationSource, both fetched lazily from Koin. dispose2 undoes
 * this in a fixed order: detach the stream, stop the tracker's subscriptions, clear the config
 * source, then unregister listeners from the last manager. The feature offers no items, views or
 * children.
 */
package app.location

import android.content.Context
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import logging.logInfo
import callbacks.PermissionCallback
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import location2.LocationSource
import org.koin.core.component.KoinComponent

internal class CalterixMapFeature : ItemSource, LocationMarker, KoinComponent {
  val configStore: PermissionCallback by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getKoin().get<PermissionCallback>()
  }
  val service: LocationSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getKoin().get<LocationSource>()
  }

  override fun isAvailable(context: Context) = true

  override fun initialize(ctx: Context) {
    logInfo { "enable" }
    configStore.invoke()
    // The tracker reads this once, in its constructor, as both the repost period and the staleness
    // threshold, so 40 000 ms is added to whatever getTimestamp() returns.
    locationTracker = LocationTracker { service.getTimestamp() + 40_000 /* 40 seconds */ }
    service.setLocationListener(locationTracker!!.getLocationUpdates(ctx))
  }

  override fun getState2(): ClientRegistry? = null

  override fun getDefaultItem(): ActionItem? = null
  override fun getItemsFor(item: Any?): List<ActionItem>? = null
  override fun <T> getTypedItems(item: T): List<FeatureView<T>>? = null
  override fun getChildren(): Collection<Event?>? = null

  var locationTracker: LocationTracker? = null

  override fun dispose2() {
    logInfo { "disable" }
    service.setLocationListener(null)
    // Tears down the tracker's shared state directly; if the weakly held manager holder was
    // already collected, its listeners are not removed here.
    locationTracker?.apply {
      locationSubscription?.dispose()
      configSource.clear()
      compositeDisposable.dispose()
      cachedConfig?.get()?.let { locationManager ->
        listeners.values.forEach { listener ->
          removeListener(locationManager.manager, listener)
        }
      }
      cachedConfig?.clear()
    }
    // Dropping the tracker lets a later initialize build a fresh one.
    locationTracker = null
  }
}
