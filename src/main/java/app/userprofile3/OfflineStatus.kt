/*
 * Fixed gray profile item for the offline status, with no name.
 */
package app.userprofile3

import com.norvivex.flex.ptt100.R

object OfflineStatus :
    ProfileItem(R.string.userprofile_offline_status_title, null, grayColor)
