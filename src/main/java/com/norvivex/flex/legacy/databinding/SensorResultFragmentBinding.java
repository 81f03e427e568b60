/*
 * Binds the sensor_result_fragment layout, a ConstraintLayout root that must hold a button_next
 * Button, a main_text TextView and a results GridView. bind checks them in that order but returns
 * a binding that exposes only the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class SensorResultFragmentBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public static SensorResultFragmentBinding bind(View rootView) {
        // id tracks the view being looked up, so the error names the first one that is absent.
        // With button_next and main_text present but results missing, the message names results.
        int id = R.id.button_next;
        Button buttonNext = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonNext != null) {
            id = R.id.main_text;
            TextView mainText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mainText != null) {
                id = R.id.results;
                GridView results = (GridView) ViewBindings.findChildViewById(rootView, id);
                if (results != null) {
                    // The cast needs a ConstraintLayout root; any other root type throws
                    // ClassCastException after all three children were found.
                    return new SensorResultFragmentBinding((ConstraintLayout) rootView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SensorResultFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SensorResultFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Only this overload can attach, because the one-argument inflate passes a null parent and
        // false.
        View rootView = inflater.inflate(R.layout.sensor_result_fragment, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override // bindings.HeadsetApi
    public final View getRoot() {
        return this.rootView;
    }

    public SensorResultFragmentBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }
}
