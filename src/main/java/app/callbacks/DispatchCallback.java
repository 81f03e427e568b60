package app.callbacks;

import android.content.Context;

import app.actions3.IssueDetailsFragment;
import app.emergency7.PttTimeoutTimer;
import app.feature3.ActionClickListener;
import app.solvenia.ValviRoFeature;
import app.sse.cache.SseEventSink;
import app.taskdetail.TaskListFragment;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import logging.Logger2;

/**
 * Shared callback of several captured lambdas; {@code kind} selects which body runs and what
 * {@code target} is. onClick, accept and apply number their kinds separately.
 */
public final class DispatchCallback implements ActionClickListener, Consumer, Function {
    /**
     * Writes each value it sees to the log, at trace level, and passes nothing on.
     */
    public static final DispatchCallback TRACE = new DispatchCallback(null, 0);

    /**
     * Period handed to the sensor check when the user starts it from the drawer, as the sensor
     * check dialog gets it for a daily check.
     */
    public static final int MANUAL_CHECK_PERIOD = 1440;

    public final int kind;
    public final Object target;

    public DispatchCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(Context ctx) {
        switch (kind) {
            case 1: {
                // "Filter by status" of the task list opens the status filter dialog.
                TaskListFragment fragment = (TaskListFragment) target;
                fragment.showSortDialog();
                return;
            }
            case 2: {
                // "Live picture" of an issue opens the camera.
                IssueDetailsFragment fragment = (IssueDetailsFragment) target;
                fragment.takeLivePicture();
                return;
            }
            case 3: {
                // The lone worker test entry opens the sensor check screen right away.
                ValviRoFeature feature = (ValviRoFeature) target;
                feature.startSensorCheck(MANUAL_CHECK_PERIOD);
                return;
            }
            default:
                throw new IllegalStateException("DispatchCallback: no click body for kind " + kind);
        }
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 16: {
                // The task feature's NFC and QR hook, undone by EmcFeature.dispose2: the NFC
                // feature is enabled and given the forwarder, and every QR source gets it too.
                app.issue.EmcFeature feature = (app.issue.EmcFeature) target;
                feature.issueListener = new app.issue.SignalForwarder(feature);
                if (feature.featureManager != null) {
                    feature.featureManager.enableFeature(nfc.NfcFeature.class);
                    nfc.NfcFeature nfcFeature = feature.featureManager.getFeature(nfc.NfcFeature.class);
                    if (nfcFeature != null) {
                        synchronized (nfcFeature.listeners) {
                            nfcFeature.listeners.add(feature.issueListener);
                        }
                    }
                }
                feature.getFeatureRegistry().setEnabled(true);
                feature.getFeatureRegistry().forEachSource(new app.issue.ListenerUnregister(feature));
                return;
            }
            case 19: {
                // Each remaining second of the PTT timeout countdown is published on the timer.
                PttTimeoutTimer timer = (PttTimeoutTimer) target;
                timer.getPttTimeoutTimer().onNext((Long) value);
                return;
            }
            case 20: {
                // The red screen's poll, every 2 s while it is resumed: its synchronisation view
                // follows the connection's state as it is now.
                com.norvivex.flex.features.emergency.view.EmergencyRedViewModel model =
                        (com.norvivex.flex.features.emergency.view.EmergencyRedViewModel) target;
                app.connect.ServiceContainer container = app.connect.AppComponentHolder.instance;
                model.updateSynchronised(container == null ? null : container.getConnectionManager().getStatus());
                return;
            }
            case 29: {
                // A dialog of the indoor feature (resend, discard not sent) over the indoor screen:
                // its button runs the dialog's action; a cancel, or the cancel button of a dialog
                // that has a cancel action, runs that.
                app.dialog.IndoorFragment fragment = (app.dialog.IndoorFragment) target;
                indoor.model.IndoorDialog dialog = (indoor.model.IndoorDialog) value;
                Context context = fragment.getContext();
                if (context == null) {
                    return;
                }
                int[] args = dialog.getDescr().getArgs();
                Object[] formatArgs = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    formatArgs[i] = args[i];
                }
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                        .setTitle(dialog.getTitleRes())
                        .setMessage(context.getString(dialog.getDescr().getResId(), formatArgs))
                        .setPositiveButton(dialog.getBtnLabelRes(), new app.dialog.DialogPositiveClickListener(dialog))
                        .setOnCancelListener(new app.dialog.DialogCancelListener(dialog));
                if (dialog.getDoOnCancel() != null) {
                    builder.setNegativeButton(android.R.string.cancel, new app.dialog.DialogDataClickListener(dialog));
                }
                builder.show();
                return;
            }
            default:
                Logger2.trace("DispatchCallback", String.valueOf(value));
        }
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 2: {
                // A tick while the event stream is disconnected restarts it; the tick itself is
                // not used.
                SseEventSink sink = (SseEventSink) target;
                Function0 restart = sink.ownerProvider;
                if (restart != null) {
                    restart.invoke();
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("DispatchCallback: no mapping for kind " + kind);
        }
    }
}
