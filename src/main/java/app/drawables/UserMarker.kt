/*
 * Map pin for one user, built on an osmdroid OverlayItem. Each update call copies the user's
 * position into the item's own GeoPoint, sets visibility from the marker state, and derives a
 * five-flag MarkerSelection that picks the pin drawable. Drawables come from the shared IconCache,
 * so every marker with the same selection gets the same Drawable instance, loaded from resources
 * only the first time. The name badge in label is rebuilt on every update and drawn by the overlay
 * above the pin.
 */
package app.drawables

import app.config.UserProfile2
import app.tracking.MarkerSelection
import app.tracking.UserLocationPresenter
import com.norvivex.flex.ptt100.R
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.OverlayItem

/**
 * Title and snippet are null and the point starts at 0,0; that point object is kept for the
 * marker's life and only its coordinates change.
 */
class UserMarker(user : UserProfile2, val iconSelector : IconCache) : OverlayItem(null, null, GeoPoint(0.0, 0.0)) {

    /**
     * Replaced on each update, so a renamed user shows the new name after the next update.
     */
    var label = TextBadgeDrawable(user.name)
    /**
     * Read by the overlay before drawing and hit testing; only the Hidden state makes it false.
     */
    var visible = true

    init {
        // anchor the pin at its bottom center
        setMarkerHotspot(OverlayItem.HotspotPlace.BOTTOM_CENTER)
    }

    /**
     * The hotspot as the overlay's anchor code: the place's position counted from 1 (2 = center,
     * 3 = bottom center, ...), or 0 when no hotspot is set.
     */
    fun anchorCode(): Int = markerHotspot?.let { it.ordinal + 1 } ?: 0

    /**
     * Until the first call no pin drawable is assigned, so the overlay skips the marker.
     */
    fun update(user: UserProfile2, state: UserLocationPresenter.MarkerState) {

        label = TextBadgeDrawable(user.name)

        // Without a location the previous coordinates stay, which for a new marker means 0,0.
        val location = user.location
        if( location != null) {
            // Mutates the existing GeoPoint in place instead of assigning a new point.
            val geoPoint = point as GeoPoint
            geoPoint.setLatitude(location.latitude)
            geoPoint.setLongitude(location.longitude)
        }

        visible = when(state) {
            UserLocationPresenter.MarkerState.Hidden -> false
            else -> true
        }

        // An online guest always gets state=false, whatever the marker state. Otherwise only
        // LastKnown gives true. This when has no else branch, so a new MarkerState value
        // must be handled here.
        val stateSelection = when {
            user.guest && user.online -> false
            else -> when(state) {
                UserLocationPresenter.MarkerState.Hidden,
                UserLocationPresenter.MarkerState.Normal -> false
                UserLocationPresenter.MarkerState.LastKnown -> true
            }
        }


        // talking comes from isLinked, timePassed from stateSelection, current from guest, bridge
        // from having a label, emergency from a high-priority current channel; a null channel
        // counts as no emergency.
        val selection = MarkerSelection(
            talking = user.isLinked,
            timePassed = stateSelection,
            current = user.guest,
            bridge = user.label != null,
            emergency = user.currentChannel?.highPriority == true,
        )

        // getOrPut runs the when only on a cache miss and stores its result; both the lookup and
        // the when branches need MarkerSelection to compare by its field values. The drawable goes
        // into mMarker, the field osmdroid's getMarker returns.
        mMarker = iconSelector.icons.getOrPut(selection) {

            // 24 of the 32 flag combinations are listed; the eight with both current and bridge
            // true, such as a guest with a label, reach else and get ic_pin_user. Example: a
            // linked non-guest with a label on a high-priority channel in Normal state gives
            // talking=true, timePassed=false, current=false, bridge=true, emergency=true, so
            // ic_radio_pin_users_talking_emergency.
            when (selection) {
                MarkerSelection(talking = false, timePassed = false, current = true, bridge = false, emergency = false) ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user)
                MarkerSelection(talking = true, timePassed = false, current = true, bridge = false, emergency = false) ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_talking)
                // timePassed=true only comes from LastKnown and selects the _lkl variants.
                MarkerSelection(talking = false, timePassed = true, current = true, bridge = false, emergency = false)  ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_lkl)
                MarkerSelection(talking = true, timePassed = true, current = true, bridge = false, emergency = false)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_talking_lkl)
                MarkerSelection(talking = false, timePassed = false, current = false, bridge = false, emergency = false) ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users)
                MarkerSelection(talking = true, timePassed = false, current = false, bridge = false, emergency = false) ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_talking)
                MarkerSelection(talking = false, timePassed = true, current = false, bridge = false, emergency = false)  ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_lkl)
                MarkerSelection(talking = true, timePassed = true, current = false, bridge = false, emergency = false)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_talking_lkl)
                MarkerSelection(talking = false, timePassed = false, current = false, bridge = true, emergency = false)  ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users)
                MarkerSelection(talking = true, timePassed = false, current = false, bridge = true, emergency = false)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_talking)
                MarkerSelection(talking = false, timePassed = true, current = false, bridge = true, emergency = false)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_lkl)
                MarkerSelection(talking = true, timePassed = true, current = false, bridge = true, emergency = false)    ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_talking_lkl)
                MarkerSelection(talking = false, timePassed = false, current = true, bridge = false, emergency = true)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_emergency)
                MarkerSelection(talking = true, timePassed = false, current = true, bridge = false, emergency = true)    ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_talking_emergency)
                MarkerSelection(talking = false, timePassed = true, current = true, bridge = false, emergency = true)    ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_lkl_emergency)
                MarkerSelection(talking = true, timePassed = true, current = true, bridge = false, emergency = true)     ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_talking_lkl_emergency)
                MarkerSelection(talking = false, timePassed = false, current = false, bridge = false, emergency = true)  ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_emergency)
                MarkerSelection(talking = true, timePassed = false, current = false, bridge = false, emergency = true)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_talking_emergency)
                MarkerSelection(talking = false, timePassed = true, current = false, bridge = false, emergency = true)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_emergency_lkl)
                MarkerSelection(talking = true, timePassed = true, current = false, bridge = false, emergency = true)    ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_talking_emergency_lkl)
                MarkerSelection(talking = false, timePassed = false, current = false, bridge = true, emergency = true)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_emergency)
                MarkerSelection(talking = true, timePassed = false, current = false, bridge = true, emergency = true)    ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_talking_emergency)
                MarkerSelection(talking = false, timePassed = true, current = false, bridge = true, emergency = true)    ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_emergency_lkl)
                MarkerSelection(talking = true, timePassed = true, current = false, bridge = true, emergency = true)     ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_talking_emergency_lkl)
                else ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user)
            }

        }
    }
}
