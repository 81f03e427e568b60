/*
 * Contract for saving shortcut state, restoring it onto a shortcut by title resource id, and
 * observing saved shortcuts.
 */
package app.shortcuts

import androidx.annotation.StringRes
import app.model.ProfileBase
import io.reactivex.Observable

interface ShortcutStore {

    fun observeUpdates(): Observable<ProfileBase>

    fun loadShortcut(@StringRes titleRes: Int, shortcut: ProfileBase): ProfileBase

    fun saveShortcut(shortcut: ProfileBase): Unit
}
