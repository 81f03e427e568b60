/*
 * Prunes emergency notifications: the predicate passes values only while the notification
 * controller is active, and the consumer cancels notifications except those in the received list.
 */
package app.emergency7;

import emergency.EmergencyManager;

import java.util.List;

public final class EmergencyIdsHandler implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    public final EmergencyManager manager;

    public EmergencyIdsHandler(EmergencyManager emergencyManager) {
        this.manager = emergencyManager;
    }

    @Override
    public final boolean test(Object obj) {
        return this.manager.emergencyNotificationController.isActive();
    }

    @Override
    public final void accept(Object obj) {
        this.manager.emergencyNotificationController.cancelExcept((List) obj);
    }
}
