package app.map5

/**
 * Whether the users are drawn on the map. The map menu's users item ("users_group") switches it
 * together with MapPresenter.locked, and onPrepareOptionsMenu sets it back from locked.
 */
class UserOverlayController {
    var isEnabled: Boolean = false
}
