/*
 * Inflates the order_status_view layout and keeps its LinearLayout root. bind requires a
 * tvStatusTitle child but does not store it. Binding fails with a NullPointerException naming that
 * ID if the child is missing.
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

public final class OrderStatusViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public OrderStatusViewBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    public static OrderStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderStatusViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false the LinearLayout root is returned, not parent, and addView
        // attaches it only on request.
        var view = inflater.inflate(R.layout.order_status_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static OrderStatusViewBinding bind(@NonNull View root) {
        // The cast comes before the ID check, so a root that is not a LinearLayout throws
        // ClassCastException even when tvStatusTitle is also missing.
        var layout = (LinearLayout) root;
        // id tracks the child being checked, so the error names the missing one.
        int id;
        missingId: {
            id = R.id.tvStatusTitle;
            if (ViewBindings.findChildViewById(root, R.id.tvStatusTitle) == null) {
                break missingId;
            }

            return new OrderStatusViewBinding(layout);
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
