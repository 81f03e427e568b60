/*
 * Reacts to covert-emergency flags for the emergency manager: as a predicate it passes values only
 * while a deferred emergency is stored, and as a consumer it logs each flag, stops the alarm when
 * the flag is true, and otherwise plays the emergency sound if alarm sound is enabled.
 */
package app.emergency7;

import emergency.EmergencyManager;

import download.EventBus;

public final class CovertEmergencyHandler implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    public final EmergencyManager manager;

    public CovertEmergencyHandler(EmergencyManager emergencyManager) {
        this.manager = emergencyManager;
    }

    @Override
    public final boolean test(Object obj) {
        return this.manager.deferredEmergencyPreferences.loadDeferred() != null;
    }

    @Override
    public final void accept(Object obj) {
        Boolean covertEmergency = (Boolean) obj;
        EventBus.logDebug(new CovertEmergencyLogMessage(covertEmergency));
        if (covertEmergency) {
            this.manager.alarmPlayer.stop();
        } else if (this.manager.getConfig().alarmSoundEnabled) {
            this.manager.alarmPlayer.play(this.manager.getEmergencySound());
        }
    }
}
