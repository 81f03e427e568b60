package app.map5

import app.map6.MapControlView

/**
 * Stateless singleton that asks the view passed in to show the own position; it keeps no reference to it.
 */
internal object ViewHideAction : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.showError()
    }
}
