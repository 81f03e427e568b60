/*
 * Inflates the levels_list_item layout and keeps only its LinearLayout root. bind still checks
 * that six children exist, namely ind_level_name, ind_location, ind_version, ind_x, ind_y and
 * ind_z, but stores none of them. Any code that needs those views must look them up again from
 * root. The first one missing stops binding with a NullPointerException naming its resource ID.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class LevelsListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public LevelsListItemBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    public static LevelsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LevelsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach set to false the call returns the LinearLayout root rather than parent, so
        // bind receives the item itself.
        var view = inflater.inflate(R.layout.levels_list_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LevelsListItemBinding bind(@NonNull View root) {
        // id tracks the child being checked, so the error names the missing one.
        int id;
        // The checks stop at the first miss. For example, if ind_x and ind_z are both absent, id
        // still holds ind_x when the block is left, so only ind_x is reported.
        missingId: {
            id = R.id.ind_level_name;
            if (ViewBindings.findChildViewById(root, R.id.ind_level_name) == null) {
                break missingId;
            }

            id = R.id.ind_location;
            if (ViewBindings.findChildViewById(root, R.id.ind_location) == null) {
                break missingId;
            }

            id = R.id.ind_version;
            if (ViewBindings.findChildViewById(root, R.id.ind_version) == null) {
                break missingId;
            }

            id = R.id.ind_x;
            if (ViewBindings.findChildViewById(root, R.id.ind_x) == null) {
                break missingId;
            }

            id = R.id.ind_y;
            if (ViewBindings.findChildViewById(root, R.id.ind_y) == null) {
                break missingId;
            }

            id = R.id.ind_z;
            if (ViewBindings.findChildViewById(root, R.id.ind_z) == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; another root type throws ClassCastException
            // after all six checks pass.
            return new LevelsListItemBinding((LinearLayout) root);
        }
        var missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
