/*
 * Wraps the activity_individual_call layout in one object of final, typed view fields. inflate
 * builds the tree without attaching it, adds it to parent only on request, and hands it to bind.
 * bind looks up six children by id in a fixed order and either returns a complete binding or
 * throws, naming the first child that is absent.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityBrideVelBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final ImageButton cancelButton;

  public final Button pttButton;

  /**
   * Holds the same object as rootLayout, because bind casts rootView for both.
   */
  public final LinearLayout parentLayout;

  public final ImageView pttImage;

  public final ProgressBar progressBar;

  public final TextView grantedUserText;

  public final TextView userText;

  public ActivityBrideVelBinding(LinearLayout rootLayout,
      ImageButton cancelButton, Button pttButton,
      LinearLayout parentLayout, ImageView pttImage,
      ProgressBar progressBar, TextView grantedUserText,
      TextView userText) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.pttButton = pttButton;
    this.parentLayout = parentLayout;
    this.pttImage = pttImage;
    this.progressBar = progressBar;
    this.grantedUserText = grantedUserText;
    this.userText = userText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityBrideVelBinding inflate(LayoutInflater inflater) {
    // A null parent and false leave the root with no parent, so the caller has to place it.
    return inflate(inflater, null, false);
  }

  public static ActivityBrideVelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view, so attaching depends only on attachToParent.
    View root = inflater.inflate(R.layout.activity_individual_call, parent, false);
    // If attachToParent is true, parent must be non-null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBrideVelBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to that view, so only the first gap is
    // reported. For example, if btnCancel is found and btn_ptt is not, the message names btn_ptt
    // and the later ids are never looked up.
    missingId: {
      id = R.id.btnCancel;
      ImageButton cancelButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_ptt;
      Button pttButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (pttButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, after the two
      // buttons have already been found.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.img_btn_ptt;
      ImageView pttImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pttImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvGrantedUser;
      TextView grantedUserText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (grantedUserText == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView userText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      return new ActivityBrideVelBinding((LinearLayout) rootView, cancelButton, pttButton,
          parentLayout, pttImage, progressBar, grantedUserText, userText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
