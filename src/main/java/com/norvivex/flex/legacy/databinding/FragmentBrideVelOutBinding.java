/*
 * Wraps the inflated fragment_individual_call_out layout and keeps its root, a single reject
 * button, a title text and a user text. The inflate overloads funnel into bind, which verifies
 * each required child in turn. Only when all are found does bind build an instance whose fields
 * are all non-null.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentBrideVelOutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton rejectButton;

  /**
   * Set from the same rootView cast as rootView, so container and rootView are one object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView userText;

  public FragmentBrideVelOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton rejectButton, @NonNull ConstraintLayout container,
      @NonNull TextView titleText, @NonNull TextView userText) {
    this.rootView = rootView;
    this.rejectButton = rejectButton;
    this.container = container;
    this.titleText = titleText;
    this.userText = userText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrideVelOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrideVelOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off so the inflater returns the layout root; parent only supplies layout
    // params, and adding to it happens below when requested.
    View root = inflater.inflate(R.layout.fragment_individual_call_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrideVelOutBinding bind(@NonNull View rootView) {
    // Looks up the required child views; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Unlike the incoming variant, there is no accept button here; btnRejectOut is the first
      // required view and is checked before anything else.
      id = R.id.btnRejectOut;
      ImageButton rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout this cast throws ClassCastException. A missing
      // btnRejectOut is still reported first as the missing-view exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvTitleOut;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvUserOut;
      TextView userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      return new FragmentBrideVelOutBinding((ConstraintLayout) rootView, rejectButton,
          container, titleText, userText);
    }
    // id still holds the identifier set just before the failed lookup, for example R.id.tvUserOut
    // when only the user text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
