/*
 * Binds the flex_dialog_activity layout, whose CoordinatorLayout root must contain a FrameLayout
 * with ID dialog_holder. Both inflate overloads end in bind, which checks for that child and then
 * wraps only the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FlexDialogActivityBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public FlexDialogActivityBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FlexDialogActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FlexDialogActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching so bind always gets the CoordinatorLayout root
        // itself.
        View root = inflater.inflate(R.layout.flex_dialog_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FlexDialogActivityBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so that a break leaves the missing view's ID available
            // for the message below.
            id = R.id.dialog_holder;
            // The holder is only checked for presence and is not stored in the binding.
            FrameLayout dialogHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (dialogHolder == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a CoordinatorLayout.
            return new FlexDialogActivityBinding((CoordinatorLayout) rootView);
        }
        // This is reached only when dialog_holder was not found below the root.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
