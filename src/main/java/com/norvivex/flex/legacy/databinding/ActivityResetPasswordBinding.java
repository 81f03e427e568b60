/*
 * Binds the reset-password layout, whose ConstraintLayout root holds password fields, a reset
 * button, a back arrow, a progress bar and title, hint and result texts, each exposed as a final
 * field. inflate builds the view tree and hands it to bind, which checks thirteen child IDs in a
 * fixed order and builds the holder only if all are present. A content ScrollView and three label
 * TextViews are part of that check but are not stored. The first absent ID ends the scan with a
 * NullPointerException naming it.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityResetPasswordBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final Button btnReset;

  /**
   * Bound from the view with ID etCurP.
   */
  public final EditText etCurrentPassword;

  /**
   * Bound from ID etP1.
   */
  public final EditText etNewPassword1;

  /**
   * Bound from ID etP2.
   */
  public final EditText etNewPassword2;

  public final TextView hint;

  /**
   * Bound from ID rpa_arrow_back; the rpa fields below map to the matching snake_case IDs.
   */
  public final ImageView rpaArrowBack;

  public final ProgressBar rpaProgress;

  public final TextView rpaResult;

  public final TextView rpaTitle;

  /**
   * Stores the views as given, with no null checks; bind is the path that ensures each one was
   * found.
   */
  public ActivityResetPasswordBinding(ConstraintLayout rootLayout,
      Button btnReset, EditText etCurrentPassword, EditText etNewPassword1,
      EditText etNewPassword2, TextView hint, ImageView rpaArrowBack,
      ProgressBar rpaProgress, TextView rpaResult, TextView rpaTitle) {
    this.rootLayout = rootLayout;
    this.btnReset = btnReset;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword1 = etNewPassword1;
    this.etNewPassword2 = etNewPassword2;
    this.hint = hint;
    this.rpaArrowBack = rpaArrowBack;
    this.rpaProgress = rpaProgress;
    this.rpaResult = rpaResult;
    this.rpaTitle = rpaTitle;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityResetPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityResetPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is done by the addView below rather than by inflate, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityResetPasswordBinding bind(View rootView) {
    // Required child views are looked up in turn; the first missing one is reported.
    int id;
    // id tracks the current lookup so the code after the block can report it. For example, a
    // layout lacking only labelP1 passes btnReset through labelCurP, breaks with id set to
    // labelP1, and never checks labelP2 or the rpa views.
    missingId: {
      id = R.id.btnReset;
      Button btnReset = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      // Looked up only to require its presence; the binding keeps no reference to it.
      id = R.id.contentScrollView;
      ScrollView contentScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.etCurP;
      EditText etCurrentPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.etP1;
      EditText etNewPassword1 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword1 == null) {
        break missingId;
      }

      id = R.id.etP2;
      EditText etNewPassword2 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword2 == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // Like the scroll view, the three label lookups only require presence and are not passed to
      // the constructor.
      id = R.id.labelCurP;
      TextView labelCurP = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelCurP == null) {
        break missingId;
      }

      id = R.id.labelP1;
      TextView labelP1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelP1 == null) {
        break missingId;
      }

      id = R.id.labelP2;
      TextView labelP2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelP2 == null) {
        break missingId;
      }

      id = R.id.rpa_arrow_back;
      ImageView rpaArrowBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rpaArrowBack == null) {
        break missingId;
      }

      id = R.id.rpa_progress;
      ProgressBar rpaProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (rpaProgress == null) {
        break missingId;
      }

      id = R.id.rpa_result;
      TextView rpaResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rpaResult == null) {
        break missingId;
      }

      id = R.id.rpa_title;
      TextView rpaTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rpaTitle == null) {
        break missingId;
      }

      return new ActivityResetPasswordBinding((ConstraintLayout) rootView, btnReset,
          etCurrentPassword, etNewPassword1, etNewPassword2, hint, rpaArrowBack, rpaProgress,
          rpaResult, rpaTitle);
    }
    // Reached only through a break, with id still holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
