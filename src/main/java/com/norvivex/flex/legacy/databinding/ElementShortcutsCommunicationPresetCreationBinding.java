package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for element_shortcuts_communication_preset_creation. When created through bind, root and
 * layout are one instance.
 */
public final class ElementShortcutsCommunicationPresetCreationBinding implements ViewBinding {
    public final android.widget.ImageView shortcutIcon;
    public final android.widget.TextView subtitleText;
    public final ConstraintLayout root;
    public final ConstraintLayout layout;

    public ElementShortcutsCommunicationPresetCreationBinding(ConstraintLayout root,
        ConstraintLayout layout,
        android.widget.ImageView shortcutIcon, android.widget.TextView subtitleText) {
        this.root = root;
        this.layout = layout;
        this.shortcutIcon = shortcutIcon;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates an instance of ElementShortcutsCommunicationPresetCreationBinding using a LayoutInflater.
     *
     * @param inflater the inflater to use to create the subject bindings object instance.
     * @return the new instance of the ElementShortcutsCommunicationPresetCreationBinding version of this layout.
     */
    public static ElementShortcutsCommunicationPresetCreationBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an instance of ElementShortcutsCommunicationPresetCreationBinding using a LayoutInflater.
     *
     * @param inflater  the inflater to use to create the subject bindings object instance.
     * @param parent    the ViewGroup parent to be assigned to.
     * @param attachToParent whether to attempt to attach to the parent.
     * @return the new instance of the ElementShortcutsCommunicationPresetCreationBinding version of this layout.
     */
    public static ElementShortcutsCommunicationPresetCreationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view equal to the layout root. Attaching is done
        // separately below.
        final View root = inflater.inflate(R.layout.element_shortcuts_communication_preset_creation, parent, false);
        // A null parent with attachToParent true throws here.
        if(attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Requires the icon and subtitle views. The icon is checked first, so when both are missing
     * only its id is reported.
     */
    public static ElementShortcutsCommunicationPresetCreationBinding bind(View root) {
        // Throws ClassCastException if the root is not a ConstraintLayout.
        final ConstraintLayout metaRoot =
            (ConstraintLayout) root;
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
        // metaRoot fills both root and layout.
        return new ElementShortcutsCommunicationPresetCreationBinding(metaRoot, metaRoot,
            shortcutIcon,
            subtitleText);
    }
}
