/*
 * Inflates the logo layout directly into an existing parent and binds the parent, exposing the
 * ll_top_logo ImageView as topLogo. Unlike the other bindings, it has only the inflate overload
 * that takes a parent and always attaches.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class LogoBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final ImageView topLogo;

    public LogoBinding(@NonNull View root, @NonNull ImageView topLogo) {
        this.root = root;
        this.topLogo = topLogo;
    }

    @NonNull
    public static LogoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with a NullPointerException whose message is "parent".
        Objects.requireNonNull(parent, "parent");
        // This two-argument inflate attaches the new views to parent, so bind searches parent. As
        // a result, root is the parent passed in, not a view from the logo layout.
        inflater.inflate(R.layout.logo, parent);
        return bind(parent);
    }

    @NonNull
    public static LogoBinding bind(@NonNull View root) {
        // id tracks the child being checked, so the error names the missing one.
        int id;
        missingId: {
            id = R.id.ll_top_logo;
            var topLogo = (ImageView) ViewBindings.findChildViewById(root, R.id.ll_top_logo);
            if (topLogo == null) {
                break missingId;
            }

            // root stays an uncast View, so bind accepts any view type as long as ll_top_logo is
            // found under it.
            return new LogoBinding(root, topLogo);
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
