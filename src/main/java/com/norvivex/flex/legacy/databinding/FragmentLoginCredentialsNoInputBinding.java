/*
 * Wraps the fragment_login_credentials_no_input layout, rooted at a ConstraintLayout, for a
 * sign-in screen with a button, a progress bar and a login TextView but no text inputs. bind mixes
 * required lookups, which throw on absence, with optional ones that may yield null. The connection
 * error layout and text are exposed as nullable fields. The error icon and title are fetched but
 * not stored. Both inflate overloads end in bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentLoginCredentialsNoInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button signInButton;

    /**
     * Null when the layout has no connection_error_layout; bind treats that view as optional.
     */
    @Nullable
    public final ConstraintLayout connectionErrorLayout;

    @NonNull
    public final ProgressBar loginProgressBar;

    @Nullable
    public final TextView connectionErrorText;

    @NonNull
    public final TextView loginText;

    public FragmentLoginCredentialsNoInputBinding(@NonNull ConstraintLayout root,
            @NonNull Button signInButton, @Nullable ConstraintLayout connectionErrorLayout,
            @NonNull ProgressBar loginProgressBar, @Nullable TextView connectionErrorText,
            @NonNull TextView loginText) {
        this.root = root;
        this.signInButton = signInButton;
        this.connectionErrorLayout = connectionErrorLayout;
        this.loginProgressBar = loginProgressBar;
        this.connectionErrorText = connectionErrorText;
        this.loginText = loginText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentLoginCredentialsNoInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent with attach false so it only sets LayoutParams, then adds the view manually.
     * attachToParent true therefore needs a non-null parent.
     */
    @NonNull
    public static FragmentLoginCredentialsNoInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login_credentials_no_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginCredentialsNoInputBinding bind(@NonNull View rootView) {
        // Each required lookup sets id first so the failure message can name the missing view;
        // the error views are optional in this layout.
        int id;
        missingId: {
            // Required lookups assign id before searching; the optional ones in between leave id
            // untouched, so the error always names a required view.
            id = R.id.btnSignIn;
            Button signInButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }

            // Optional lookup with no break, so a null result is passed on as
            // connectionErrorLayout.
            ConstraintLayout connectionErrorLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
                    R.id.connection_error_layout);

            // The icon is optional and is not given to the constructor; its absence never causes
            // an error.
            ImageView ivErrorIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_error_icon);

            id = R.id.loginProgressBar;
            ProgressBar loginProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loginProgressBar == null) {
                break missingId;
            }

            // Optional; a null result becomes the nullable connectionErrorText field.
            TextView tvConnectionError = (TextView) ViewBindings.findChildViewById(rootView,
                    R.id.tv_connection_error);

            TextView tvErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_error_title);

            // tv_login is the last required view. If it and loginProgressBar were both missing,
            // the message would name loginProgressBar, which is checked first.
            id = R.id.tv_login;
            TextView tvLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            // Throws ClassCastException if the top view of the layout is not a ConstraintLayout.
            return new FragmentLoginCredentialsNoInputBinding((ConstraintLayout) rootView, signInButton,
                    connectionErrorLayout, loginProgressBar, tvConnectionError, tvLogin);
        }
        // Only reached through a break from a required lookup, with id naming that view, for
        // example "Missing required view with ID: <package>:id/tv_login".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
