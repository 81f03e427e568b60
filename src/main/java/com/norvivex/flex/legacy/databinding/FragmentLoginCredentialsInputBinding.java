/*
 * Wraps the fragment_login_credentials_input layout, rooted at a ConstraintLayout, for a form with
 * group, password and username fields, a sign-in button and a progress bar. bind takes required
 * and optional views in one pass. A missing required view throws; a missing optional one only
 * leaves a null. The required views are the button, credentials layout, three EditTexts, a label
 * and the progress bar; the optional ones are the error layout, icon, text and title. Of the
 * optional views, only the connection error layout and text reach fields. Both inflate overloads
 * end in bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentLoginCredentialsInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button signInButton;

    /**
     * May be null, because bind looks this view up without requiring it; callers must check before
     * use.
     */
    @Nullable
    public final ConstraintLayout connectionErrorLayout;

    @NonNull
    public final ConstraintLayout credentialsLayout;

    @NonNull
    public final EditText groupInput;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final EditText usernameInput;

    @NonNull
    public final ProgressBar loginProgressBar;

    /**
     * Nullable for the same reason as connectionErrorLayout: bind stores whatever the optional
     * lookup returned.
     */
    @Nullable
    public final TextView connectionErrorText;

    public FragmentLoginCredentialsInputBinding(@NonNull ConstraintLayout root,
            @NonNull Button signInButton, @Nullable ConstraintLayout connectionErrorLayout,
            @NonNull ConstraintLayout credentialsLayout, @NonNull EditText groupInput,
            @NonNull EditText passwordInput, @NonNull EditText usernameInput,
            @NonNull ProgressBar loginProgressBar, @Nullable TextView connectionErrorText) {
        this.root = root;
        this.signInButton = signInButton;
        this.connectionErrorLayout = connectionErrorLayout;
        this.credentialsLayout = credentialsLayout;
        this.groupInput = groupInput;
        this.passwordInput = passwordInput;
        this.usernameInput = usernameInput;
        this.loginProgressBar = loginProgressBar;
        this.connectionErrorText = connectionErrorText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentLoginCredentialsInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent with attach false so the root receives proper LayoutParams. The
     * view is attached through addView afterwards, and a null parent there throws.
     */
    @NonNull
    public static FragmentLoginCredentialsInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login_credentials_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginCredentialsInputBinding bind(@NonNull View rootView) {
        // Each required lookup sets id first so the failure message can name the missing view;
        // the error views are optional in this layout.
        int id;
        missingId: {
            // Required lookups run in this order, so if etGroup and etUsername are both absent the
            // message names etGroup.
            id = R.id.btnSignIn;
            Button signInButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }

            // This lookup does not set id and never breaks. id therefore keeps the last required
            // id, and a later failure still names the right view.
            ConstraintLayout connectionErrorLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
                    R.id.connection_error_layout);

            id = R.id.credentialsLayout;
            ConstraintLayout credentialsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (credentialsLayout == null) {
                break missingId;
            }

            id = R.id.etGroup;
            EditText etGroup = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etGroup == null) {
                break missingId;
            }

            id = R.id.etPassword;
            EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.etUsername;
            EditText etUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etUsername == null) {
                break missingId;
            }

            // The error icon is looked up as optional and is not passed to the constructor, so its
            // absence has no effect.
            ImageView ivErrorIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_error_icon);

            // labelLogin is required, so bind throws without it, even though no field keeps it.
            id = R.id.labelLogin;
            TextView labelLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelLogin == null) {
                break missingId;
            }

            id = R.id.loginProgressBar;
            ProgressBar loginProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loginProgressBar == null) {
                break missingId;
            }

            // May return null; the result goes straight into the nullable connectionErrorText
            // field.
            TextView tvConnectionError = (TextView) ViewBindings.findChildViewById(rootView,
                    R.id.tv_connection_error);

            // Optional like the icon and not stored; a null here does not stop binding.
            TextView tvErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_error_title);

            // The root cast requires the layout's top view to be a ConstraintLayout.
            return new FragmentLoginCredentialsInputBinding((ConstraintLayout) rootView, signInButton,
                    connectionErrorLayout, credentialsLayout, etGroup, etPassword, etUsername,
                    loginProgressBar, tvConnectionError);
        }
        // Only reached by a break from a required lookup, when id names the missing view, for
        // example "Missing required view with ID: <package>:id/etPassword".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
