/*
 * Wraps the fragment_bottom_navigation_panel layout, whose root is itself a BottomNavigationView,
 * in a binding. inflate creates the view and passes it to bind. bind does no child lookups and
 * exposes the root twice, as rootView and as navigation.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvivex.flex.ptt100.R;

public final class FragmentBottomNavigationPanelBinding implements ViewBinding {
  @NonNull
  public final BottomNavigationView rootView;

  /**
   * Same object as rootView, because the layout's root is the navigation view itself.
   */
  @NonNull
  public final BottomNavigationView navigation;

  public FragmentBottomNavigationPanelBinding(@NonNull BottomNavigationView rootView,
      @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomNavigationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomNavigationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_navigation_panel, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomNavigationPanelBinding bind(@NonNull View rootView) {
    // A null root is rejected by name before the cast; a root of any other type fails the cast
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BottomNavigationView navigation = (BottomNavigationView) rootView;
    return new FragmentBottomNavigationPanelBinding((BottomNavigationView) rootView, navigation);
  }
}
