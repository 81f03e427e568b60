/*
 * Inflates or wraps the floating call layout and checks that its two required image views exist
 * before returning a typed binding whose root is a FrameLayout. Both inflate overloads inflate
 * without attaching, add the result to the parent themselves when asked, and then pass the root to
 * bind, so every path ends in the same check. bind throws a NullPointerException naming the first
 * required ID it cannot find.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FloatingCallViewBinding implements ViewBinding {
    /**
     * Top view of the inflated layout; getRoot returns this same object.
     */
    public final FrameLayout rootView;

    public FloatingCallViewBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FloatingCallViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FloatingCallViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params for the root
        // without attaching it; attaching happens only in the next step.
        View root = inflater.inflate(R.layout.floating_call_view, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FloatingCallViewBinding bind(View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by name.
        int id;
        // A break out of this labelled block leaves id holding the ID whose lookup just failed;
        // for example, if the emergency image is found but the ptt image is not, id equals
        // imageView_floatingCallWidget_ptt when the message is built.
        missingId: {
            id = R.id.imageView_floatingCallWidget_emergency;
            ImageView imageViewFloatingCallWidgetEmergency = (ImageView) ViewBindings.findChildViewById(rootView,
                    R.id.imageView_floatingCallWidget_emergency);
            if (imageViewFloatingCallWidgetEmergency == null) {
                break missingId;
            }

            id = R.id.imageView_floatingCallWidget_ptt;
            ImageView imageViewFloatingCallWidgetPtt = (ImageView) ViewBindings.findChildViewById(rootView,
                    R.id.imageView_floatingCallWidget_ptt);
            if (imageViewFloatingCallWidgetPtt == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout, and it runs
            // only after both child checks have passed.
            return new FloatingCallViewBinding((FrameLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
