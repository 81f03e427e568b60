package app.map5

import app.map6.MapControlView

/**
 * Stateless singleton that hides the view passed in and keeps no reference to it.
 */
internal object ViewHideAction : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.hide()
    }
}
