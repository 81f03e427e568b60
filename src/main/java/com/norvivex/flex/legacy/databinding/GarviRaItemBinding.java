/*
 * Inflates the map_position_info_item layout, a ConstraintLayout holding a title and a value
 * TextView, and exposes both as fields. The inflate overloads create the view without attaching
 * it, optionally add it to the given parent, and pass it to bind. bind looks up tvTitle and then
 * tvValue, and fails with a NullPointerException naming the first one missing.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class GarviRaItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView value;

    public GarviRaItemBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
            @NonNull TextView value) {
        this.root = root;
        this.title = title;
        this.value = value;
    }

    @NonNull
    public static GarviRaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GarviRaItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching returns the item root itself, which bind
        // needs as its root argument.
        var view = inflater.inflate(R.layout.map_position_info_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GarviRaItemBinding bind(@NonNull View root) {
        // id tracks the child being checked, so the error names the missing one.
        int id;
        missingId: {
            // tvTitle is checked first, so when both views are absent the error names tvTitle.
            id = R.id.tvTitle;
            var title = (TextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvValue;
            var value = (TextView) ViewBindings.findChildViewById(root, R.id.tvValue);
            if (value == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, even after
            // both children were found.
            return new GarviRaItemBinding((ConstraintLayout) root, title, value);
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
