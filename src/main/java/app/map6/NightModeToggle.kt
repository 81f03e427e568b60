/*
 * Function object for the night-mode control. If night mode is already on, it calls the
 * presenter's toggleNightMode directly. Otherwise it shows MapNightModeDialog through a registered
 * DialogController and changes no setting itself.
 */
package app.map6

import app.connect.AppComponentHolder
import app.map4.MapFeature
import com.norvivex.flex.features.map.dialogs.nightmode.MapNightModeDialog
import dialog.DialogController

object NightModeToggle : (MapFeature) -> Unit {
    override fun invoke(feature: MapFeature) {
        with(feature.mapPresenter) {
            if (settings.isMapNightMode()) {
                toggleNightMode()
            } else {
                AppComponentHolder.getComponent(DialogController::class.java)
                        ?.showDialog(MapNightModeDialog::class.java)
            }
        }
    }
}
