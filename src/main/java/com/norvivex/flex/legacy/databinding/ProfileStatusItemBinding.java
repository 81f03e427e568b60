/*
 * Binds the profile_status_item layout, a ConstraintLayout holding a select_button RadioButton and
 * a status_title TextView, both required and both kept as fields. bind checks the radio button
 * first, then the title, and builds the binding only when both are found.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ProfileStatusItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final RadioButton selectButton;
    public final TextView statusTitle;

    public static ProfileStatusItemBinding bind(View rootView) {
        int id = R.id.select_button;
        RadioButton selectButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
        if (selectButton != null) {
            id = R.id.status_title;
            TextView statusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusTitle != null) {
                return new ProfileStatusItemBinding((ConstraintLayout) rootView, selectButton, statusTitle);
            }
        }
        // Reached when either lookup fails. Because id was updated before the second lookup, a
        // missing status_title is reported by name even though select_button was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProfileStatusItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    public static ProfileStatusItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.profile_status_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override // bindings.HeadsetApi
    public final View getRoot() {
        return this.rootView;
    }

    public ProfileStatusItemBinding(ConstraintLayout rootView, RadioButton selectButton, TextView statusTitle) {
        this.rootView = rootView;
        this.selectButton = selectButton;
        this.statusTitle = statusTitle;
    }
}
