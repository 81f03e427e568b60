/*
 * Binds the sensor_result_item layout, a FrameLayout root that must hold an image ImageView and a
 * text TextView, and exposes only that root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.facebook.stetho.R;

import androidx.viewbinding.ViewBinding;

public final class SensorResultItemBinding implements ViewBinding {

    public final FrameLayout rootView;

    public static SensorResultItemBinding bind(View rootView) {
        // Checks the ImageView first and the TextView second. id moves on before the second
        // lookup, so the error names whichever view is missing.
        int id = R.id.image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = io.sentry.android.R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                // Both children are only checked, not stored. The root is cast to FrameLayout,
                // which throws ClassCastException for any other root type.
                return new SensorResultItemBinding((FrameLayout) rootView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SensorResultItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SensorResultItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout id is fully qualified because the short name R in this file refers to a
        // different imported class.
        View rootView = inflater.inflate(com.norvivex.flex.ptt100.R.layout.sensor_result_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override // bindings.HeadsetApi
    public final View getRoot() {
        return this.rootView;
    }

    public SensorResultItemBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }
}
