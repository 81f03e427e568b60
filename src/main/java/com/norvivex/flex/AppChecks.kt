package com.norvivex.flex

import android.content.Context
import com.norvivex.flex.app.main.PermissionsActivity

/** Checks the app makes before it counts itself ready to run. */
object AppChecks {

    /** Ready once every runtime permission the app asks for is granted. */
    @JvmStatic
    fun isReady(context: Context): Boolean = PermissionsActivity.getMissingPermissions(context) == null
}
