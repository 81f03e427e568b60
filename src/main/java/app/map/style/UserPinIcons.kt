/*
 * Builds, once per instance, a table from MarkerSelection flag mixes to an icon name and a bitmap
 * converted from a drawable resource. Its 24 entries cover the current user, other users and
 * bridge users, each with all four talking and timePassed mixes, first with emergency false and
 * then with emergency true. Nothing in this class adds entries after init, so the table holds only
 * these mixes.
 */
package app.map.style

import android.content.Context
import android.graphics.Bitmap
import app.tracking.MarkerSelection
import com.norvivex.flex.ptt100.R
import unnamed.ValueMappers.drawableToBitmap

class UserPinIcons(context: Context) {
    /**
     * Keys are MarkerSelection values, and each value pairs a name with its bitmap. All 24 names
     * are distinct, and no entry has current and bridge both true.
     */
    val icons: java.util.HashMap<MarkerSelection, Pair<String, Bitmap>> = hashMapOf()

    /**
     * Every drawable is converted during construction, so creating an instance makes 24
     * drawableToBitmap calls with the given context.
     */
    init {
        // The first block is the current user without emergency: its four entries vary talking and
        // timePassed and keep bridge false.
        MarkerSelection(talking = false, timePassed = false, current = true, bridge = false, emergency = false).run {
            icons[this] = Pair(
                    "icon-name-pin",
                    drawableToBitmap(context, R.drawable.ic_pin_user)
            )
        }
        // Setting talking alone selects the current user's talking pin.
        MarkerSelection(talking = true, timePassed = false, current = true, bridge = false, emergency = false).run {
            icons[this] = Pair(
                    "icon-name-current-talking",
                    drawableToBitmap(context, R.drawable.ic_pin_user_talking)
            )
        }
        // Setting timePassed alone selects the current user's last-known-location pin.
        MarkerSelection(talking = false, timePassed = true, current = true, bridge = false, emergency = false).run {
            icons[this] = Pair(
                    "icon-name-current-last-known-location",
                    drawableToBitmap(context, R.drawable.ic_pin_user_lkl)
            )
        }
        // With talking and timePassed both set, the pin combines both states.
        MarkerSelection(talking = true, timePassed = true, current = true, bridge = false, emergency = false).run {
            icons[this] = Pair(
                    "icon-name-current-talking-last-known-location",
                    drawableToBitmap(context, R.drawable.ic_pin_user_talking_lkl)
            )
        }
        // Other users with bridge false use the users drawables in the same four-way pattern.
        MarkerSelection(talking = false, timePassed = false, current = false, bridge = false, emergency = false).run {
            icons[this] = Pair(
                    "icon-name-other",
                    drawableToBitmap(context, R.drawable.ic_pin_users)
            )
        }
        // Talking other user, location still fresh.
        MarkerSelection(talking = true, timePassed = false, current = false, bridge = false, emergency = false).run {
            icons[this] = Pair(
                    "icon-name-other-talking",
                    drawableToBitmap(context, R.drawable.ic_pin_users_talking)
            )
        }
        // Other user whose location is only last known.
        MarkerSelection(talking = false, timePassed = true, current = false, bridge = false, emergency = false).run {
            icons[this] = Pair(
                    "icon-name-other-last-known-location",
                    drawableToBitmap(context, R.drawable.ic_pin_users_lkl)
            )
        }
        // Other user who is talking and whose location is last known.
        MarkerSelection(talking = true, timePassed = true, current = false, bridge = false, emergency = false).run {
            icons[this] = Pair(
                    "icon-name-other-talking-last-known-location",
                    drawableToBitmap(context, R.drawable.ic_pin_users_talking_lkl)
            )
        }
        // Bridge users are keyed with current false and bridge true and use the radio drawables.
        MarkerSelection(talking = false, timePassed = false, current = false, bridge = true, emergency = false).run {
            icons[this] = Pair(
                    "icon-name-radio",
                    drawableToBitmap(context, R.drawable.ic_radio_pin_users)
            )
        }
        // Talking bridge user, location still fresh.
        MarkerSelection(talking = true, timePassed = false, current = false, bridge = true, emergency = false).run {
            icons[this] = Pair(
                    "icon-name-radio-talking",
                    drawableToBitmap(context, R.drawable.ic_radio_pin_users_talking)
            )
        }
        // Bridge user whose location is only last known.
        MarkerSelection(talking = false, timePassed = true, current = false, bridge = true, emergency = false).run {
            icons[this] = Pair(
                    "icon-name-radio-last-known-location",
                    drawableToBitmap(context, R.drawable.ic_radio_pin_users_lkl)
            )
        }
        // Bridge user who is talking and whose location is last known; this ends the twelve
        // non-emergency entries.
        MarkerSelection(talking = true, timePassed = true, current = false, bridge = true, emergency = false).run {
            icons[this] = Pair(
                    "icon-name-radio-talking-last-known-location",
                    drawableToBitmap(context, R.drawable.ic_radio_pin_users_talking_lkl)
            )
        }
        // Emergency entries repeat the 12 mixes above with emergency set to true.
        MarkerSelection(talking = false, timePassed = false, current = true, bridge = false, emergency = true).run {
            // Each emergency entry has the same talking, timePassed, current and bridge values as
            // its non-emergency counterpart, so the emergency flag alone switches to the emergency
            // drawable set.
            icons[this] = Pair(
                    "icon-name-emergency-pin",
                    drawableToBitmap(context, R.drawable.ic_pin_user_emergency)
            )
        }
        MarkerSelection(talking = true, timePassed = false, current = true, bridge = false, emergency = true).run {
            icons[this] = Pair(
                    "icon-name-emergency-talking",
                    drawableToBitmap(context, R.drawable.ic_pin_user_talking_emergency)
            )
        }
        MarkerSelection(talking = false, timePassed = true, current = true, bridge = false, emergency = true).run {
            icons[this] = Pair(
                    "icon-name-emergency-last-known-location",
                    drawableToBitmap(context, R.drawable.ic_pin_user_lkl_emergency)
            )
        }
        MarkerSelection(talking = true, timePassed = true, current = true, bridge = false, emergency = true).run {
            icons[this] = Pair(
                    "icon-name-emergency-talking-last-known-location",
                    drawableToBitmap(context, R.drawable.ic_pin_user_talking_lkl_emergency)
            )
        }
        // Emergency entries for other users, with bridge false.
        MarkerSelection(talking = false, timePassed = false, current = false, bridge = false, emergency = true).run {
            icons[this] = Pair(
                    "icon-name-emergency-other-pin",
                    drawableToBitmap(context, R.drawable.ic_pin_users_emergency)
            )
        }
        MarkerSelection(talking = true, timePassed = false, current = false, bridge = false, emergency = true).run {
            icons[this] = Pair(
                    "icon-name-emergency-other-talking",
                    drawableToBitmap(context, R.drawable.ic_pin_users_talking_emergency)
            )
        }
        // Other user in emergency whose location is only last known.
        MarkerSelection(talking = false, timePassed = true, current = false, bridge = false, emergency = true).run {
            icons[this] = Pair(
                    "icon-name-emergency-other-last-known-location",
                    drawableToBitmap(context, R.drawable.ic_pin_users_emergency_lkl)
            )
        }
        MarkerSelection(talking = true, timePassed = true, current = false, bridge = false, emergency = true).run {
            icons[this] = Pair(
                    "icon-name-emergency-other-talking-last-known-location",
                    drawableToBitmap(context, R.drawable.ic_pin_users_talking_emergency_lkl)
            )
        }
        // Emergency entries for bridge users, with current false and bridge true.
        MarkerSelection(talking = false, timePassed = false, current = false, bridge = true, emergency = true).run {
            icons[this] = Pair(
                    "icon-name-emergency-radio-pin",
                    drawableToBitmap(context, R.drawable.ic_radio_pin_users_emergency)
            )
        }
        MarkerSelection(talking = true, timePassed = false, current = false, bridge = true, emergency = true).run {
            icons[this] = Pair(
                    "icon-name-emergency-radio-talking",
                    drawableToBitmap(context, R.drawable.ic_radio_pin_users_talking_emergency)
            )
        }
        MarkerSelection(talking = false, timePassed = true, current = false, bridge = true, emergency = true).run {
            icons[this] = Pair(
                    "icon-name-emergency-radio-last-known-location",
                    drawableToBitmap(context, R.drawable.ic_radio_pin_users_emergency_lkl)
            )
        }
        // The last entry has every flag set except current; after it the table holds all 24
        // entries.
        MarkerSelection(talking = true, timePassed = true, current = false, bridge = true, emergency = true).run {
            icons[this] = Pair(
                    "icon-name-emergency-radio-talking-last-known-location",
                    drawableToBitmap(context, R.drawable.ic_radio_pin_users_talking_emergency_lkl)
            )
        }
    }
}
