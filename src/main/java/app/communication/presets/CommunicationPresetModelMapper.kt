package app.communication.presets

import shortcut3.CommunicationPresetShortcutEntity

/**
 * Turns a stored communication preset into the shortcut item shown for it.
 */
class CommunicationPresetModelMapper {

    fun mapFrom(entity: CommunicationPresetShortcutEntity): CommunicationPresetShortcutPresenter =
        CommunicationPresetShortcutPresenter(entity)
}
