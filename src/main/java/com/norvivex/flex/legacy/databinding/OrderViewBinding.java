/*
 * Inflates the order_view layout and keeps its FrameLayout root. bind checks seven children,
 * namely expand_container, firstLine, ivOrder, ivShow, llOrder, secondLine and tvStatus, in that
 * order, and stores none of them. The first lookup that returns null leaves its ID in id. The code
 * after the labelled block turns that ID into a resource name for the thrown NullPointerException.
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

public final class OrderViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    public OrderViewBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @NonNull
    public static OrderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching gives the root the parent's layout params while
        // returning the FrameLayout itself for bind.
        var view = inflater.inflate(R.layout.order_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static OrderViewBinding bind(@NonNull View root) {
        // id tracks the child being checked, so the error names the missing one.
        int id;
        // Example trace: if ivShow is absent, expand_container, firstLine and ivOrder pass, id
        // becomes ivShow and the break reports it. The remaining three views are not checked.
        missingId: {
            id = R.id.expand_container;
            if (ViewBindings.findChildViewById(root, R.id.expand_container) == null) {
                break missingId;
            }

            id = R.id.firstLine;
            if (ViewBindings.findChildViewById(root, R.id.firstLine) == null) {
                break missingId;
            }

            id = R.id.ivOrder;
            if (ViewBindings.findChildViewById(root, R.id.ivOrder) == null) {
                break missingId;
            }

            id = R.id.ivShow;
            if (ViewBindings.findChildViewById(root, R.id.ivShow) == null) {
                break missingId;
            }

            id = R.id.llOrder;
            if (ViewBindings.findChildViewById(root, R.id.llOrder) == null) {
                break missingId;
            }

            id = R.id.secondLine;
            if (ViewBindings.findChildViewById(root, R.id.secondLine) == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            if (ViewBindings.findChildViewById(root, R.id.tvStatus) == null) {
                break missingId;
            }

            // The root must be a FrameLayout; another type throws ClassCastException here after
            // all seven checks pass.
            return new OrderViewBinding((FrameLayout) root);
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
