/*
 * Contract for observing all shortcuts and shortlisted shortcuts, saving a shortcut's position or
 * shortlist flag, and starting or clearing the manager.
 */
package app.shortcuts

import app.model.ProfileBase
import io.reactivex.Observable

interface ShortcutManager {

    fun observeShortcuts(): Observable<List<ProfileBase>>

    fun setPosition(position: Int, shortcut: ProfileBase)

    fun setShortlisted(shortlisted: Boolean, shortcut: ProfileBase)

    fun observeShortlistedShortcuts(): Observable<List<ProfileBase>>

    fun clear()

    fun start()
}
