/*
 * Wraps fragment_emergency and keeps only its root ConstraintLayout. The inflate overloads lead to
 * bind, which checks for the emergency icon and then the label text. It throws with the first
 * missing ID, or else returns the binding.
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

public final class FragmentEmergencyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentEmergencyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off so bind gets the layout root, not the parent; adding to the parent happens
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmergencyBinding bind(@NonNull View rootView) {
    // Looks up the required child views; the first missing one is reported by its resource name.
    int id;
    missingId: {
      ImageView emergencyIcon = ViewBindings.findChildViewById(rootView, R.id.emergency_icon);
      if (emergencyIcon == null) {
        id = R.id.emergency_icon;
        break missingId;
      }

      // The cast sits between the two checks. A missing emergency_icon is reported as a missing
      // view before any ClassCastException, while a wrong root type is caught before
      // tv_emergency_label is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      TextView tvEmergencyLabel = ViewBindings.findChildViewById(rootView, R.id.tv_emergency_label);
      if (tvEmergencyLabel == null) {
        id = R.id.tv_emergency_label;
        break missingId;
      }

      // Neither child is kept; they are required only to exist.
      return new FragmentEmergencyBinding(root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
