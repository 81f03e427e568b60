/*
 * Inflates the order_list layout, whose root is a SwipeRefreshLayout, and keeps only that root.
 * bind requires emc_progress and emc_task_list to exist under root but stores neither. If either
 * is missing, a NullPointerException names the first one absent.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class OrderListBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout root;

    public OrderListBinding(@NonNull SwipeRefreshLayout root) {
        this.root = root;
    }

    @NonNull
    public static OrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the SwipeRefreshLayout itself, which bind casts and
        // getRoot returns.
        var view = inflater.inflate(R.layout.order_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static OrderListBinding bind(@NonNull View root) {
        // id tracks the child being checked, so the error names the missing one.
        int id;
        // emc_progress is checked before emc_task_list, so when both are missing only emc_progress
        // is reported.
        missingId: {
            id = R.id.emc_progress;
            if (ViewBindings.findChildViewById(root, R.id.emc_progress) == null) {
                break missingId;
            }

            id = R.id.emc_task_list;
            if (ViewBindings.findChildViewById(root, R.id.emc_task_list) == null) {
                break missingId;
            }

            // A root of any other type throws ClassCastException here, after both lookups succeed.
            return new OrderListBinding((SwipeRefreshLayout) root);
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
