/*
 * Binds the container layout, whose LinearLayout root holds a frame with the fragment container
 * id. The binding exposes only the root, and bind fails with that id in the message if the frame
 * is missing.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityContainerBinding implements ViewBinding {
    public final LinearLayout root;

    public ActivityContainerBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static ActivityContainerBinding inflate(LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static ActivityContainerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityContainerBinding bind(View rootView) {
        int id;
        missingId: {
            // Looked up only to confirm that it exists. Callers that want this frame must find it
            // through the root.
            id = R.id.frameLayout_fragmentContainer;
            FrameLayout frameLayoutFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutFragmentContainer == null) {
                break missingId;
            }

            // The root is cast after the check, so a missing frame is reported before a wrong root
            // type would be.
            return new ActivityContainerBinding((LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
