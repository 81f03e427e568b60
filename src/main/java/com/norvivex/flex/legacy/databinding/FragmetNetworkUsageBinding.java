/*
 * Binds the network-usage layout, whose root is itself a ListView. inflate creates the tree and
 * then calls bind, which checks no children and only wraps the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.ptt100.R;

import java.util.Objects;

/**
 * A view binding for the {@link com.norvivex.flex.ptt100.R.layout.fragmet_network_usage} layout
 * resource.
 */
public final class FragmetNetworkUsageBinding implements ViewBinding {
  /**
   * The layout root; the binding exposes nothing else.
   */
  @NonNull
  public final ListView rootView;

  public FragmetNetworkUsageBinding(@NonNull final ListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmetNetworkUsageBinding inflate(@NonNull final LayoutInflater layoutInflater) {
    // Inflates with no parent and never attaches.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmetNetworkUsageBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup viewGroup, final boolean b) {
    // attachToRoot false makes inflate return the inflated ListView, not the parent; b controls
    // attaching below.
    final View inflate = layoutInflater.inflate(R.layout.fragmet_network_usage, viewGroup, false);
    if (b) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @NonNull
  public static FragmetNetworkUsageBinding bind(@NonNull final View view) {
    // A null view fails here with the message "rootView". A non-null view of another type passes
    // this check and fails on the cast below with ClassCastException.
    Objects.requireNonNull(view, "rootView");
    return new FragmetNetworkUsageBinding((ListView)view);
  }
}
