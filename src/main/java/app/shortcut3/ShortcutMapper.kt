/*
 * Converts a stored status-message entity into a Shortcut, mapping message to summary and color to
 * text, and passing sequence and code through toInt.
 */
package app.shortcut3

import app.config.StatusMessage
import statusmessage2.StatusMessageEntity

class ShortcutMapper {

    fun toShortcut(entity: StatusMessageEntity): Shortcut {
        return Shortcut(
            id = entity.id,
            title = entity.title,
            summary = entity.message,
            position = entity.sequence.toInt(),
            level = entity.code.toInt(),
            text = entity.color,
        )
    }

}
