/*
 * Filters emergency events down to those from other users, logging each tested event before the
 * ids are compared, and forwards covert-emergency flags to the manager's relay.
 */
package app.emergency7;

import emergency.EmergencyManager;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;

import download.EventBus;

public final class OtherUserFilter implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    public final EmergencyManager manager;

    public OtherUserFilter(EmergencyManager emergencyManager) {
        this.manager = emergencyManager;
    }

    // Passes events that were not raised by the current user.
    @Override
    public final boolean test(Object obj) {
        EmergencyEventData data = (EmergencyEventData) obj;
        EventBus.logDebug(new EmergencyEventLogMessage(this.manager, data));
        int currentUserId = this.manager.userManager.getCurrentUser().userId;
        Integer userId = data.getUserId();
        // An event with no user id counts as from another user and passes; e.g. current user 7 and
        // event user 7 is dropped, while event user 8 passes.
        return userId == null || currentUserId != userId.intValue();
    }

    @Override
    public final void accept(Object obj) {
        this.manager.emergencyCovertRelay.onNext((Boolean) obj);
    }
}
