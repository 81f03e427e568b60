/*
 * Wraps the broadcast call layout, whose root is a FrameLayout, in a binding that exposes only
 * that root. inflate builds the view, and bind casts it without any child lookups.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityBroadcastCallBinding implements ViewBinding {
    public final FrameLayout root;

    public ActivityBroadcastCallBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static ActivityBroadcastCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBroadcastCallBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_broadcast_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBroadcastCallBinding bind(View rootView) {
        // This is the only check here. With no required children, a null root is reported by name
        // instead of failing later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a FrameLayout.
        return new ActivityBroadcastCallBinding((FrameLayout) rootView);
    }
}
