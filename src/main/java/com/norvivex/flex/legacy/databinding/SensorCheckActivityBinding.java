/*
 * Binds the sensor_check_activity layout, a FrameLayout root that must contain a FrameLayout with
 * id dialogHolder; only the root is exposed.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class SensorCheckActivityBinding implements ViewBinding {

    public final FrameLayout rootView;

    public static SensorCheckActivityBinding bind(View rootView) {
        // The holder is cast to FrameLayout and checked for presence but not kept, so the binding
        // gives no direct field for it.
        FrameLayout dialogHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.dialogHolder);
        if (dialogHolder == null) {
            String missingId = rootView.getResources().getResourceName(R.id.dialogHolder);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast comes after the holder check, so a missing holder is reported before a
        // wrong root type.
        return new SensorCheckActivityBinding((FrameLayout) rootView);
    }

    public static SensorCheckActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SensorCheckActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater uses the parent only for layout parameters; attaching happens in the
        // addView call when attachToParent is true.
        View rootView = inflater.inflate(R.layout.sensor_check_activity, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override // bindings.HeadsetApi
    public final View getRoot() {
        return this.rootView;
    }

    public SensorCheckActivityBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }
}
