package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for element_shortcuts_status_message_creation. Only root and layout are exposed, and
 * bind sets both to the same view.
 */
public final class ElementShortcutsStatusMessageCreationBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final ConstraintLayout root;

    public ElementShortcutsStatusMessageCreationBinding(
        ConstraintLayout root,
        ConstraintLayout layout) {
        this.root = root;
        this.layout = layout;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates an instance of ElementShortcutsStatusMessageCreationBinding using a LayoutInflater.
     *
     * @param inflater the inflater to use to create the subject bindings object instance.
     * @return the new instance of the ElementShortcutsStatusMessageCreationBinding version of this layout.
     */
    public static ElementShortcutsStatusMessageCreationBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an instance of ElementShortcutsStatusMessageCreationBinding using a LayoutInflater.
     *
     * @param inflater  the inflater to use to create the subject bindings object instance.
     * @param parent    the ViewGroup parent to be assigned to.
     * @param attachToParent whether to attempt to attach to the parent.
     * @return the new instance of the ElementShortcutsStatusMessageCreationBinding version of this layout.
     */
    public static ElementShortcutsStatusMessageCreationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the creation root, not the parent.
        final View root = inflater.inflate(R.layout.element_shortcuts_status_message_creation, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if(attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The icon and subtitle are required by id but not kept. Removing either from the layout makes
     * bind throw, and the icon is checked first.
     */
    public static ElementShortcutsStatusMessageCreationBinding bind(View root) {
        final ConstraintLayout metaRoot =
            (ConstraintLayout) root;
        final android.widget.ImageView shortcutIcon =
            (android.widget.ImageView) ViewBindings.findChildViewById(root, R.id.imageView_shortcut_icon);
        if(null == shortcutIcon) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.imageView_shortcut_icon));
        }
        final android.widget.TextView subtitleText =
            (android.widget.TextView) ViewBindings.findChildViewById(root, R.id.textView_statusMessageShortcut_subtitle);
        if(null == subtitleText) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.textView_statusMessageShortcut_subtitle));
        }
        // Child views are not passed on, so callers see only the root.
        return new ElementShortcutsStatusMessageCreationBinding(metaRoot, metaRoot);
    }
}
