package app.callbacks;

import android.content.Context;

import app.feature3.ActionClickListener;
import app.solvenia.ValviRoFeature;
import app.taskdetail.TaskListFragment;

/**
 * Shared click listener of several menu and drawer items; {@code kind} selects which body runs
 * and what {@code target} is.
 */
public final class DispatchCallback implements ActionClickListener {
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
}
