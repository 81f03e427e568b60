package app.model

/**
 * Base of the cells in the shortcut lists. level is the title resource, which also keys the
 * stored row of a feature shortcut; offset is the icon resource; mode is the cell's position in
 * the list; enabled marks it shortlisted; active is false while the feature behind it is off.
 */
abstract class ProfileBase(
    @JvmField var level: Int,
    @JvmField var offset: Int
) {
    @JvmField
    var mode: Int = 0

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var active: Boolean = true
}
