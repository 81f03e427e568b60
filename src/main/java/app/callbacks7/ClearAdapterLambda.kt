/*
 * Notifies the history view's adapter, if any, that all its data changed.
 */
package app.callbacks7

import app.circleanim.HistoryView

class ClearAdapterLambda(private val view: HistoryView) :
    kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        view.adapter?.notifyDataSetChanged()
    }
}
