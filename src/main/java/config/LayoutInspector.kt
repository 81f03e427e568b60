package config

import android.content.Context
import android.provider.Settings

/**
 * True while the developer option that lets the layout inspector read view attributes
 * ("debug_view_attributes") is on; the login screens then hide what the user types.
 */
val Context.layoutInspectorParamsEnabled: Boolean
    get() = Settings.Global.getInt(contentResolver, "debug_view_attributes", 0) != 0
