/*
 * Handles a tap on a status item by writing the chosen status to the selected profile through the
 * repository. It first checks the view model's updating flag, its loaded roles and its selected
 * profile. It then sets updating before the request and adds the subscription to the view model's
 * disposables, so stop clears it.
 */
package userprofile2

import ptt3.DeferredAction
import app.callbacks.SwitchCallback
import app.callbacks7.CallbackDispatcher
import download.EventBus
import app.errors.ErrorConsumers
import app.userprofile3.ProfileItem
import app.userprofile3.Status
import com.norvivex.flex.ptt100.R

internal class StatusItemSelectHandler(val viewModel: StatusViewModel) : Function1<ProfileItem, Unit> {

    override fun invoke(statusItem: ProfileItem) {
        EventBus.log(StatusItemSelectedLog(statusItem))
        val selectedUserProfile = viewModel.selectedUserProfile
        // A tap during an update emits a string resource id for the view instead of starting a
        // second request.
        if (viewModel.updating) {
            EventBus.log(UpdatingStatusWarning)
            viewModel.statusSelectedSubject.onNext(R.string.userprofile_status_change_updating)
        } else if (!viewModel.rolesSubject.hasValue() || selectedUserProfile == null) {
            EventBus.log(UnselectableStatusLog(statusItem, viewModel, selectedUserProfile))
        } else if (statusItem is Status) {
            viewModel.updating = true
            viewModel.disposables.add(viewModel.profileRepository.updateUserProfile(
                        selectedUserProfile.userId,
                        selectedUserProfile.serverId,
                        mapOf("Status" to (statusItem.name ?: ""))
                    )
                        .doOnEach(CallbackDispatcher(viewModel, 21))
                        .doOnDispose(DeferredAction(viewModel, 8))
                        .subscribe(SwitchCallback(statusItem, viewModel, 7), ErrorConsumers)
                )
        }
    }
}
