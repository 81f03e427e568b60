/*
 * Routes a view click to one handler chosen by the integer action given at construction, and each
 * handler casts the stored target to the screen, dialog or presenter type that action expects. A
 * single listener class therefore serves many screens. Whoever creates it must pair each target
 * with its matching action code, because a mismatched pair fails with a ClassCastException only
 * when the click happens. Handlers change the target's own state, post an event to a feature, view
 * model or dispatcher, or open and close dialogs through the DialogController component, which
 * needs AppComponentHolder.instance to be set.
 */
package unnamed

import android.content.Intent
import android.location.Location
import android.view.View
import app.accounts.AccountsViewModel
import app.callbacks4.SwitchFunction
import app.circleanim.HistoryFragment
import app.circleanim.RestoreDeletedEntry
import app.conference3.ConferenceCallViewHolder
import app.connect.AppComponentHolder
import app.feature3.FeatureWrapper
import app.functions.AnnotationLabelFormatter
import app.functions.MapAnnotationItem
import app.functions.UserDeepFragment
import app.welsafen.WelsaFenListFragment
import app.listing.IndoorTrainPresenter
import app.location2.SendLocationToMap
import app.map4.MapFeature
import app.map6.MapFragment
import app.multisend.MultiSendFragment
import app.multisend.SelectReceiversFragment
import app.observers.LogDoNotShowProminentDisclosure
import app.observers.ProminentDisclosureFragment
import app.ui.listeners.BeaconFiltersDialog
import app.ui.listeners.FilterSelectionListener
import app.ui.showToastResId
import app.videocall.state.CallStartHandler
import beacon.model.BeaconPlacementStatus
import call2.CallIdle
import dialog.DialogController
import download.EventBus
import extensions.isEllipsized
import features.PttFeature
import helpers.KeyboardUtils
import app.dispatch7.EmergencyViewModel as CalriRenPresenter
import ptt3.PttFragment
import userlist2.UserListFragment
import com.norvivex.flex.app.main.view.NavigationDrawerFragment
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.features.accounts.AccountsSelectDialog
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeaconPlacementMaintenanceDialog
import com.norvivex.flex.features.emc.view.dialogs.EditCustomFieldDialog
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn
import com.norvivex.flex.features.map.dialogs.mapgoto.MapGoToDialog
import com.norvivex.flex.features.video_call_norvivex.dialog.TTVideoCallDialog
import com.norvivex.flex.ptt100.R

