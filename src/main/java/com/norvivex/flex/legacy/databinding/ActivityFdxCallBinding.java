/*
 * Wraps the activity_fdx_call layout, whose root is a ConstraintLayout, in final typed fields.
 * inflate creates the tree detached, adds it to parent only when asked, and passes it to bind.
 * bind finds eight children by id in a fixed order and builds the binding only when all of them
 * exist; otherwise it throws, naming the first absent id. The root view is stored twice, as
 * rootLayout and as parentLayout.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.fdx_call.presentation.user_list.ConnectedUsersButton;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityFdxCallBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * The type is the ConnectedUsersButton from the fdx_call user_list package, so the layout must
   * use that class at connectedUsersButton_fdxCall_callUsers.
   */
  public final ConnectedUsersButton callUsersButton;

  public final ConstraintLayout parentLayout;

  public final ImageButton cancelButton;

  public final ImageView micIcon;

  public final ImageView pttIcon;

  public final ImageView speakerIcon;

  public final ConstraintLayout micLayout;

  public final ConstraintLayout speakerLayout;

  public final TextView lastTalkingUserText;

  public ActivityFdxCallBinding(ConstraintLayout rootLayout,
      ConnectedUsersButton callUsersButton,
      ConstraintLayout parentLayout, ImageButton cancelButton,
      ImageView micIcon, ImageView pttIcon,
      ImageView speakerIcon, ConstraintLayout micLayout,
      ConstraintLayout speakerLayout, TextView lastTalkingUserText) {
    this.rootLayout = rootLayout;
    this.callUsersButton = callUsersButton;
    this.parentLayout = parentLayout;
    this.cancelButton = cancelButton;
    this.micIcon = micIcon;
    this.pttIcon = pttIcon;
    this.speakerIcon = speakerIcon;
    this.micLayout = micLayout;
    this.speakerLayout = speakerLayout;
    this.lastTalkingUserText = lastTalkingUserText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityFdxCallBinding inflate(LayoutInflater inflater) {
    // A null parent and false leave the returned root detached, so the caller places it.
    return inflate(inflater, null, false);
  }

  public static ActivityFdxCallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater only borrows layout params from parent, and adding the
    // view is left to the next step.
    View root = inflater.inflate(R.layout.activity_fdx_call, parent, false);
    // This branch needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFdxCallBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.connectedUsersButton_fdxCall_callUsers;
      // A view of another class at this id throws ClassCastException here, not the missing-view
      // NullPointerException, because the cast runs before the null check.
      ConnectedUsersButton callUsersButton = (ConnectedUsersButton) ViewBindings.findChildViewById(rootView, id);
      if (callUsersButton == null) {
        break missingId;
      }

      // rootView is cast after the first lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException only once callUsersButton has been found.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.imageButton_fdxCall_cancel;
      ImageButton cancelButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.imageView_fdxCall_mic;
      ImageView micIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.imageView_fdxCall_ptt;
      ImageView pttIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pttIcon == null) {
        break missingId;
      }

      id = R.id.imageView_fdxCall_speaker;
      ImageView speakerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (speakerIcon == null) {
        break missingId;
      }

      id = R.id.layout_fdxCall_mic;
      ConstraintLayout micLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (micLayout == null) {
        break missingId;
      }

      id = R.id.layout_fdxCall_speaker;
      ConstraintLayout speakerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (speakerLayout == null) {
        break missingId;
      }

      id = R.id.textView_fdxCall_lastTalkingUser;
      TextView lastTalkingUserText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastTalkingUserText == null) {
        break missingId;
      }

      return new ActivityFdxCallBinding((ConstraintLayout) rootView, callUsersButton, parentLayout,
          cancelButton, micIcon, pttIcon, speakerIcon, micLayout, speakerLayout,
          lastTalkingUserText);
    }
    // getResourceName turns the int into a package:type/entry name. A missing layout_fdxCall_mic
    // therefore appears by its entry name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
