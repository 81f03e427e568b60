/*
 * Extends PositionView with route display: state and progress, steps, counters, selection, search
 * toggle, route clearing, loading, a header pair and an input dialog.
 */
package features.indoor.view

import indoor.model.IndoorInputDialog

interface StatusView : PositionView {
    fun setRouteState(isActive: Boolean, progress: Int)
    fun showRouteStep(isFirst: Boolean, distance: Int, timeBudgeted: Boolean)
    fun setCounters(visible: Boolean, achieved: Int, total: Int)
    fun setSelectedIndex(selected: Boolean, estimated: Int)
    fun setSearchEnabled(enabled: Boolean)
    fun clearRoute()
    fun setLoadingState(loading: Boolean)
    fun setHeader(header: Pair<Int, String>)
    fun showInputDialog(dialog: IndoorInputDialog)
}
