/*
 * Wraps the fragment_login_error_dialog layout, rooted at a ConstraintLayout, and exposes the
 * error message and OK TextViews. bind requires four views in a fixed order and throws on the
 * first one absent. Of these, only the message and OK text are kept in fields. Both inflate
 * overloads go through bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentLoginErrorDialogBinding implements ViewBinding  {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView loginErrorText;

    @NonNull
    public final TextView okText;

    public FragmentLoginErrorDialogBinding(@NonNull ConstraintLayout root,
            @NonNull TextView loginErrorText, @NonNull TextView okText) {
        this.root = root;
        this.loginErrorText = loginErrorText;
        this.okText = okText;
    }

    @Override  @NonNull
    public final View getRoot() {
      return root;
    }

    @NonNull
    public static FragmentLoginErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only provides LayoutParams since attach is false. The view is added to it afterwards
     * when requested, which throws if parent is null.
     */
    @NonNull
    public static FragmentLoginErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login_error_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginErrorDialogBinding bind(@NonNull View rootView) {
        // Each required lookup sets id first so the failure message can name the missing view.
        int id;
        missingId: {
            // The icon and title are required, so bind throws without them, but neither reaches
            // the constructor.
            id = R.id.iv_error_icon;
            ImageView ivErrorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivErrorIcon == null) {
                break missingId;
            }

            id = R.id.tv_error_title;
            TextView tvErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTitle == null) {
                break missingId;
            }

            // Lookups run in order, so with tv_login_error and tv_ok both absent the message names
            // tv_login_error.
            id = R.id.tv_login_error;
            TextView loginErrorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loginErrorText == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView okText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (okText == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ConstraintLayout.
            return new FragmentLoginErrorDialogBinding((ConstraintLayout) rootView, loginErrorText,
                    okText);
        }
        // Only reached by a break, with id still holding the missing view, for example "Missing
        // required view with ID: <package>:id/tv_ok".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
