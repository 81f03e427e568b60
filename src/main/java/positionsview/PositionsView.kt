package positionsview

/** Shows the users' positions. */
interface PositionsView {
    fun showPositions(positions: List<*>)
}
