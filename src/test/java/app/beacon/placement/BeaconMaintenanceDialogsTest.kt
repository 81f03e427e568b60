package app.beacon.placement

import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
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
 * The placement screen's menu item "Maintenance" opens the maintenance dialog, which lists the gateway's
 * beacons (B-17 placed at 90 %, B-18 not placed at 30 %); its settings button stores the thresholds (B-18 is then low
 * on battery) and its filter button the statuses shown (low battery: B-18 alone).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class, NoRendererMapView::class], instrumentedPackages = ["com.mapbox.mapboxsdk.maps", "com.mapbox.mapboxsdk.net", "com.mapbox.mapboxsdk.storage"])
class BeaconMaintenanceDialogsTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun maintenanceListsTheBeaconsAndItsSettingsAndFilterAreStored() {
        rest.send("POST", "api/indoor/beacons", """{"beacon_code": "B-18", "name": "Stairs", "note": "", "level_id": 11, "server_id": 1, "placed": "1", "battery_level": 30}""")
        val screen = started.openBeaconPlacement(rest)
        started.idleUntil { screen.supportFragmentManager.fragments.any { it is BeaconPlacementFragment } }
        screen.invalidateOptionsMenu(); screen.settle()
        screen.requireViewById<Toolbar>(R.id.id_toolbar).menu.performIdentifierAction(R.id.beacon_placement_action_maintenance, 0)
        screen.settle()
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        val maintenance = { dialogs.supportFragmentManager.findFragmentByTag(BeaconPlacementMaintenanceDialog::class.java.simpleName) as BeaconPlacementMaintenanceDialog? }
        started.idleUntil { maintenance()?.adapter?.itemCount == 2 }
        val view = maintenance()!!.requireView()
        val rows = {
            val list = view.requireViewById<RecyclerView>(R.id.rvBeaconPlacementMaintenanceBeacons).apply { measure(0, 0); layout(0, 0, 480, 800) }
            (0 until list.childCount).map { list.getChildAt(it) }.map { row -> listOf(R.id.tvBeaconPlacementMaintenanceItemBeaconNameText, R.id.tvBeaconPlacementMaintenanceItemBatteryText).joinToString(" ") { row.requireViewById<TextView>(it).text } }
        }
        assertEquals(setOf("Lobby 90%", "Stairs 30%"), rows().toSet())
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
        assertEquals(listOf("Stairs 30%"), rows())
    }
}
