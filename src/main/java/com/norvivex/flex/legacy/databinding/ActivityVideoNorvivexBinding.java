/*
 * Wraps the activity_video_norvivex layout so callers reach its controls through typed final
 * fields instead of repeated id lookups. Both inflate overloads build the view tree detached and
 * pass it to bind. bind searches for each required child in a fixed order and stops at the first
 * one it cannot find. It builds the binding only after every required lookup has succeeded.
 * getRoot hands back the same ConstraintLayout that bind received, ready for setContentView or for
 * adding to a container.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.ptt100.R;
import com.norvivex.libcapture.NorvivexCapture;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of activity_video_norvivex, each looked up once in bind. Every field is non-null
 * once bind returns.
 */
public final class ActivityVideoNorvivexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraOnOfButton;

  @NonNull
  public final ImageView cameraSwitchButton;

  @NonNull
  public final NorvivexCapture captureView;

  @NonNull
  public final ImageView flashOnOfButton;

  @NonNull
  public final ConstraintLayout flashOnOfLayout;

  @NonNull
  public final LinearLayout debugHintContainer;

  @NonNull
  public final TextView debugHintText;

  @NonNull
  public final ConstraintLayout localVideoActionFab;

  @NonNull
  public final ConstraintLayout muteActionFab;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final NorvivexVideoPlayerWrapper playerView;

  @NonNull
  public final ImageView ptvPttBackgroundCancel;

  @NonNull
  public final ConstraintLayout switchCameraActionFab;

  @NonNull
  public final ConstraintLayout switchPhoneActionFab;

  @NonNull
  public final ImageView switchPhoneIcon;

  /**
   * The argument order differs from the field order: debugHintText comes last, after
   * switchPhoneIcon. A direct caller must follow this parameter list, not the field declarations;
   * bind already passes the views this way. The constructor checks nothing itself.
   */
  public ActivityVideoNorvivexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraOnOfButton, @NonNull ImageView cameraSwitchButton,
      @NonNull NorvivexCapture captureView, @NonNull ImageView flashOnOfButton,
      @NonNull ConstraintLayout flashOnOfLayout, @NonNull LinearLayout debugHintContainer,
      @NonNull ConstraintLayout localVideoActionFab, @NonNull ConstraintLayout muteActionFab,
      @NonNull ImageView muteIcon, @NonNull NorvivexVideoPlayerWrapper playerView,
      @NonNull ImageView ptvPttBackgroundCancel,
      @NonNull ConstraintLayout switchCameraActionFab,
      @NonNull ConstraintLayout switchPhoneActionFab, @NonNull ImageView switchPhoneIcon,
      @NonNull TextView debugHintText) {
    this.rootView = rootView;
    this.cameraOnOfButton = cameraOnOfButton;
    this.cameraSwitchButton = cameraSwitchButton;
    this.captureView = captureView;
    this.flashOnOfButton = flashOnOfButton;
    this.flashOnOfLayout = flashOnOfLayout;
    this.debugHintContainer = debugHintContainer;
    this.localVideoActionFab = localVideoActionFab;
    this.muteActionFab = muteActionFab;
    this.muteIcon = muteIcon;
    this.playerView = playerView;
    this.ptvPttBackgroundCancel = ptvPttBackgroundCancel;
    this.switchCameraActionFab = switchCameraActionFab;
    this.switchPhoneActionFab = switchPhoneActionFab;
    this.switchPhoneIcon = switchPhoneIcon;
    this.debugHintText = debugHintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the XML root's layout params are not resolved against any container.
   * Use the three-argument form when the view is going into a known ViewGroup.
   */
  @NonNull
  public static ActivityVideoNorvivexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoNorvivexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses false for attach so that the returned view is the inflated root
    // itself, not parent; attaching is then done by hand. Because addView is called on parent,
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_video_norvivex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required lookup first stores its id in id, so a null result can break out of the labelled
   * block with id still naming that view. For example, if mute_icon is absent, the nine required
   * lookups before it succeed, id holds R.id.mute_icon, and the thrown NullPointerException reads
   * "Missing required view with ID: " followed by that resource's name.
   */
  @NonNull
  public static ActivityVideoNorvivexBinding bind(@NonNull View rootView) {
    int id;
    // Every success path returns from inside this block, so reaching the lines after it always
    // means a required view was missing.
    missingId: {
      id = R.id.camera_on_of_button;
      ImageView cameraOnOfButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraOnOfButton == null) {
        break missingId;
      }

      id = R.id.camera_switch_button;
      ImageView cameraSwitchButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.captureView;
      NorvivexCapture captureView = (NorvivexCapture) ViewBindings.findChildViewById(rootView, id);
      if (captureView == null) {
        break missingId;
      }

      // Optional view, looked up without a null check.
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(
          rootView, R.id.constraintLayout);

      id = R.id.flash_on_of_button;
      ImageView flashOnOfButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flashOnOfButton == null) {
        break missingId;
      }

      id = R.id.flash_on_of_layout;
      ConstraintLayout flashOnOfLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (flashOnOfLayout == null) {
        break missingId;
      }

      // This view is required: if it is absent, bind throws, even though no field of the binding
      // keeps it.
      id = R.id.imageViewPtvMCallCancel;
      ImageView imageViewPtvMCallCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewPtvMCallCancel == null) {
        break missingId;
      }

      id = R.id.llDebugHintContainer;
      LinearLayout debugHintContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugHintContainer == null) {
        break missingId;
      }

      id = R.id.localVideoActionFab;
      ConstraintLayout localVideoActionFab =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (localVideoActionFab == null) {
        break missingId;
      }

      id = R.id.muteActionFab;
      ConstraintLayout muteActionFab =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (muteActionFab == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageView muteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.playerView;
      NorvivexVideoPlayerWrapper playerView =
          (NorvivexVideoPlayerWrapper) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.ptv_ptt_background_cancel;
      ImageView ptvPttBackgroundCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ptvPttBackgroundCancel == null) {
        break missingId;
      }

      id = R.id.switchCameraActionFab;
      ConstraintLayout switchCameraActionFab =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (switchCameraActionFab == null) {
        break missingId;
      }

      id = R.id.switchPhoneActionFab;
      ConstraintLayout switchPhoneActionFab =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (switchPhoneActionFab == null) {
        break missingId;
      }

      id = R.id.switch_phone_icon;
      ImageView switchPhoneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchPhoneIcon == null) {
        break missingId;
      }

      // This is the last required lookup. The optional lookup after it does not set id, because id
      // is read only when a required view is missing.
      id = R.id.tvNorvivexCaptureDebugHint;
      TextView debugHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugHintText == null) {
        break missingId;
      }

      // Optional view, looked up without a null check.
      TextView videoStatusTextView = (TextView) ViewBindings.findChildViewById(rootView,
          R.id.videoStatusTextView);

      // The cast assumes the layout root is a ConstraintLayout. Any other root class fails here
      // with ClassCastException, but only after every required child was found.
      return new ActivityVideoNorvivexBinding((ConstraintLayout) rootView, cameraOnOfButton,
          cameraSwitchButton, captureView, flashOnOfButton, flashOnOfLayout, debugHintContainer,
          localVideoActionFab, muteActionFab, muteIcon, playerView, ptvPttBackgroundCancel,
          switchCameraActionFab, switchPhoneActionFab, switchPhoneIcon, debugHintText);
    }
    // getResourceName returns the package:type/entry form, so the message names the missing view
    // by an entry such as id/mute_icon rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
