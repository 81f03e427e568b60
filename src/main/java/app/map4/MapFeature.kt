/*
 * Supplies map-related entries to the app's feature framework, both a drawer item and context
 * actions for profiles, message texts, WelsaFen objects and emergency events. initialize must run
 * before any other member that touches the presenter or the drawer item, since both are lateinit
 * and created there. getItemsFor checks the runtime type of the object it is given and builds
 * actions that either open MapFragment with a Bundle of arguments or, when the presenter reports
 * it is attached, select a user on the map already shown. The same presenter is shared by the
 * RxJava helpers, the map-ready check and the handler from getState2.
 */
package app.map4

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R

import app.config.ConfigHelper
import app.config.Message2
import app.config.UserProfile2
import app.emergency4.EmergencyController
import app.feature3.ActionItem
import app.feature3.ActionItemAdapter
import app.feature3.ActionItemBuilder
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemDetails
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import app.map3.WelsaFen
import app.map5.MapPresenter
import app.map6.MapFragment
import app.ptt3.PttUpdateHandler
import app.speech2.TaskDispatcher

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.util.regex.Pattern

class MapFeature : ItemSource, KoinComponent {

    /**
     * Assigned only in initialize and returned by getDefaultItem; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feature: ActionItemAdapter
    /**
     * Assigned in initialize; onMapReady is the only reader that checks isInitialized first, and
     * all other readers throw if initialize has not run.
     */
    lateinit var mapPresenter: MapPresenter

    override fun initialize(ctx: Context) {
        // Koin's inject is a lazy delegate, so the controller is resolved when the next line first
        // reads it, and that lookup fails if no binding is registered.
        val emergencyController: EmergencyController by inject()
        mapPresenter = MapPresenter(emergencyController = emergencyController)
        // The unchecked cast throws ClassCastException if build returns any other ActionItem type.
        val item = ActionItemBuilder(ctx, MapFeature::class.java).apply {
            titleRes = R.string.feature_osm_title
            iconRes = R.drawable.ic_map_menu_inactive
            pressedColor = R.color.navigation_drawer_inactive
            normalColor = R.color.navigation_drawer_active
            selectedColor = R.color.navigation_drawer_active
            order = FeatureOrder.getOrder(MapFeature::class.java)
            val activityName = MapFragment::class.java.name
            val args = Bundle()
            details = ItemDetails(activityName, args, false, true)
        }.build() as ActionItemAdapter
        feature = item
    }

    /**
     * Builds a new handler around the current presenter on every call, so it needs initialize
     * first.
     */
    override fun getState2() = PttUpdateHandler(mapPresenter)

    /**
     * True once the map presenter exists and its map is ready.
     */
    val onMapReady: Boolean
        get() = ::mapPresenter.isInitialized && mapPresenter.mapReadySubject.value == true

    /**
     * Drops the markers drawn on the map, on the main thread; emits true when done.
     */
    fun clearMapObjects(): io.reactivex.Single<Boolean> =
        io.reactivex.Single.fromCallable {
            // When markerStore is null nothing is cleared, yet the Single still emits true; the
            // callable runs only on subscription, on the main thread.
            mapPresenter.markerStore?.clear()
            true
        }.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Has the shown map reload its content.
     */
    fun updateContent(): io.reactivex.Completable =
        io.reactivex.Completable.fromAction { mapPresenter.mapEvents.onNext { it.reloadMap() } }

    /**
     * Only a UserProfile2 gets the center-me view; any other object yields null rather than an
     * empty list.
     */
    override fun <T : Any?> getTypedItems(obj: T): MutableList<FeatureView<T>>? {
        return if (obj is UserProfile2) {
            mutableListOf(CenterMeItem() as FeatureView<T>)
        } else null
    }

    /**
     * Opens MapFragment with arguments built from the WelsaFen id, with the default order.
     */
    fun createWelsaFenAction(welsaFen: WelsaFen): ActionItem {
        val activityName = MapFragment::class.java.name
        val args = MapFragment.createWelsaFenArgs(welsaFen.id)
        return MenuItemFactory.createItemDefaultOrder(
            R.string.action_guard_tour_map,
            R.drawable.selector_action_map_center,
            ItemDetails(activityName, args, false, true),
            MapFeature::class.java
        )
    }

