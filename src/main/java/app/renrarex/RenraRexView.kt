/*
 * Operations a bound view exposes: emergency button visibility, showing or hiding the list,
 * setting buttons, and toasts.
 */
package app.renrarex

import app.ralbevex.RalbeVexModel

interface RenraRexView {

    fun setButtonVisible(visible: Boolean)

    fun showChannels()

    fun hideChannels()

    fun setButtons(buttons: List<RalbeVexModel>)

    fun showToast(stringRes: Int)
}
