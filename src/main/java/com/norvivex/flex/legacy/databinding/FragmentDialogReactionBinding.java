/*
 * Wraps fragment_dialog_reaction and exposes only its root FrameLayout. The inflate overloads hand
 * the new view to bind. bind requires the alarm spinner and alarm text to be present, but keeps
 * neither.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.lone_worker.custom_view.ProgressWheel;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentDialogReactionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FragmentDialogReactionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogReactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's root; the parent only shapes the layout
    // params, and the view is added to it afterwards when asked.
    View root = inflater.inflate(R.layout.fragment_dialog_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogReactionBinding bind(@NonNull View rootView) {
    // Looks up the required child views; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Optional view: looked up but not required.
      ImageView circleImage = ViewBindings.findChildViewById(rootView, R.id.circleImage);

      // The ProgressWheel lookup is typed by the assignment target, so a view with this ID of
      // another type would fail with a cast error rather than the missing-view exception.
      id = R.id.pw_alarm_spinner;
      ProgressWheel pwAlarmSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwAlarmSpinner == null) {
        break missingId;
      }

      id = R.id.pw_alarm_text;
      TextView pwAlarmText = ViewBindings.findChildViewById(rootView, id);
      if (pwAlarmText == null) {
        break missingId;
      }

      // The spinner and text only need to exist; this cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new FragmentDialogReactionBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