    /**
     * Returns an empty list for unknown types or when no condition below holds; a UserProfile2 can
     * yield up to two entries.
     */
    override fun getItemsFor(o: Any?): MutableList<ActionItem> {
        val items: MutableList<ActionItem> = ArrayList()
        if (o is UserProfile2) {
            // Both branches use the same condition; detached, the entry navigates to MapFragment,
            // while attached, it calls selectUser on the map already shown.
            if (!mapPresenter.attached) {
                // Requires sharing allowed, GPS sending not forbidden and a known location.
                if (with(ConfigHelper) { o.isAllowSl() } && !with(ConfigHelper) { o.isForbiddenToSendGps() } && o.location != null
                ) {
                    val activityName = MapFragment::class.java.name
                    // The floor is passed on only when the location carries one
                    val args = MapFragment
                        .createOpenActorArgs(
                            o.userId,
                            o.location?.extras?.takeIf { it.containsKey("floor") }?.getInt("floor")
                        )
                    // Same title and icon as the Message2 case would use for the title, but with
                    // the centre-object selector.
                    items.add(
                        MenuItemFactory.createItemDefaultOrder(
                            R.string.action_user_map_title,
                            R.drawable.selector_action_center_object,
                            ItemDetails(activityName, args, false, true),
                            MapFeature::class.java
                        )
                    )
                }
            } else {
                if (with(ConfigHelper) { o.isAllowSl() } && !with(ConfigHelper) { o.isForbiddenToSendGps() } && o.location != null
                ) {
                    items.add(
                        MenuItemFactory.createItemDefaultOrderWithListener(
                            R.string.action_user_map_title,
                            R.drawable.selector_action_center_object,
                            true,
                            MapFeature::class.java
                        ) { mapPresenter.selectUser(o.userId) }
                    )
                }
            }
            // The position-info entry adds the online check to the same location conditions, and
            // it is offered whether or not the presenter is attached.
            if (o.online && o.location != null && with(ConfigHelper) { o.isAllowSl() } && !with(ConfigHelper) { o.isForbiddenToSendGps() }
            ) {
                items.add(MenuItemFactory.createItemDefaultOrderWithListener(
                    R.string.action_user_map_position_info_title,
                    R.drawable.selector_action_map_position_info,
                    true,
                    MapFeature::class.java,
                    OpenGarviRaAction(o)
                ))
            }
        } else if (o is WelsaFen) {
            items.add(createWelsaFenAction(o))
        } else if (o is Message2) {
            // find takes the first match anywhere in the text, e.g. "Help: 52.5200, 13.4050" gives
            // lat 52.52 and lng 13.405, while "52, 13" has no decimal points and yields no entry.
            val m = coordinatePattern.matcher(o.text)
            if (m.find()) {
                // Both groups are mandatory in the pattern, so after find they are never null and
                // always parse; the "0" fallback is never used.
                val lat = (m.group(1) ?: "0").toDouble()
                val lng = (m.group(2) ?: "0").toDouble()
                val activityName = MapFragment::class.java.name
                val args = Bundle()
                // MapFragment receives the pin drawable and coordinates under the keys "marker",
                // "lat" and "lon".
                args.putInt("marker", R.drawable.ic_pin_emergency_message)
                args.putDouble("lat", lat)
                args.putDouble("lon", lng)
                items.add(
                    MenuItemFactory.createItemDefaultOrder(
                        R.string.action_user_map_title,
                        R.drawable.selector_action_map_center,
                        ItemDetails(activityName, args, false, true),
                        MapFeature::class.java
                    )
                )
            }
        } else if (o is EmergencyEventData) {
            val gps = o.gps
            // Only the exact pair 0.0, 0.0 is rejected; a point with just one zero coordinate
            // still gets an entry.
            if (gps.lat != 0.0 || gps.lon != 0.0) {
                val activityName = MapFragment::class.java.name
                val args = MapFragment.createEmergencyArgs(gps, o.floor)
                // Uses an explicit order of 990, the same value CenterMeItem reports, where the
                // other branches use the default order.
                items.add(
                    MenuItemFactory.createItem(
                        R.string.action_user_map_title,
                        R.drawable.selector_action_map_center,
                        990,
                        ItemDetails(activityName, args, false, true),
                        MapFeature::class.java
                    )
                )
            }
        }
        return items
    }

    /**
     * Reported available in every context.
     */
    override fun isAvailable(context: Context) = true

    override fun dispose2() {}

    override fun getDefaultItem(): ActionItem = feature

    /**
     * Returns a new mutable set of the six waypoint and zone events on each call.
     */
    override fun getChildren(): MutableCollection<Event> {
        return mutableSetOf(
            Event.WAYPOINT_CREATE, Event.WAYPOINT_UPDATE, Event.WAYPOINT_DELETE,
            Event.ZONE_CREATE, Event.ZONE_UPDATE, Event.ZONE_DELETE
        )
    }

    /**
     * Small icon shown beside a user profile, visible only when that user's position can be
     * centred on.
     */
    class CenterMeItem : FeatureView<UserProfile2> {

        override fun createView(ctx: Context?): View {
            return ImageView(ctx).apply {
                setImageResource(R.drawable.ic_center_me_mini)
            }
        }

        override fun bind(u: UserProfile2, v: View) {
            // A high-priority current channel overrides the GPS-forbidden flag here, which
            // getItemsFor does not allow.
            if (with(ConfigHelper) { u.isAllowSl() } && (!with(ConfigHelper) { u.isForbiddenToSendGps() } || u.currentChannel?.highPriority == true)
                && u.location != null
            ) {
                v.visibility = View.VISIBLE
            } else v.visibility = View.GONE
        }

        override fun getOrder() = 990
    }

    companion object {
        /**
         * A colon, one or two spaces, then two signed decimal numbers split by a comma and an
         * optional space; integers without a fraction do not match.
         */
        private val coordinatePattern =
            Pattern.compile(": ? (-?\\d+\\.\\d+), ?(-?\\d+\\.\\d+)")
    }
}
