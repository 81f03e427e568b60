/*
 * Wraps the fragment_login layout, rooted at a ConstraintLayout, and exposes a version TextView,
 * QR and settings buttons and an application label. bind looks up five views in a fixed order and
 * throws on the first one missing, so a returned binding has no null field. The credentials frame
 * is required but not stored. Both inflate overloads end in bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView aboutVersion;

    @NonNull
    public final Button qrButton;

    @NonNull
    public final Button settingsButton;

    @NonNull
    public final TextView applicationLabel;

    /**
     * Takes the views in the order bind finds them; no checks happen here, so code that builds
     * this directly must pass non-null views itself.
     */
    public FragmentLoginBinding(@NonNull ConstraintLayout root, @NonNull TextView aboutVersion,
            @NonNull Button qrButton, @NonNull Button settingsButton,
            @NonNull TextView applicationLabel) {
        this.root = root;
        this.aboutVersion = aboutVersion;
        this.qrButton = qrButton;
        this.settingsButton = settingsButton;
        this.applicationLabel = applicationLabel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false, so parent only contributes LayoutParams. The view is added
     * manually when attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // Each required lookup sets id first so the failure message can name the missing view.
        int id;
        missingId: {
            // Lookups follow this fixed order. With btn_settings and labelApplication both absent,
            // the error names btn_settings because the block stops at the first null.
            id = R.id.about_version;
            TextView aboutVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aboutVersion == null) {
                break missingId;
            }

            id = R.id.btn_qr;
            Button qrButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (qrButton == null) {
                break missingId;
            }

            id = R.id.btn_settings;
            Button settingsButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            // credentialsFrame must be present or bind throws, though it is not passed to the
            // constructor.
            id = R.id.credentialsFrame;
            FrameLayout credentialsFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (credentialsFrame == null) {
                break missingId;
            }

            id = R.id.labelApplication;
            TextView applicationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (applicationLabel == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout as the layout's top view.
            return new FragmentLoginBinding((ConstraintLayout) rootView, aboutVersion, qrButton,
                    settingsButton, applicationLabel);
        }
        // Reached only via a break, with id still set to the failed lookup, giving for example
        // "Missing required view with ID: <package>:id/btn_qr".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
