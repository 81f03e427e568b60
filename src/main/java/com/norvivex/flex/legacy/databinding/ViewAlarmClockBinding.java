/*
 * Checks that a view_alarm_clock layout has four guidelines and its tvAlarmClockText
 * AppCompatTextView, then wraps the ConstraintLayout root. None of the five children is stored, so
 * the binding gives access only to the root. bind and both inflate paths go through the same
 * checks.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ViewAlarmClockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewAlarmClockBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlarmClockBinding bind(@NonNull View rootView) {
    int id;
    // The order is glTextBottom, glTextEnd, glTextStart, glTextTop, then the text view. For
    // example, with glTextStart and tvAlarmClockText both missing, the error names glTextStart.
    missingId: {
      id = R.id.glTextBottom;
      Guideline glTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (glTextBottom == null) {
        break missingId;
      }

      id = R.id.glTextEnd;
      Guideline glTextEnd = ViewBindings.findChildViewById(rootView, id);
      if (glTextEnd == null) {
        break missingId;
      }

      id = R.id.glTextStart;
      Guideline glTextStart = ViewBindings.findChildViewById(rootView, id);
      if (glTextStart == null) {
        break missingId;
      }

      id = R.id.glTextTop;
      Guideline glTextTop = ViewBindings.findChildViewById(rootView, id);
      if (glTextTop == null) {
        break missingId;
      }

      id = R.id.tvAlarmClockText;
      // The text view's id must resolve to an AppCompatTextView or a subclass; any other class
      // fails the assignment with ClassCastException.
      AppCompatTextView tvAlarmClockText = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmClockText == null) {
        break missingId;
      }

      // The root cast comes only after all five children are found.
      return new ViewAlarmClockBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params unless attachToParent is true, and then it must not
    // be null.
    View root = inflater.inflate(R.layout.view_alarm_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
