/*
 * Inflates the popup_view_fdx_userlist layout and keeps its CardView root. bind requires a child
 * with ID recycler_view but does not store it, so code that fills the list must look it up under
 * root. If that child is missing, a NullPointerException names recycler_view.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class PopupViewFdxUserlistBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    public PopupViewFdxUserlistBinding(@NonNull CardView root) {
        this.root = root;
    }

    @NonNull
    public static PopupViewFdxUserlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupViewFdxUserlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the CardView root rather than parent, which is what
        // bind needs.
        var view = inflater.inflate(R.layout.popup_view_fdx_userlist, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PopupViewFdxUserlistBinding bind(@NonNull View root) {
        // id tracks the child being checked, so the error names the missing one.
        int id;
        // recycler_view is the only required child, so id can hold nothing else when the block is
        // left.
        missingId: {
            id = R.id.recycler_view;
            if (ViewBindings.findChildViewById(root, R.id.recycler_view) == null) {
                break missingId;
            }

            // A root that is not a CardView throws ClassCastException here.
            return new PopupViewFdxUserlistBinding((CardView) root);
        }
        var missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
