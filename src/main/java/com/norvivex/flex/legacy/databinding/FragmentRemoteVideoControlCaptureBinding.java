/*
 * Binds the fragment_remote_video_control_capture layout to typed view references. inflate builds
 * the view tree and passes it to bind. bind checks that every required child id is present, casts
 * each found view to its expected class, and hands seven views, counting the root, to the
 * constructor. Callers can inflate a fresh tree or bind one they already have. Both paths end in
 * bind, so a layout missing any checked id throws an exception naming that id instead of returning
 * a partial object.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;
import com.norvivex.libcapture.NorvivexCapture;

import androidx.viewbinding.ViewBinding;

public final class FragmentRemoteVideoControlCaptureBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind gets it by casting the view passed in, so the
   * layout's top element must be a ConstraintLayout.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView cameraOnOfButton;

  public final ImageView cameraSwitchButton;

  public final CardView cvUserButton;

  public final ImageView flashOnOfButton;

  public final ConstraintLayout flashOnOfLayout;

  /**
   * Capture view from the capture library. Like the other fields, it is set once in the
   * constructor and never reassigned.
   */
  public final NorvivexCapture videoViewCapture;

  /**
   * Arguments are taken by position, so a new field must be added here and in the matching call at
   * the end of bind, in the same order.
   */
  public FragmentRemoteVideoControlCaptureBinding(ConstraintLayout rootLayout,
      ImageView cameraOnOfButton, ImageView cameraSwitchButton,
      CardView cvUserButton, ImageView flashOnOfButton,
      ConstraintLayout flashOnOfLayout, NorvivexCapture videoViewCapture) {
    this.rootLayout = rootLayout;
    this.cameraOnOfButton = cameraOnOfButton;
    this.cameraSwitchButton = cameraSwitchButton;
    this.cvUserButton = cvUserButton;
    this.flashOnOfButton = flashOnOfButton;
    this.flashOnOfLayout = flashOnOfLayout;
    this.videoViewCapture = videoViewCapture;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  public static FragmentRemoteVideoControlCaptureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRemoteVideoControlCaptureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates detached (false) and attaches by hand below. A non-null parent still
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_remote_video_control_capture, parent, false);
    // attachToParent true with a null parent fails at addView, so callers passing true must also
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRemoteVideoControlCaptureBinding bind(View rootView) {
    int id;
    // Labelled block: each lookup sets id first, so a break leaves id holding the resource that
    // was missing and jumps to the throw after the block. Only the return inside the block leaves
    // normally.
    missingId: {
      id = R.id.camera_on_of_button;
      // findChildViewById returns null when no view with this id sits under rootView. A view found
      // with the wrong class fails the cast with ClassCastException rather than the missing-id
      // error.
      ImageView cameraOnOfButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraOnOfButton == null) {
        break missingId;
      }

      // camera_on_of_layout is required to exist but is not kept in any field. The same holds for
      // imageView2, imageView3, imageView6, switch_camera_layout, tvText and videoViewContainer
      // below.
      id = R.id.camera_on_of_layout;
      ConstraintLayout cameraOnOfLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cameraOnOfLayout == null) {
        break missingId;
      }

      id = R.id.camera_switch_button;
      ImageView cameraSwitchButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.cvUserButton;
      CardView cvUserButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvUserButton == null) {
        break missingId;
      }

      id = R.id.flash_on_of_button;
      ImageView flashOnOfButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flashOnOfButton == null) {
        break missingId;
      }

      id = R.id.flash_on_of_layout;
      ConstraintLayout flashOnOfLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (flashOnOfLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up because rootView is itself the layout's top
      // element.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.switch_camera_layout;
      ConstraintLayout switchCameraLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (switchCameraLayout == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.videoViewCapture;
      NorvivexCapture videoViewCapture = (NorvivexCapture) ViewBindings.findChildViewById(rootView, id);
      if (videoViewCapture == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      FrameLayout videoViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new FragmentRemoteVideoControlCaptureBinding(rootLayout,
          cameraOnOfButton, cameraSwitchButton, cvUserButton, flashOnOfButton, flashOnOfLayout,
          videoViewCapture);
    }
    // getResourceName gives the full package:type/entry name for the id recorded before the failed
    // lookup. For example, a missing tvText yields a name ending in id/tvText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
