/*
 * Contract for a screen that exposes drawer state and a boolean flag as Observables, with showItem
 * defaulting to unselected. BaseFlexActivity skips its bring-to-main step when such a screen
 * finishes.
 */
package app.callbacks2

import app.feature3.ActionItem
import app.crash3.StatusIndicator
import app.drawer.MainDrawerState
import io.reactivex.Observable

/** GUI 状态宿主 */
interface GuiStateHost {

    fun getStateFlow(): Observable<MainDrawerState>
    fun setFlag(flag: Boolean)
    fun isEnabled(): Boolean
    fun getNavigator(): StatusIndicator
    fun getFlagFlow(): Observable<Boolean>?

    fun showItem(item: ActionItem, isSelected: Boolean = false)
}
