/*
 * Binds the sensor_test_fragment layout, a ConstraintLayout root with nine required children plus
 * three optional ones. The required views are: the next button, fail-reason, hint and main texts,
 * an icon, an alarm text, a ProgressWheel spinner, a status icon and a status text. bind walks
 * them in a fixed nesting order and throws on the first one that is missing. Of all these views,
 * the binding keeps only the root and the optional spacer.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.lone_worker.custom_view.ProgressWheel;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class SensorTestFragmentBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    /**
     * May be null. It comes from an unchecked lookup, so layouts without a spacer view still bind.
     */
    public final View spacer;

    public static SensorTestFragmentBinding bind(View rootView) {
        // id follows the current required lookup. The optional lookups below pass their ids
        // directly and never touch it, so a missing optional view can never appear in the error
        // message.
        int id = R.id.button_next;
        Button buttonNext = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonNext != null) {
            id = R.id.fail_reason_text;
            TextView failReasonText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (failReasonText != null) {
                id = R.id.hint_text;
                TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (hintText != null) {
                    id = io.sentry.android.R.id.icon;
                    ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = R.id.main_text;
                        TextView mainText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (mainText != null) {
                            // Optional views: not present in every layout variant
                            Guideline middleGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.middle_guide);
                            // The guideline found above is discarded whether or not it exists; the
                            // required checks resume with the alarm text and then the spinner.
                            id = R.id.pw_alarm_text;
                            TextView pwAlarmText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (pwAlarmText != null) {
                                id = R.id.sc_alarm_spinner;
                                // The spinner must be the ProgressWheel type from the lone_worker
                                // feature; any other view under this id throws ClassCastException.
                                ProgressWheel scAlarmSpinner = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
                                if (scAlarmSpinner != null) {
                                    // spacer and status_container are read without a null check.
                                    // Only spacer is passed on to the constructor;
                                    // status_container is dropped.
                                    View spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
                                    ConstraintLayout statusContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.status_container);
                                    id = R.id.status_icon;
                                    ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (statusIcon != null) {
                                        id = R.id.status_text;
                                        TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (statusText != null) {
                                            return new SensorTestFragmentBinding((ConstraintLayout) rootView, spacer);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if everything up to main_text is present but pw_alarm_text is missing, id holds
        // pw_alarm_text here and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SensorTestFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SensorTestFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.sensor_test_fragment, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override // bindings.HeadsetApi
    public final View getRoot() {
        return this.rootView;
    }

    public SensorTestFragmentBinding(ConstraintLayout rootView, View spacer) {
        this.rootView = rootView;
        this.spacer = spacer;
    }
}
