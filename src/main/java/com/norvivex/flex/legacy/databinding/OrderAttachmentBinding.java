/*
 * Inflates the order_attachment layout and keeps its LinearLayout root. bind requires tvLink and
 * tvName to exist under root but stores neither, so users of the binding reach them only through
 * root. The first one missing causes a NullPointerException whose message holds its resource name.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class OrderAttachmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public OrderAttachmentBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    public static OrderAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderAttachmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false applies parent's layout params while still
        // returning the attachment row itself.
        var view = inflater.inflate(R.layout.order_attachment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static OrderAttachmentBinding bind(@NonNull View root) {
        // id tracks the child being checked, so the error names the missing one.
        int id;
        // tvLink is checked first, so a layout missing both views reports tvLink.
        missingId: {
            id = R.id.tvLink;
            if (ViewBindings.findChildViewById(root, R.id.tvLink) == null) {
                break missingId;
            }

            id = R.id.tvName;
            if (ViewBindings.findChildViewById(root, R.id.tvName) == null) {
                break missingId;
            }

            // The root must be a LinearLayout; another type throws ClassCastException at this
            // cast.
            return new OrderAttachmentBinding((LinearLayout) root);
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
