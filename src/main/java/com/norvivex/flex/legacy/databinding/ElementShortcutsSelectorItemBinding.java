package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for element_shortcuts_selector_item, holding the root, the icon and the label.
 */
public final class ElementShortcutsSelectorItemBinding implements ViewBinding {
    public final android.widget.ImageView icon;
    public final android.widget.TextView label;
    public final ConstraintLayout root;

    public ElementShortcutsSelectorItemBinding(ConstraintLayout root,
        android.widget.ImageView icon,
        android.widget.TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates an instance of ElementShortcutsSelectorItemBinding using a LayoutInflater.
     *
     * @param inflater the inflater to use to create the subject bindings object instance.
     * @return the new instance of the ElementShortcutsSelectorItemBinding version of this layout.
     */
    public static ElementShortcutsSelectorItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an instance of ElementShortcutsSelectorItemBinding using a LayoutInflater.
     *
     * @param inflater  the inflater to use to create the subject bindings object instance.
     * @param parent    the ViewGroup parent to be assigned to.
     * @param attachToParent whether to attempt to attach to the parent.
     * @return the new instance of the ElementShortcutsSelectorItemBinding version of this layout.
     */
    public static ElementShortcutsSelectorItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the item root itself, never the parent.
        final View root = inflater.inflate(R.layout.element_shortcuts_selector_item, parent, false);
        // parent must be non-null when attachToParent is true.
        if(attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Children are looked up before the root is cast. A layout missing a child fails with a
     * NullPointerException even when the root type is also wrong.
     */
    public static ElementShortcutsSelectorItemBinding bind(View root) {
        final android.widget.ImageView icon =
            (android.widget.ImageView) ViewBindings.findChildViewById(root, R.id.selectorItemIcon);
        if(null == icon) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.selectorItemIcon));
        }
        final android.widget.TextView label =
            (android.widget.TextView) ViewBindings.findChildViewById(root, R.id.selectorItemLabel);
        if(null == label) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.selectorItemLabel));
        }
        // This cast throws ClassCastException when the root is not a ConstraintLayout.
        return new ElementShortcutsSelectorItemBinding((ConstraintLayout) root,
            icon,
            label);
    }
}
