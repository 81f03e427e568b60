package app.shortcut3

import org.junit.Assert.assertEquals
import org.junit.Test
import statusmessage2.StatusMessageEntity

/**
 * A status message from the gateway becomes a shortcut: message -> summary, sequence -> position,
 * code -> level, color -> text.
 */
class ShortcutMapperTest {
    @Test
    fun statusMessageBecomesShortcutWithRenamedFields() {
        val shortcut = ShortcutMapper().toShortcut(
            StatusMessageEntity(id = 7, sequence = 3u, title = "On site", code = 12u, color = "#ff0000", message = "arrived")
        ) as Shortcut

        assertEquals(7, shortcut.id)
        assertEquals("On site", shortcut.title)
        assertEquals("arrived", shortcut.summary)
        assertEquals(3, shortcut.position)
        assertEquals(12, shortcut.level)
        assertEquals("#ff0000", shortcut.text)
    }
}
