/*
 * Wraps the floating call widget layout, whose root is itself a FloatingCallView, so bind looks up
 * no children and only rejects a null root before casting. The inflate overloads inflate without
 * attaching, add the view to the parent if asked, and then go through bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvivex.flex.ptt100.R;
import com.norvivex.flex.service.floatingcallwidget.FloatingCallView;

import androidx.viewbinding.ViewBinding;

public final class FloatingCallWidgetBinding implements ViewBinding {
    public final FloatingCallView rootView;

    public FloatingCallWidgetBinding(FloatingCallView rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FloatingCallWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FloatingCallWidgetBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.floating_call_widget, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FloatingCallWidgetBinding bind(View rootView) {
        if (rootView == null) {
            // The message carries only the parameter name, unlike the missing-ID messages of the
            // other bindings.
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a FloatingCallView.
        return new FloatingCallWidgetBinding((FloatingCallView) rootView);
    }
}