internal class ClickRouter(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Codes 0 to 18 select a specific handler, and any other value, negative ones included,
        // falls through to the else branch.
        when (action) {
            0 -> {
                val holder = target as CallGroupSelectionDialog
                CallGroupSelectionDialog.dismiss()
            }

            1 -> {
                val pttFragment = target as PttFragment
                // The first click only arms the fragment, the next one triggers the feature
                if (pttFragment.clickedOnce) {
                    FeatureWrapper(PttFeature::class.java).perform(SwitchFunction.toggle)
                } else {
                    pttFragment.clickedOnce = true
                }
            }

            2 -> {
                // The drawer is closed before the account selection dialog is shown.
                val navigationDrawerFragment = target as NavigationDrawerFragment
                navigationDrawerFragment.setDrawerOpen(false)
                AppComponentHolder.instance!!.getComponent(DialogController::class.java)
                    .showDialog(AccountsSelectDialog::class.java)
            }

            3 -> {
                val prominentDisclosureFragment = target as ProminentDisclosureFragment
                val viewModel = prominentDisclosureFragment.viewModel
                // The choice is logged and saved before the hosting activity is finished, so it is
                // recorded even though the screen closes.
                EventBus.log(LogDoNotShowProminentDisclosure)
                viewModel.settings.markProminentDisclosureShown()
                prominentDisclosureFragment.requireActivity().finish()
            }

            4 -> {
                val accountsActivity = target as AccountsActivity
                // The first selected account, if there is one, is bound before the mode changes.
                // Edit mode is set even when the list is null or nothing is selected.
                val accounts = accountsActivity.viewModel.accounts.value as List<Account>?
                if (accounts != null) {
                    val account: Account? = accounts.firstOrNull { it.selected }
                    if (account != null) {
                        accountsActivity.bindAccount(account)
                    }
                }
                accountsActivity.viewModel.mode.value = AccountsViewModel.Mode.EDIT
            }

            5 -> {
                val beaconPlacementMaintenanceDialog = target as BeaconPlacementMaintenanceDialog
                val context = beaconPlacementMaintenanceDialog.requireContext()
                val statuses: Set<BeaconPlacementStatus> = beaconPlacementMaintenanceDialog.mapStatuses()
                // The listener wraps this dialog, so filter choices made in the new dialog are
                // reported back to it, and the statuses from mapStatuses are passed in as the
                // current selection.
                val listener = FilterSelectionListener(beaconPlacementMaintenanceDialog)
                BeaconFiltersDialog(context, statuses, listener).show()
            }

            6 -> {
                val multiSendFragment = target as MultiSendFragment
                multiSendFragment.sendMessage()
            }

            7 -> {
                val selectReceiversFragment = target as SelectReceiversFragment
                // The flag is set before finishSelection runs, so it is already true when the
                // selection finishes.
                selectReceiversFragment.confirmed = true
                selectReceiversFragment.finishSelection()
            }

            8 -> {
                val editCustomFieldDialog = target as EditCustomFieldDialog
                // The dialog is removed only when its event bus is present, and the keyboard is
                // hidden only while the dialog is attached to an activity.
                editCustomFieldDialog.getEventBus()?.removeDialog(EditCustomFieldDialog::class.java)
                editCustomFieldDialog.activity?.let { KeyboardUtils.setKeyboardVisible(it, false) }
            }

            9 -> {
                val welsaFenListFragment = target as WelsaFenListFragment
                val expandIndicator = welsaFenListFragment.binding.expandIcon
                val title = welsaFenListFragment.binding.title
                // Expands the details when any text is cut off, otherwise collapses them
                var expanded = true
                // Example: when fully expanded nothing is cut off, so a click collapses to 1 title
                // line and 2 description lines. When collapsed text is ellipsized, a click expands
                // both to unlimited lines. Text that fits even when collapsed stays collapsed.
                if (!title.isEllipsized() &&
                    !welsaFenListFragment.binding.description.isEllipsized()
                ) {
                    welsaFenListFragment.binding.title.maxLines = 1
                    welsaFenListFragment.binding.description.maxLines = 2
                    expanded = false
                } else {
                    welsaFenListFragment.binding.title.maxLines = Int.MAX_VALUE
                    welsaFenListFragment.binding.description.maxLines = Int.MAX_VALUE
                }
                // The indicator's activated state follows the chosen state, and invalidate redraws
                // the details layout.
                expandIndicator.isActivated = expanded
                welsaFenListFragment.binding.detailsLayout.invalidate()
            }

            10 -> {
                val historyFragment = target as HistoryFragment
                historyFragment.featureDispatcher.post(RestoreDeletedEntry)
            }

            11 -> {
                val brideVelDialogIn = target as BrideVelDialogIn
                brideVelDialogIn.callTracker.post(CallIdle)
            }

            12 -> {
                val userDeepFragment = target as UserDeepFragment
                val items = userDeepFragment.mapState.items as List<*>?
                if (items != null && !items.isEmpty()) {
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    val shared = userDeepFragment.mapState.items as List<MapAnnotationItem>?
                    intent.putExtra(
                        "android.intent.extra.TEXT",
                        shared?.joinToString("\n", transform = AnnotationLabelFormatter) ?: ""
                    )
                    intent.type = "text/plain"
                    // The chooser is created without a title.
                    userDeepFragment.startActivity(Intent.createChooser(intent, null))
                }
            }

            13 -> {
                val indoorTrainPresenter = target as IndoorTrainPresenter
                // When there is no current marker, an error is shown through the feature's
                // notifyUserCase instead of moving the view.
                val lastLocation = indoorTrainPresenter.feature.indoorPositionsRepo.getCurrentMarker()
                if (lastLocation != null) {
                    indoorTrainPresenter.showLocation(lastLocation)
                } else {
                    indoorTrainPresenter.feature.notifyUserCase.showError(R.string.no_location_found)
                }
            }

            14 -> {
                val mapFragment = target as MapFragment
                // Nothing happens when the map has no content fragment.
                mapFragment.contentFragment?.resetBearing()
            }

            15 -> {
                val mapGoToDialog = target as MapGoToDialog
                // Input is expected as "latitude,longitude"
                val coordinates = ArrayList<Double>()
                // Example: "52.5, 13.4" splits into "52.5" and " 13.4", which trim and convert to
                // 52.5 and 13.4. Location.convert also accepts degree-minute-second forms. Parts
                // it rejects are skipped, so "52.5,abc" leaves only one value.
                for (part in mapGoToDialog.binding!!.etInput.text.toString().split(",")) {
                    val coordinate = try {
                        Location.convert(part.trim())
                    } catch (e: Exception) {
                        null
                    }
                    if (coordinate != null) {
                        coordinates.add(coordinate)
                    }
                }
                var location: Location? = null
                // Exactly two parsed values are required, so "1,2,3" or a single value shows the
                // toast. "1,x,2" still gives two values.
                if (coordinates.size == 2) {
                    location = Location("")
                    location.latitude = coordinates[0]
                    location.longitude = coordinates[1]
                }
                if (location == null) {
                    val context = mapGoToDialog.requireContext()
                    context.showToastResId(R.string.map_goto_unable_parse_coordinates, 0)
                } else {
                    // On success the location is dispatched to the map feature before the dialog
                    // is removed and the keyboard hidden.
                    FeatureWrapper(MapFeature::class.java).dispatch(SendLocationToMap(location))
                    AppComponentHolder.instance!!.getComponent(DialogController::class.java)
                        ?.removeDialog(MapGoToDialog::class.java)
                    mapGoToDialog.activity?.let { KeyboardUtils.setKeyboardVisible(it, false) }
                }
            }

            16 -> {
                val conferenceCallViewHolder = target as ConferenceCallViewHolder
                // The holder's click callback receives the user bound to this holder.
                conferenceCallViewHolder.onClick.invoke(conferenceCallViewHolder.user)
            }

            17 -> {
                val userListFragment = target as UserListFragment
                // As in the receiver selection case, confirmed is set before finishSelection.
                userListFragment.confirmed = true
                userListFragment.finishSelection()
            }

            18 -> {
                val tTVideoCallDialog = target as TTVideoCallDialog
                // The start handler wraps the dialog and is posted to the dialog's own view model.
                tTVideoCallDialog.viewModel.post(CallStartHandler(tTVideoCallDialog))
            }

            else -> {
                val calriRenPresenter = target as CalriRenPresenter
                // This branch also catches every unknown action code, so the target must be the
                // emergency presenter for it.
                calriRenPresenter.restart()
            }
        }
    }
}
