/*
 * Binds the emc_droplist_top layout, whose FrameLayout root must contain an arrow ImageView and a
 * text1 TextView. Both inflate overloads end in bind, which checks the two children and keeps only
 * the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class EmcDroplistTopBinding implements ViewBinding {
    public final FrameLayout rootView;

    public EmcDroplistTopBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EmcDroplistTopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EmcDroplistTopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so bind gets the layout root rather than the
        // parent. Attaching, if requested, follows through addView.
        View root = inflater.inflate(R.layout.emc_droplist_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmcDroplistTopBinding bind(View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the
        // missing view. Reaching the return inside the block means every lookup succeeded.
        missingId: {
            id = R.id.arrow;
            // The arrow and text1 views are found only to prove they exist, and the binding does
            // not keep them.
            ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            return new EmcDroplistTopBinding((FrameLayout) rootView);
        }
        // For example, if arrow is absent, id still holds R.id.arrow and the message names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
