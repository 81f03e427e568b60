package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for element_shortcuts_communication_preset. When built through bind, root and layout
 * hold the same ConstraintLayout.
 */
public final class ElementShortcutsCommunicationPresetBinding implements ViewBinding {
    public final android.widget.ImageButton deleteButton;
    public final android.widget.ImageView shortcutIcon;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView titleText;
    public final ConstraintLayout root;
    public final ConstraintLayout layout;

    /**
     * Arguments are root and layout first, then the four children in field order.
     */
    public ElementShortcutsCommunicationPresetBinding(ConstraintLayout root,
        ConstraintLayout layout,
        android.widget.ImageButton deleteButton, android.widget.ImageView shortcutIcon,
        android.widget.TextView subtitleText, android.widget.TextView titleText) {
        this.root = root;
        this.layout = layout;
        this.deleteButton = deleteButton;
        this.shortcutIcon = shortcutIcon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates an instance of ElementShortcutsCommunicationPresetBinding using a LayoutInflater.
     *
     * @param inflater the inflater to use to create the subject bindings object instance.
     * @return the new instance of the ElementShortcutsCommunicationPresetBinding version of this layout.
     */
    public static ElementShortcutsCommunicationPresetBinding inflate(LayoutInflater inflater) {
        // No parent means no layout params are generated for the root, and it stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an instance of ElementShortcutsCommunicationPresetBinding using a LayoutInflater.
     *
     * @param inflater  the inflater to use to create the subject bindings object instance.
     * @param parent    the ViewGroup parent to be assigned to.
     * @param attachToParent whether to attempt to attach to the parent.
     * @return the new instance of the ElementShortcutsCommunicationPresetBinding version of this layout.
     */
    public static ElementShortcutsCommunicationPresetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind always sees the preset root rather than the parent.
        final View root = inflater.inflate(R.layout.element_shortcuts_communication_preset, parent, false);
        // parent must be non-null when attachToParent is true.
        if(attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Checks delete button, icon, subtitle and title in that order. The first missing id ends
     * binding with a NullPointerException carrying its resource name.
     */
    public static ElementShortcutsCommunicationPresetBinding bind(View root) {
        // The cast runs before any lookup, so a wrong root type throws ClassCastException even if
        // children are also missing.
        final ConstraintLayout metaRoot =
            (ConstraintLayout) root;
        final android.widget.ImageButton deleteButton =
            (android.widget.ImageButton) ViewBindings.findChildViewById(root, R.id.imageButton_delete);
        if(null == deleteButton) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.imageButton_delete));
        }
        final android.widget.ImageView shortcutIcon =
            (android.widget.ImageView) ViewBindings.findChildViewById(root, R.id.imageView_shortcut_icon);
        if(null == shortcutIcon) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.imageView_shortcut_icon));
        }
        final android.widget.TextView subtitleText =
            (android.widget.TextView) ViewBindings.findChildViewById(root, R.id.textView_subtitle);
        if(null == subtitleText) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.textView_subtitle));
        }
        final android.widget.TextView titleText =
            (android.widget.TextView) ViewBindings.findChildViewById(root, R.id.textView_title);
        if(null == titleText) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.textView_title));
        }
        // The same view is passed for root and layout.
        return new ElementShortcutsCommunicationPresetBinding(metaRoot, metaRoot,
            deleteButton,
            shortcutIcon,
            subtitleText,
            titleText);
    }
}
