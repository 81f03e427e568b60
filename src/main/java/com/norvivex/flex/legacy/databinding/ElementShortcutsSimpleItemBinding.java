package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for element_shortcuts_simple_item. When built through bind, root and layout are the same
 * view.
 */
public final class ElementShortcutsSimpleItemBinding implements ViewBinding {
    public final android.widget.ImageView icon;
    public final android.widget.TextView labelText;
    public final ConstraintLayout layout;
    public final ConstraintLayout root;

    /**
     * Parameter order is root, icon, layout, labelText, unlike the field order. Swapping icon and
     * layout does not compile because their types differ.
     */
    public ElementShortcutsSimpleItemBinding(ConstraintLayout root,
        android.widget.ImageView icon, ConstraintLayout layout,
        android.widget.TextView labelText) {
        this.root = root;
        this.layout = layout;
        this.icon = icon;
        this.labelText = labelText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates an instance of ElementShortcutsSimpleItemBinding using a LayoutInflater.
     *
     * @param inflater the inflater to use to create the subject bindings object instance.
     * @return the new instance of the ElementShortcutsSimpleItemBinding version of this layout.
     */
    public static ElementShortcutsSimpleItemBinding inflate(LayoutInflater inflater) {
        // No parent, so the root stays detached without parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an instance of ElementShortcutsSimpleItemBinding using a LayoutInflater.
     *
     * @param inflater  the inflater to use to create the subject bindings object instance.
     * @param parent    the ViewGroup parent to be assigned to.
     * @param attachToParent whether to attempt to attach to the parent.
     * @return the new instance of the ElementShortcutsSimpleItemBinding version of this layout.
     */
    public static ElementShortcutsSimpleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the item root rather than the parent.
        final View root = inflater.inflate(R.layout.element_shortcuts_simple_item, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if(attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The icon is checked before the root is cast, so a missing icon is reported even if the root
     * has the wrong type.
     */
    public static ElementShortcutsSimpleItemBinding bind(View root) {
        final android.widget.ImageView icon =
            (android.widget.ImageView) ViewBindings.findChildViewById(root, R.id.imageView_shortcut_icon);
        if(null == icon) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.imageView_shortcut_icon));
        }
        // Throws ClassCastException if the root is not a ConstraintLayout.
        final ConstraintLayout metaRoot =
            (ConstraintLayout) root;
        final android.widget.TextView labelText =
            (android.widget.TextView) ViewBindings.findChildViewById(root, R.id.tv_shortcut_label);
        if(null == labelText) {
            throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(R.id.tv_shortcut_label));
        }
        // metaRoot is passed as both root and layout, on either side of the icon.
        return new ElementShortcutsSimpleItemBinding(metaRoot, icon, metaRoot,
            labelText);
    }
}
