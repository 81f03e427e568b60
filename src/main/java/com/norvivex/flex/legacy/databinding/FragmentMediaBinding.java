package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.norvivex.libcapture.NorvivexCapture;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_media: the media view inside a FrameLayout root.
 */
public final class FragmentMediaBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final NorvivexCapture mediaView;

    public FragmentMediaBinding(@NonNull FrameLayout root, @NonNull NorvivexCapture mediaView) {
        this.root = root;
        this.mediaView = mediaView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the media view when the layout lacks it.
     */
    @NonNull
    public static FragmentMediaBinding bind(@NonNull View rootView) {
        int id = R.id.mediaView;
        NorvivexCapture mediaView = (NorvivexCapture) ViewBindings.findChildViewById(rootView, id);
        if (mediaView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView must be a FrameLayout, or the cast throws ClassCastException.
        return new FragmentMediaBinding((FrameLayout) rootView, mediaView);
    }
}
