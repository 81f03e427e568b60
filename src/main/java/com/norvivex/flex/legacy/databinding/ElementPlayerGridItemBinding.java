package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for element_player_grid_item. It exposes only the root, so callers that need the video
 * player must look it up again.
 */
public final class ElementPlayerGridItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public ElementPlayerGridItemBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates an instance of ElementPlayerGridItemBinding using a LayoutInflater.
     *
     * @param inflater the inflater to use to create the subject bindings object instance.
     * @return the new instance of the ElementPlayerGridItemBinding version of this layout.
     */
    public static ElementPlayerGridItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an instance of ElementPlayerGridItemBinding using a LayoutInflater.
     *
     * @param inflater  the inflater to use to create the subject bindings object instance.
     * @param parent    the ViewGroup parent to be assigned to.
     * @param attachToParent whether to attempt to attach to the parent.
     * @return the new instance of the ElementPlayerGridItemBinding version of this layout.
     */
    public static ElementPlayerGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached. With attach set, inflate would return the parent instead of
        // the new root, and bind needs the root.
        final View root = inflater.inflate(R.layout.element_player_grid_item, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws.
        if(attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Binds the given root view, checking that the required child view is present.
     *
     * @param root the inflated View that is the basis for the binding instance.
     * @return an instance of this class.
     */
    public static ElementPlayerGridItemBinding bind(View root) {
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        final ConstraintLayout metaRoot = (ConstraintLayout) root;
        final NorvivexVideoPlayerWrapper videoViewPlayer =
            (NorvivexVideoPlayerWrapper) ViewBindings.findChildViewById(root, R.id.videoViewPlayer);
        // The video player is only checked for presence, not kept. A missing id fails here with
        // its resource name, not later at first use.
        if(null == videoViewPlayer) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.videoViewPlayer));
        }
        return new ElementPlayerGridItemBinding(metaRoot);
    }
}
