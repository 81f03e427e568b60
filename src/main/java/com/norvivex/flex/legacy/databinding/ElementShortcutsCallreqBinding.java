/*
 * Wraps the element_shortcuts_callreq layout, whose root is a ViewFlipper, and holds typed
 * references to its shortcut icon, sending progress bar, progress wheel, background layout and two
 * text views. Both inflate overloads end in bind, and callers can also pass an already inflated
 * view to bind directly. bind looks up each child by ID and throws a NullPointerException naming
 * the first one that is absent. All fields are final and set only in the constructor, so a binding
 * always points into the one view tree it was built from.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.lone_worker.custom_view.ProgressWheel;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ElementShortcutsCallreqBinding implements ViewBinding {
    /**
     * This is the same object as root, because bind passes the root ViewFlipper for both
     * parameters.
     */
    public final android.widget.ViewFlipper flipper;
    public final android.widget.ImageView shortcutIcon;
    public final android.widget.ProgressBar sendingProgress;
    public final ProgressWheel callreqWheel;
    /**
     * This is a child found by R.id.root_callreq_bg, not the root view.
     */
    public final ConstraintLayout background;
    public final android.widget.TextView priorityText;
    public final android.widget.TextView labelText;
    public final android.widget.ViewFlipper root;

    /**
     * The constructor does no checks of its own, so a caller that skips bind must pass non-null
     * views itself.
     */
    public ElementShortcutsCallreqBinding(android.widget.ViewFlipper root,
        android.widget.ViewFlipper flipper,
        android.widget.ImageView shortcutIcon, android.widget.ProgressBar sendingProgress,
        ProgressWheel callreqWheel, ConstraintLayout background, android.widget.TextView priorityText,
        android.widget.TextView labelText) {
        this.root = root;
        this.flipper = flipper;
        this.shortcutIcon = shortcutIcon;
        this.sendingProgress = sendingProgress;
        this.callreqWheel = callreqWheel;
        this.background = background;
        this.priorityText = priorityText;
        this.labelText = labelText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates an instance of ElementShortcutsCallreqBinding using a LayoutInflater.
     *
     * @param inflater the inflater to use to create the subject bindings object instance.
     * @return the new instance of the ElementShortcutsCallreqBinding version of this layout.
     */
    public static ElementShortcutsCallreqBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an instance of ElementShortcutsCallreqBinding using a LayoutInflater.
     *
     * @param inflater  the inflater to use to create the subject bindings object instance.
     * @param parent    the ViewGroup parent to be assigned to.
     * @param attachToParent whether to attempt to attach to the parent.
     * @return the new instance of the ElementShortcutsCallreqBinding version of this layout.
     */
    public static ElementShortcutsCallreqBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToParent false so the inflater can build layout params
        // from it while still returning the inflated root rather than the parent. Attaching is
        // done separately below, so bind always receives the layout's own root view.
        final View root = inflater.inflate(R.layout.element_shortcuts_callreq, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if(attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ElementShortcutsCallreqBinding bind(View root) {
        // This cast throws ClassCastException if the given view is not a ViewFlipper.
        final android.widget.ViewFlipper metaRoot =
            (android.widget.ViewFlipper) root;
        // findChildViewById searches the views below root, not root itself. The checks run in a
        // fixed order and the first missing ID aborts binding, so IDs later in the sequence are
        // not checked.
        final android.widget.ImageView shortcutIcon =
            (android.widget.ImageView) ViewBindings.findChildViewById(root, R.id.imageView_shortcut_icon);
        if(null == shortcutIcon) {
            // getResourceName returns the qualified "package:id/entry" form, so the message names
            // the missing view by its full resource name.
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.imageView_shortcut_icon));
        }
        final android.widget.ProgressBar sendingProgress =
            (android.widget.ProgressBar) ViewBindings.findChildViewById(root, R.id.pb_callreq_progress_sending);
        if(null == sendingProgress) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.pb_callreq_progress_sending));
        }
        final ProgressWheel callreqWheel =
            (ProgressWheel) ViewBindings.findChildViewById(root, R.id.pw_callreq_wheel);
        if(null == callreqWheel) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.pw_callreq_wheel));
        }
        final ConstraintLayout background =
            (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.root_callreq_bg);
        if(null == background) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.root_callreq_bg));
        }
        final android.widget.TextView priorityText =
            (android.widget.TextView) ViewBindings.findChildViewById(root, R.id.tv_callreq_priority);
        if(null == priorityText) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.tv_callreq_priority));
        }
        final android.widget.TextView labelText =
            (android.widget.TextView) ViewBindings.findChildViewById(root, R.id.tv_shortcut_label);
        if(null == labelText) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.tv_shortcut_label));
        }
        // metaRoot is passed twice, once as root and once as flipper.
        return new ElementShortcutsCallreqBinding(metaRoot, metaRoot,
            shortcutIcon,
            sendingProgress,
            callreqWheel,
            background,
            priorityText,
            labelText);
    }
}
