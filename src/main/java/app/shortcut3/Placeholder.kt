package app.shortcut3

import statusmessage2.StatusMessageShortcutEntity

/**
 * Maps a stored status-message shortcut to the cell that shows it. Takes no constructor
 * parameters.
 */
class Placeholder {

    fun mapFrom(shortcut: StatusMessageShortcutEntity): StatusMessageShortcutPresenter =
        StatusMessageShortcutPresenter(shortcut)
}
