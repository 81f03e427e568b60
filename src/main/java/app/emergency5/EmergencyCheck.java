package app.emergency5;

import app.callbacks2.DeferredAction2;
import emergency.EmergencyManager;
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog;
import download.EventBus;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Maps a Boolean to the next step of the emergency flow. Every value is first posted on the
 * EventBus as a DelayRestartLog.
 */
public final class EmergencyCheck implements Function {
    public final EmergencyPresenter owner;

    public final int zoneId;

    public final long timestamp;

    @Override
    public final Object apply(final Object obj) {
        final EmergencyPresenter presenter = owner;
        int zoneId = this.zoneId;
        long timestamp = this.timestamp;

        boolean val = (Boolean) obj;
        EventBus.post(new DelayRestartLog(val));

        // A true value, or no EmergencyDialog on screen, ends at once with 200 and leaves the
        // active alert untouched.
        if (val) {
            return Observable.just(200);
        }
        else if (!presenter.dialogManager.hasDialog(EmergencyDialog.class)) {
            return Observable.just(200);
        } else {
            // Pushes zoneId before timestamp into the active alert, then waits for one result.
            // take(1) completes after it, and disposal runs DeferredAction2 with code 2.
            EmergencyManager.EmergencyTimer alert =
                    presenter.emergencyInteractor.getEmergencyJournal();
            alert.getLastValue().onNext(zoneId);
            alert.getTimer().onNext(timestamp);
            EmergencyManager.EmergencyTimer current =
                    presenter.emergencyInteractor.getEmergencyJournal();
            return current.getTicks()
                    .doOnDispose(new DeferredAction2(presenter, 2))
                    .take(1);
        }
    }

    public EmergencyCheck(EmergencyPresenter owner, int zoneId, long timestamp) {
        super();
        this.owner = owner;
        this.zoneId = zoneId;
        this.timestamp = timestamp;
    }
}
