/*
 * Binds the USB-camera capture layout: a ConstraintLayout root with capture and close ImageViews
 * and a SurfaceView preview, all exposed as fields. inflate creates the view tree and passes it to
 * bind, which finds the three children by ID and builds the holder only if all exist. Otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityTakePictureUsbCameraBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView captureBtn;

  public final ImageView closeBtn;

  public final SurfaceView preview;

  public ActivityTakePictureUsbCameraBinding(ConstraintLayout rootLayout,
      ImageView captureBtn, ImageView closeBtn, SurfaceView preview) {
    this.rootLayout = rootLayout;
    this.captureBtn = captureBtn;
    this.closeBtn = closeBtn;
    this.preview = preview;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityTakePictureUsbCameraBinding inflate(LayoutInflater inflater) {
    // The one-argument form inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  public static ActivityTakePictureUsbCameraBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and the addView below does it, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_take_picture_usb_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTakePictureUsbCameraBinding bind(View rootView) {
    // Required child views are looked up in turn; the first missing one is reported.
    int id;
    // The order is captureBtn, closeBtn, preview; if closeBtn and preview are both missing, the
    // message names closeBtn.
    missingId: {
      id = R.id.captureBtn;
      ImageView captureBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (captureBtn == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.preview;
      SurfaceView preview = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, and only after
      // all children were found.
      return new ActivityTakePictureUsbCameraBinding((ConstraintLayout) rootView, captureBtn,
          closeBtn, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
