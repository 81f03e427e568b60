/*
 * Removes the entry at userId from the presenter's welsaFenLayer, returning null when that layer
 * is absent and Unit otherwise.
 */
package app.map5

internal class SelectUserCallback(
    private val owner: MapPresenter,
    private val userId: Int
) : () -> Any? {

    override fun invoke(): Any? {
        val welsaFenLayer = owner.welsaFenLayer ?: return null
        welsaFenLayer.removeAt(userId)
        return Unit
    }
}
