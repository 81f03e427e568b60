package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for element_shortcuts_status_message. When built through bind, root and layout share one
 * ConstraintLayout.
 */
public final class ElementShortcutsStatusMessageBinding implements ViewBinding {
    public final android.widget.ImageButton deleteButton;
    public final android.widget.TextView channelText;
    public final android.widget.TextView titleText;
    public final ConstraintLayout layout;
    public final ConstraintLayout root;

    /**
     * Arguments are root and layout, then delete button, channel text and title text.
     */
    public ElementShortcutsStatusMessageBinding(ConstraintLayout root,
        ConstraintLayout layout,
        android.widget.ImageButton deleteButton, android.widget.TextView channelText,
        android.widget.TextView titleText) {
        this.root = root;
        this.layout = layout;
        this.deleteButton = deleteButton;
        this.channelText = channelText;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates an instance of ElementShortcutsStatusMessageBinding using a LayoutInflater.
     *
     * @param inflater the inflater to use to create the subject bindings object instance.
     * @return the new instance of the ElementShortcutsStatusMessageBinding version of this layout.
     */
    public static ElementShortcutsStatusMessageBinding inflate(LayoutInflater inflater) {
        // No parent, so the root is not attached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an instance of ElementShortcutsStatusMessageBinding using a LayoutInflater.
     *
     * @param inflater  the inflater to use to create the subject bindings object instance.
     * @param parent    the ViewGroup parent to be assigned to.
     * @param attachToParent whether to attempt to attach to the parent.
     * @return the new instance of the ElementShortcutsStatusMessageBinding version of this layout.
     */
    public static ElementShortcutsStatusMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the value passed to bind is always the status message root.
        final View root = inflater.inflate(R.layout.element_shortcuts_status_message, parent, false);
        // parent must be non-null when attachToParent is true.
        if(attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Requires the delete button, channel text and title text. The first missing one, in that
     * order, is named in the NullPointerException.
     */
    public static ElementShortcutsStatusMessageBinding bind(View root) {
        // The cast runs first, so a root of another type throws ClassCastException before any
        // lookup.
        final ConstraintLayout metaRoot =
            (ConstraintLayout) root;
        final android.widget.ImageButton deleteButton =
            (android.widget.ImageButton) ViewBindings.findChildViewById(root, R.id.imageButton_stmShortcut_delete);
        if(null == deleteButton) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.imageButton_stmShortcut_delete));
        }
        final android.widget.TextView channelText =
            (android.widget.TextView) ViewBindings.findChildViewById(root, R.id.textView_stmShortcut_channel);
        if(null == channelText) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.textView_stmShortcut_channel));
        }
        final android.widget.TextView titleText =
            (android.widget.TextView) ViewBindings.findChildViewById(root, R.id.textView_stmShortcut_title);
        if(null == titleText) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.textView_stmShortcut_title));
        }
        // The same view fills root and layout.
        return new ElementShortcutsStatusMessageBinding(metaRoot, metaRoot,
            deleteButton,
            channelText,
            titleText);
    }
}
