/*
 * Fixed green profile item for the online status, with no name.
 */
package app.userprofile3

import com.norvivex.flex.ptt100.R

object OnlineStatus : ProfileItem(R.string.userprofile_online_status_title, null, greenColor)
