/*
 * Wraps fragment_indoor_deepuser and keeps its root, a center-map button and a UserDroplist. The
 * inflate overloads hand the new view to bind. bind checks five children in a fixed order and
 * stops at the first missing one. Of the five, only two are stored, so the map container, refresh
 * progress bar and no-location hint must exist but are reachable only through the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.indoor.presentation.view_navigation.UserDroplist;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentIndoorDeepuserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to the view with ID indoorFabCenterMap, not an ID of the same name as the field.
   */
  @NonNull
  public final ImageButton centerMapButton;

  /**
   * Bound to the view with ID indoorUserDroplist.
   */
  @NonNull
  public final UserDroplist userDroplist;

  public FragmentIndoorDeepuserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton centerMapButton, @NonNull UserDroplist userDroplist) {
    this.rootView = rootView;
    this.centerMapButton = centerMapButton;
    this.userDroplist = userDroplist;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndoorDeepuserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndoorDeepuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root; the parent only supplies layout params,
    // and adding to it is done below on request.
    View root = inflater.inflate(R.layout.fragment_indoor_deepuser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndoorDeepuserBinding bind(@NonNull View rootView) {
    // Looks up the required child views; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // First in the check order. If this and any later view are missing, the exception names
      // indoorFabCenterMap.
      ImageButton centerMapButton = ViewBindings.findChildViewById(rootView, R.id.indoorFabCenterMap);
      if (centerMapButton == null) {
        id = R.id.indoorFabCenterMap;
        break missingId;
      }

      // Required only to exist; this container is not passed to the constructor.
      FrameLayout indoorMapContainer = ViewBindings.findChildViewById(rootView, R.id.indoorMapContainer);
      if (indoorMapContainer == null) {
        id = R.id.indoorMapContainer;
        break missingId;
      }

      ProgressBar indoorMapRefreshProgress = ViewBindings.findChildViewById(rootView, R.id.indoorMapRefreshProgress);
      if (indoorMapRefreshProgress == null) {
        id = R.id.indoorMapRefreshProgress;
        break missingId;
      }

      UserDroplist userDroplist = ViewBindings.findChildViewById(rootView, R.id.indoorUserDroplist);
      if (userDroplist == null) {
        id = R.id.indoorUserDroplist;
        break missingId;
      }

      TextView noLocationTextHint = ViewBindings.findChildViewById(rootView, R.id.noLocationTextHint);
      if (noLocationTextHint == null) {
        id = R.id.noLocationTextHint;
        break missingId;
      }

      // Of the five verified views, only centerMapButton and userDroplist reach the constructor. A
      // root that is not a ConstraintLayout fails here with ClassCastException after all lookups
      // succeed.
      return new FragmentIndoorDeepuserBinding((ConstraintLayout) rootView, centerMapButton,
          userDroplist);
    }
    // id holds whichever of the five identifiers was set just before the failing check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
