/*
 * Builds a one-line text about the current user: the name, followed by the latitude and longitude
 * when the user has a channel, a known location and isAllowSl permits it.
 */
package app.location3

import android.content.Context
import app.connect.AppComponentHolder
import app.config.ConfigHelper
import app.users2.UserManager
import com.norvivex.flex.ptt100.R
import emergency2.TextResolver
import java.util.Locale

class LocationDescriber(
    private val context: Context,
    private val formatter: TextResolver
) {
    fun describe(): String {
        val user = AppComponentHolder.getComponent(UserManager::class.java)!!.getCurrentUser()
        val builder = StringBuilder(user.name + ", ")
        // Without a current channel, only "name, " is returned, and resolveText is skipped.
        if (user.currentChannel == null) {
            return builder.toString()
        }

        val location = user.location
        // Coordinates are added only when a location exists and isAllowSl is true. Locale.US keeps
        // '.' as the decimal separator, so 52.1234567, 4.5 prints as " 52.12346, 4.50000".
        if (location != null && with(ConfigHelper) { user.isAllowSl() }) {
            builder
                .append(context.getString(R.string.yu_emergency_coordinate))
                .append(
                    String.format(
                        Locale.US, " %.5f, %.5f", location.latitude,
                        location.longitude
                    )
                )
        }

        return formatter.resolveText(builder.toString())
    }

}
