/*
 * Wraps the preview-picture layout, whose ConstraintLayout root holds a captured-preview ImageView
 * plus accept and discard ImageViews, all exposed as final fields. Both inflate overloads end in
 * bind, which finds each child by ID and builds the holder only once all three are found;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityPreviewPictureBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView acceptBtn;

  public final ImageView capturedPreview;

  public final ImageView discardBtn;

  public ActivityPreviewPictureBinding(ConstraintLayout rootLayout,
      ImageView acceptBtn, ImageView capturedPreview,
      ImageView discardBtn) {
    this.rootLayout = rootLayout;
    this.acceptBtn = acceptBtn;
    this.capturedPreview = capturedPreview;
    this.discardBtn = discardBtn;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityPreviewPictureBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static ActivityPreviewPictureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here, so the addView below is the only place the root joins
    // parent. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_preview_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPreviewPictureBinding bind(View rootView) {
    // Required child views are looked up in turn; the first missing one is reported.
    int id;
    // id is set before each lookup so that after a break it still holds the ID that failed. For
    // example, if acceptBtn is found but capturedPreview is absent, the message names
    // capturedPreview and discardBtn is never looked up.
    missingId: {
      id = R.id.acceptBtn;
      ImageView acceptBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.capturedPreview;
      ImageView capturedPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (capturedPreview == null) {
        break missingId;
      }

      id = R.id.discardBtn;
      ImageView discardBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (discardBtn == null) {
        break missingId;
      }

      return new ActivityPreviewPictureBinding((ConstraintLayout) rootView, acceptBtn,
          capturedPreview, discardBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
