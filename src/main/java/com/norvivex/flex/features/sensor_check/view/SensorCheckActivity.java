/*
 * Hosts the sensor check screen, which shows either a test fragment or a result fragment in the
 * dialogHolder container. onCreate builds a SensorCheckResultListener and a
 * ConnectionStateListener bound to this activity. onResume closes leftover dialogs, registers a
 * reset with the ValviRoFeature relay and registers both listeners with AppComponentHolder.
 * onPause undoes this by closing dialogs, detaching any presenter and unregistering the listeners.
 * showFragment switches fragments by number, and stop ends the screen.
 */
package com.norvivex.flex.features.sensor_check.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks2.BaseFlexActivity;

import com.norvivex.flex.ptt100.R;

import app.connect.AppComponentHolder;

import dialog.DialogController;

import app.feature3.FeatureWrapper;

import app.call.flow.ConnectionStateListener;

import app.solvenia.ValviRoFeature;

import app.valviro.test.SensorCheckPresenter;

import app.features2.SensorCheckResultListener;
import app.features2.SensorResultFragment;
import app.features2.SensorTestFragment;

import app.valviro.sensor.SensorCheckView;

public class SensorCheckActivity extends BaseFlexActivity implements SensorCheckView {

    /**
     * Matches case 0 of showFragment, the test fragment.
     */
    public static final int INITIAL_FRAGMENT = 0;

    public SensorCheckPresenter sensorPresenter;

    public SensorCheckResultListener sensorCheckListener;
    public ConnectionStateListener statusListener;
    /**
     * Starts at -1, which no case uses, so the first showFragment call with 0 or 1 is never
     * skipped as a repeat.
     */
    public volatile int currentFragment = -1;

    public FeatureWrapper<ValviRoFeature> dialogRelay;

    public SensorCheckActivity() {
        dialogRelay = new FeatureWrapper<>(ValviRoFeature.class);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.sensor_check_activity);
        sensorCheckListener = new SensorCheckResultListener(this);
        statusListener = new ConnectionStateListener(this, 1);
    }

    @Override
    public final void onPause() {
        // Dialogs are closed first, while the presenter and listeners are still in place.
        closeDialogs();

        if (sensorPresenter != null) {
            sensorPresenter.detachView(this);
        }
        // Cleared even when already null, so a second onPause finds nothing to detach.
        sensorPresenter = null;

        // Pairs with the two registrations in onResume; the same listener objects created in
        // onCreate are used both times.
        AppComponentHolder.unregisterObserver(sensorCheckListener);
        AppComponentHolder.unregisterObserver(statusListener);

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Dialogs are closed on both pause and resume, so any that are still showing on return are
        // removed.
        closeDialogs();
        dialogRelay.onEnabled(featureRelay -> {
            featureRelay.registerReset(this);
        });

        AppComponentHolder.registerObserver(sensorCheckListener);
        AppComponentHolder.registerObserver(statusListener);
    }

    public final void closeDialogs() {
        // The controller lookup can yield null, in which case only the feature's stop handler
        // runs.
        final DialogController dialogController = AppComponentHolder.getComponent(DialogController.class);
        if (dialogController != null) {
            dialogController.removeDialog(SensorCheckDialog.class);
        }

        dialogRelay.onEnabled(featureRelay -> {
            featureRelay.onStopHandler();
        });
    }

    public final void showFragment(Integer number) {
        // number is unboxed for this comparison, so a null Integer throws NullPointerException
        // before any fragment work.
        if (currentFragment == number) {
            return;
        }

        try {
            switch (number)
            {
                case 0:
                {
                    final FragmentManager fragmentManager = this.getSupportFragmentManager();
                    final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    final SensorTestFragment fragment = new SensorTestFragment();
                    fragmentTransaction.replace(R.id.dialogHolder, fragment, (String) null);
                    fragmentTransaction.commit();
                    break;
                }
                case 1:
                {
                    final FragmentManager fragmentManager = this.getSupportFragmentManager();
                    final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    final SensorResultFragment fragment = new SensorResultFragment();
                    fragmentTransaction.replace(R.id.dialogHolder, fragment, (String) null);
                    fragmentTransaction.commit();
                    break;
                }
                default:
                    // This RuntimeException is not the IllegalStateException caught below, so it
                    // reaches the caller and currentFragment stays unchanged.
                    throw new RuntimeException("Unknown fragment num.");
            }

            // Recorded only after a commit succeeds, so a failed switch can be retried with the
            // same number.
            this.currentFragment = number;
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * Ends the sensor check screen.
     */
    @Override
    public void stop() {
        finish();
    }
}
