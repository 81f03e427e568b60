package app.beacon.placement

import android.content.DialogInterface
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import app.beacon.placement.BeaconPlacementEvent.LOW_BATTERY
import beacon.presenter.AccountSettings
import com.google.android.material.slider.Slider
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeaconPlacementMaintenanceDialog
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.NoRendererMapView
import host.RealFilter
import host.StandInRest
import host.StartedApp
import host.settle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job 76: the placement screen's menu item "Maintenance" opens the maintenance dialog, which lists the gateway's
 * beacons; its settings button stores the thresholds and its filter button the statuses shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class, NoRendererMapView::class], instrumentedPackages = ["com.mapbox.mapboxsdk.maps", "com.mapbox.mapboxsdk.net", "com.mapbox.mapboxsdk.storage"])
class BeaconMaintenanceDialogsTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun maintenanceListsTheBeaconsAndItsSettingsAndFilterAreStored() {
        val screen = started.openBeaconPlacement(rest)
        started.idleUntil { screen.supportFragmentManager.fragments.any { it is BeaconPlacementFragment } }
        screen.invalidateOptionsMenu(); screen.settle()
        screen.requireViewById<Toolbar>(R.id.id_toolbar).menu.performIdentifierAction(R.id.beacon_placement_action_maintenance, 0)
        screen.settle()
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        val maintenance = { dialogs.supportFragmentManager.findFragmentByTag(BeaconPlacementMaintenanceDialog::class.java.simpleName) as BeaconPlacementMaintenanceDialog? }
        started.idleUntil { maintenance()?.adapter?.itemCount == 1 }
        val view = maintenance()!!.requireView()
        val settings = GlobalContext.get().get<AccountSettings>()

        view.requireViewById<android.view.View>(R.id.ivBeaconPlacementMaintenanceToolbarSettings).performClick()
        val settingsDialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        settingsDialog.requireViewById<Slider>(R.id.slBeaconPlacementMaintenanceSettingsLastSeen).value = 3f
        settingsDialog.requireViewById<Slider>(R.id.slBeaconPlacementMaintenanceSettingsLowBattery).value = 40f
        settingsDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        started.idleUntil { settings.fixedBeaconLowBatteryThreshold == 40 }
        assertEquals(40 to 3, settings.fixedBeaconLowBatteryThreshold to settings.fixedBeaconLastSeenDaysThreshold)

        view.requireViewById<android.view.View>(R.id.ivBeaconPlacementMaintenanceToolbarFilter).performClick()
        val filterDialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        listOf(R.id.cbBeaconPlacementMaintenanceFilterLastSeen, R.id.cbBeaconPlacementMaintenanceFilterLowBattery, R.id.cbBeaconPlacementMaintenanceFilterNotDeployed,
            R.id.cbBeaconPlacementMaintenanceFilterNotPlaced, R.id.cbBeaconPlacementMaintenanceFilterPlaced).forEach { filterDialog.requireViewById<CheckBox>(it).isChecked = it == R.id.cbBeaconPlacementMaintenanceFilterLowBattery }
        filterDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        started.idleUntil { settings.getMaintenanceFilters() == setOf(LOW_BATTERY) }
        assertEquals(setOf(LOW_BATTERY), settings.getMaintenanceFilters())
    }
}
