/*
 * Function object that clears the presenter's route layer, when one exists, and then opens
 * MapGoToDialog through a DialogController, if one is registered.
 */
package app.map6

import app.connect.AppComponentHolder
import app.map4.MapFeature
import com.norvivex.flex.features.map.dialogs.mapgoto.MapGoToDialog
import dialog.DialogController

object GoToAction : (MapFeature) -> Unit {
    override fun invoke(feature: MapFeature) {
        feature.mapPresenter.routeLayer?.reset()
        AppComponentHolder.getComponent(DialogController::class.java)
                ?.showDialog(MapGoToDialog::class.java)
    }
}
