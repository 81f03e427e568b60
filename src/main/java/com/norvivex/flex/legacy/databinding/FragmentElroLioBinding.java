/*
 * Wraps the fragment_lwp_settings layout, whose top view is a ViewFlipper, in an object with typed
 * fields. Both inflate overloads inflate the layout and then call bind. bind checks that three
 * views exist under the root and throws, naming the first one it cannot find. Only the
 * RecyclerView and the root are kept in fields.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentElroLioBinding implements ViewBinding {
    @NonNull
    public final ViewFlipper root;

    @NonNull
    public final RecyclerView propertiesList;

    /**
     * Holds the same ViewFlipper object as root, because bind casts rootView once for each of the
     * two fields.
     */
    @NonNull
    public final ViewFlipper flipper;

    public FragmentElroLioBinding(@NonNull ViewFlipper root,
            @NonNull RecyclerView propertiesList, @NonNull ViewFlipper flipper) {
        this.root = root;
        this.propertiesList = propertiesList;
        this.flipper = flipper;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentElroLioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent but attach is false, so parent only supplies layout parameters. The
     * view is added by hand afterwards, so attachToParent true needs a non-null parent or addView
     * throws.
     */
    @NonNull
    public static FragmentElroLioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lwp_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentElroLioBinding bind(@NonNull View rootView) {
        // Each required lookup sets id first so the failure message can name the missing view.
        int id;
        missingId: {
            id = R.id.lwpPropertiesList;
            RecyclerView lwpPropertiesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (lwpPropertiesList == null) {
                break missingId;
            }

            // Both error TextViews must be present or bind throws, though neither is passed to the
            // constructor.
            id = R.id.lwp_settings_error_text;
            TextView elroLioErrorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (elroLioErrorText == null) {
                break missingId;
            }

            id = R.id.lwp_settings_error_title;
            TextView elroLioErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (elroLioErrorTitle == null) {
                break missingId;
            }

            ViewFlipper flipper = (ViewFlipper) rootView;

            return new FragmentElroLioBinding((ViewFlipper) rootView, lwpPropertiesList,
                    flipper);
        }
        // Reached only by a break, when id still holds the lookup that returned null, giving a
        // message such as "Missing required view with ID: <package>:id/lwp_settings_error_text".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
