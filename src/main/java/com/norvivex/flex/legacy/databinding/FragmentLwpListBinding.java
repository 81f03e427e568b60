/*
 * Wraps the fragment_lwp_list layout, whose only view is a ListView. bind does no child lookups
 * and only casts the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentLwpListBinding implements ViewBinding {
    @NonNull
    public final ListView rootView;

    public FragmentLwpListBinding(@NonNull ListView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLwpListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies LayoutParams with attach false. The view is added manually when
     * attachToParent is true, so parent must then be non-null.
     */
    @NonNull
    public static FragmentLwpListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lwp_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException with the message "rootView" on null input, and
     * ClassCastException if the view is not a ListView.
     */
    @NonNull
    public static FragmentLwpListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentLwpListBinding((ListView) rootView);
    }
}
