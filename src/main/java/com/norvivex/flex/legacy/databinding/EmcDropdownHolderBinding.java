/*
 * Binds the emc_dropdown_holder layout, whose root is a single TextView, so there are no child
 * views to look up. Both inflate overloads end in bind, which only null-checks and casts the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvivex.flex.ptt100.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class EmcDropdownHolderBinding implements ViewBinding {
    public final TextView rootView;

    public EmcDropdownHolderBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EmcDropdownHolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EmcDropdownHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, and attaching is done by addView below.
        View root = inflater.inflate(R.layout.emc_dropdown_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmcDropdownHolderBinding bind(View rootView) {
        // A null view fails here with the message "rootView". A view that is not a TextView fails
        // with ClassCastException on the cast below.
        Objects.requireNonNull(rootView, "rootView");

        return new EmcDropdownHolderBinding((TextView) rootView);
    }
}
