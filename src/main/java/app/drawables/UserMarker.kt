package app.drawables

import app.config.UserProfile2
import app.tracking.MarkerSelection
import app.tracking.UserLocationPresenter
import com.norvivex.flex.ptt100.R
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.OverlayItem

/**
 * The marker starts at 0,0 until update() supplies a location.
 */
class UserMarker(user : UserProfile2, val iconSelector : IconCache) : h_2(GeoPoint(0.0, 0.0)) {

    var label = TextBadgeDrawable(user.name)
    var visible = true

    init {
        // anchor the pin at its bottom center
        c_3 = 3
    }

    /**
     * The label is rebuilt on every call so that a name change shows. A null location keeps the
     * previous position.
     */
    fun update(user: UserProfile2, state: UserLocationPresenter.MarkerState) {

        label = TextBadgeDrawable(user.name)

        val location = user.location
        if( location != null) {
            // The existing point is changed in place rather than replaced.
            val geoPoint = a as GeoPoint
            geoPoint.setLatitude(location.latitude)
            geoPoint.setLongitude(location.longitude)
        }

        visible = when(state) {
            UserLocationPresenter.MarkerState.Hidden -> false
            else -> true
        }

        // An online guest always gets state=false, whatever the marker state. Otherwise only
        // Talking and Calling give true. This when has no else branch, so a new MarkerState value
        // must be handled here.
        val stateSelection = when {
            user.guest && user.online -> false
            else -> when(state) {
                UserLocationPresenter.MarkerState.Hidden -> false
                UserLocationPresenter.MarkerState.Talking,
                UserLocationPresenter.MarkerState.Calling -> true
            }
        }


        // radio is set whenever user.label is non-null. emergency is false when currentChannel is
        // null.
        val selection = MarkerSelection(
            linked = user.isLinked,
            state = stateSelection,
            guest = user.guest,
            radio = user.label != null,
            emergency = user.currentChannel?.highPriority == true,
        )

        // The drawable loads only on the first use of a selection, and later markers with equal
        // flags reuse the cached instance.
        b = iconSelector.icons.getOrPut(selection) {

            // linked=true picks the talking variants and state=true picks the lkl variants. A
            // guest with radio=true has no entry and falls to ic_pin_user even when emergency is
            // true, for example guest=true, radio=true, emergency=true.
            when (selection) {
                MarkerSelection(linked = false, state = false, guest = true, radio = false, emergency = false) ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user)
                MarkerSelection(linked = true, state = false, guest = true, radio = false, emergency = false) ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_talking)
                MarkerSelection(linked = false, state = true, guest = true, radio = false, emergency = false)  ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_lkl)
                MarkerSelection(linked = true, state = true, guest = true, radio = false, emergency = false)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_talking_lkl)
                MarkerSelection(linked = false, state = false, guest = false, radio = false, emergency = false) ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users)
                MarkerSelection(linked = true, state = false, guest = false, radio = false, emergency = false) ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_talking)
                MarkerSelection(linked = false, state = true, guest = false, radio = false, emergency = false)  ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_lkl)
                MarkerSelection(linked = true, state = true, guest = false, radio = false, emergency = false)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_talking_lkl)
                MarkerSelection(linked = false, state = false, guest = false, radio = true, emergency = false)  ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users)
                MarkerSelection(linked = true, state = false, guest = false, radio = true, emergency = false)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_talking)
                MarkerSelection(linked = false, state = true, guest = false, radio = true, emergency = false)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_lkl)
                MarkerSelection(linked = true, state = true, guest = false, radio = true, emergency = false)    ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_talking_lkl)
                MarkerSelection(linked = false, state = false, guest = true, radio = false, emergency = true)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_emergency)
                MarkerSelection(linked = true, state = false, guest = true, radio = false, emergency = true)    ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_talking_emergency)
                MarkerSelection(linked = false, state = true, guest = true, radio = false, emergency = true)    ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_lkl_emergency)
                MarkerSelection(linked = true, state = true, guest = true, radio = false, emergency = true)     ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user_talking_lkl_emergency)
                MarkerSelection(linked = false, state = false, guest = false, radio = false, emergency = true)  ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_emergency)
                MarkerSelection(linked = true, state = false, guest = false, radio = false, emergency = true)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_talking_emergency)
                MarkerSelection(linked = false, state = true, guest = false, radio = false, emergency = true)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_emergency_lkl)
                MarkerSelection(linked = true, state = true, guest = false, radio = false, emergency = true)    ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_users_talking_emergency_lkl)
                MarkerSelection(linked = false, state = false, guest = false, radio = true, emergency = true)   ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_emergency)
                MarkerSelection(linked = true, state = false, guest = false, radio = true, emergency = true)    ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_talking_emergency)
                MarkerSelection(linked = false, state = true, guest = false, radio = true, emergency = true)    ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_emergency_lkl)
                MarkerSelection(linked = true, state = true, guest = false, radio = true, emergency = true)     ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_radio_pin_users_talking_emergency_lkl)
                else ->
                    iconSelector.context.resources.getDrawable(R.drawable.ic_pin_user)
            }

        }
    }
}
