package app.access

import app.drawer.MainDrawerViewModel

/**
 * Lets an access-rights role through only when it differs from the role the screen shown now was
 * opened with (its "beacon_placement_access_rights_args" argument), so the same placement screen
 * is not opened again for the same role. The test itself runs in CallbackAdapter; navigator tells
 * which screen is shown and may be null before the drawer is set up.
 */
class AccessRightsFilter(@JvmField val navigator: MainDrawerViewModel?)
