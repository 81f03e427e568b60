/*
 * Wraps the preference_number_pick layout, whose root is a RelativeLayout, and checks that it
 * holds the dialog_number_pick NumberPicker before returning a binding that exposes only the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class PreferenceNumberPickBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public static PreferenceNumberPickBinding bind(View rootView) {
        // The picker is looked up only to prove it exists. It is not stored, so the binding has no
        // field for it.
        NumberPicker dialogNumberPick = (NumberPicker) ViewBindings.findChildViewById(rootView, R.id.dialog_number_pick);
        if (dialogNumberPick == null) {
            String missingId = rootView.getResources().getResourceName(R.id.dialog_number_pick);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast runs after the check. A missing picker is therefore reported as a
        // NullPointerException naming its id before a wrong root type could raise a
        // ClassCastException.
        return new PreferenceNumberPickBinding((RelativeLayout) rootView);
    }

    public static PreferenceNumberPickBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PreferenceNumberPickBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.preference_number_pick, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override // bindings.HeadsetApi
    public final View getRoot() {
        return this.rootView;
    }

    public PreferenceNumberPickBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }
}
