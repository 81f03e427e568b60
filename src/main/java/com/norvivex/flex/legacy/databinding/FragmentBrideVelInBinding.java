/*
 * Wraps the inflated fragment_individual_call_in layout and keeps typed references to its root,
 * its accept and reject buttons and its user text. Both inflate overloads end in bind, and callers
 * holding an already inflated view can call bind directly. bind checks every required child before
 * the constructor runs, so a returned instance never carries a null field.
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

public final class FragmentBrideVelInBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton acceptButton;

  @NonNull
  public final ImageButton rejectButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView userText;

  public FragmentBrideVelInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton acceptButton, @NonNull ImageButton rejectButton,
      @NonNull ConstraintLayout container, @NonNull TextView userText) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.rejectButton = rejectButton;
    this.container = container;
    this.userText = userText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrideVelInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrideVelInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching here is
    // always off, so inflate returns the layout's own root rather than the parent. The view is
    // then added by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_individual_call_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrideVelInBinding bind(@NonNull View rootView) {
    // Looks up the required child views; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The check order decides the error message. With btnAccept present and btnReject absent, id
      // holds R.id.btnReject at the break, and that resource name goes into the exception.
      id = R.id.btnAccept;
      ImageButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.btnReject;
      ImageButton rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      // tvTitle must exist for bind to succeed, but no field keeps it.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      return new FragmentBrideVelInBinding((ConstraintLayout) rootView, acceptButton,
          rejectButton, container, userText);
    }
    // Reached only through a break, so id is the identifier whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
