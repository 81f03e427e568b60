/*
 * Binds the profile_entry_item layout: a ConstraintLayout root with two required TextViews,
 * entry_name and entry_value, exposed as final fields. Both inflate overloads end in bind, which
 * checks the children in order and fails fast on the first one that is absent.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ProfileEntryItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView entryName;
    public final TextView entryValue;

    public static ProfileEntryItemBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a failure it still holds the missing id.
        // For example, if entry_name is found but entry_value is not, the message names
        // entry_value.
        int id = R.id.entry_name;
        TextView entryName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (entryName != null) {
            id = R.id.entry_value;
            TextView entryValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (entryValue != null) {
                return new ProfileEntryItemBinding((ConstraintLayout) rootView, entryName, entryValue);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProfileEntryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileEntryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout parameters from it, but attaching
        // is left to the addView below. That call needs a non-null parent when attachToParent is
        // true.
        View rootView = inflater.inflate(R.layout.profile_entry_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override // bindings.HeadsetApi
    public final View getRoot() {
        return this.rootView;
    }

    public ProfileEntryItemBinding(ConstraintLayout rootView, TextView entryName, TextView entryValue) {
        this.rootView = rootView;
        this.entryName = entryName;
        this.entryValue = entryValue;
    }
}
