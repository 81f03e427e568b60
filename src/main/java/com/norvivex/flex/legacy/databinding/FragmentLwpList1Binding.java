/*
 * Wraps the fragment_lwp_list1 layout, whose only view is a RecyclerView. bind therefore needs no
 * child lookups and just casts the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentLwpList1Binding implements ViewBinding {
    @NonNull
    public final RecyclerView root;

    public FragmentLwpList1Binding(@NonNull RecyclerView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentLwpList1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false so parent only sets LayoutParams. The view is added when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static FragmentLwpList1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lwp_list1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null argument throws NullPointerException with the message "rootView", and a view that is
     * not a RecyclerView throws ClassCastException.
     */
    @NonNull
    public static FragmentLwpList1Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentLwpList1Binding((RecyclerView) rootView);
    }
}
