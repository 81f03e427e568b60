/*
 * Reacts to a feature state change for a SensorCheckActivity. When the source is a ValviRoFeature
 * and the flag is false, it hands that feature's SensorCheckPresenter to the activity, lets the
 * presenter handle the activity as a view event, and then finishes the activity.
 */
package app.features2;

import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity;

import app.feature3.ItemSource;
import app.features3.FeatureStateListener;
import app.solvenia.ValviRoFeature;
import app.valviro.test.SensorCheckPresenter;

import java.util.Objects;

public final class SensorCheckResultListener
        implements FeatureStateListener {
    public final SensorCheckActivity activity;

    public SensorCheckResultListener(SensorCheckActivity sensorCheckActivity) {
        this.activity = sensorCheckActivity;
    }

    @Override
    public final void onFeatureStateChanged(ItemSource source, boolean bool) {
        SensorCheckActivity activity = this.activity;
        int initialFragment = SensorCheckActivity.INITIAL_FRAGMENT;
        Objects.requireNonNull(activity);
        // Acts only on a ValviRoFeature whose flag is false. Other sources and true are
        // ignored.
        if (source instanceof ValviRoFeature && !bool) {
            SensorCheckPresenter presenter = ((ValviRoFeature) source).dispatcherWatcher;
            // The field is assigned before any null check, so a null presenter clears whatever the
            // activity held before. SensorResultFragment.onPause later reads this same field.
            activity.sensorPresenter = presenter;
            if (presenter != null) {
                presenter.onViewEvent(activity);
            }
            // The activity is finished whether or not a presenter was present.
            activity.finish();
        }
    }
}
