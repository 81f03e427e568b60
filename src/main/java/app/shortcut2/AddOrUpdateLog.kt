/*
 * Lazy log text for addOrUpdate, showing the stored shortcut that was found, which may be null.
 */
package app.shortcut2

import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut

class AddOrUpdateLog(private val shortcut: StatusMessageShortcut?) : () -> String {
    override fun invoke(): String {
        return "addOrUpdate $shortcut"
    }
}
