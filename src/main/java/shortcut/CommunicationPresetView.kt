/*
 * Contract that the shortcut presenter drives: set the title, subtitle and icon, show the enabled
 * or disabled state, reveal the delete button and show toasts. A View implementation already
 * satisfies getContext.
 */
package shortcut

import android.content.Context

interface CommunicationPresetView {
    fun setupSubtitle(resId: Int)
    fun setupText(text: String)
    fun showDeleteButton()
    fun getContext(): Context
    fun setupIcon(resId: Int)
    fun showDisabled()
    fun showEnabled()
    fun showDisabledToast(single: Boolean)
    fun showSelfDisabledToast()
}
