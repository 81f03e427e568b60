/*
 * Inflates the order_details layout and keeps its FrameLayout root. bind checks that five children
 * exist, namely customParams, list, llAttachments, tvDetails and tvDetailsTittle, but keeps no
 * reference to any of them. Each check sets id before its lookup, so the NullPointerException
 * thrown after the block names the first child not found.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class OrderDetailsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    public OrderDetailsBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @NonNull
    public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false the FrameLayout root is returned rather than parent, so bind
        // gets the details view itself.
        var view = inflater.inflate(R.layout.order_details, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static OrderDetailsBinding bind(@NonNull View root) {
        // id tracks the child being checked, so the error names the missing one.
        int id;
        // Example trace: if list and tvDetails are both missing, customParams passes, id becomes
        // list, and the break leaves list as the reported ID. tvDetails is never checked.
        missingId: {
            id = R.id.customParams;
            if (ViewBindings.findChildViewById(root, R.id.customParams) == null) {
                break missingId;
            }

            id = R.id.list;
            if (ViewBindings.findChildViewById(root, R.id.list) == null) {
                break missingId;
            }

            id = R.id.llAttachments;
            if (ViewBindings.findChildViewById(root, R.id.llAttachments) == null) {
                break missingId;
            }

            id = R.id.tvDetails;
            if (ViewBindings.findChildViewById(root, R.id.tvDetails) == null) {
                break missingId;
            }

            id = R.id.tvDetailsTittle;
            if (ViewBindings.findChildViewById(root, R.id.tvDetailsTittle) == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; any other type throws ClassCastException once
            // all five checks pass.
            return new OrderDetailsBinding((FrameLayout) root);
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
