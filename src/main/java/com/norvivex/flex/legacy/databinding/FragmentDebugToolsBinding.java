/*
 * Binds fragment_debug_tools, a LinearLayout holding a TabLayout and a ViewPager2. inflate creates
 * the tree, and bind checks both ids in order. bind returns a binding with the root and the two
 * views, or throws a NullPointerException that names the first id not found.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.norvivex.flex.ptt100.R;

public final class FragmentDebugToolsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from tlDebugToolsTabs.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Bound from vpDebugToolsPager.
   */
  @NonNull
  public final ViewPager2 pager;

  public FragmentDebugToolsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_debug_tools, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugToolsBinding bind(@NonNull View rootView) {
    // Every child view must be present; otherwise the first missing id is reported.
    int id;
    // If tlDebugToolsTabs is absent, the pager is never looked up, so only the first missing id is
    // reported, here R.id.tlDebugToolsTabs.
    missingId: {
      id = R.id.tlDebugToolsTabs;
      TabLayout tlDebugToolsTabs = ViewBindings.findChildViewById(rootView, id);
      if (tlDebugToolsTabs == null) {
        break missingId;
      }

      id = R.id.vpDebugToolsPager;
      ViewPager2 vpDebugToolsPager = ViewBindings.findChildViewById(rootView, id);
      if (vpDebugToolsPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a LinearLayout; it
      // runs only once both children were found.
      return new FragmentDebugToolsBinding((LinearLayout) rootView, tlDebugToolsTabs,
          vpDebugToolsPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
