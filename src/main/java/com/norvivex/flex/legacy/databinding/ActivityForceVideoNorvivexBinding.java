/*
 * Wraps the activity_force_video_norvivex layout: push-to-talk controls, camera, flash, mute and
 * phone action buttons, talking-user and debug-hint texts, and the custom capture and player
 * views. inflate builds the tree detached, optionally adds it to parent, and calls bind. bind
 * walks twenty-two ids in a fixed order and stops at the first one that is missing, throwing with
 * its resource name. When every id is found, it passes the root and twenty of the children to the
 * constructor; the other two children are required but not kept.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.common.view.user_list.ConnectedUsersButton;
import com.norvivex.flex.ptt100.R;
import com.norvivex.libcapture.NorvivexCapture;

import androidx.viewbinding.ViewBinding;

/**
 * Typed handles to the views of activity_force_video_norvivex, set once by bind; after a successful
 * bind every field is non-null.
 */
public final class ActivityForceVideoNorvivexBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * Typed as FrameLayout, so the layout must declare a FrameLayout, or a subclass of it, at
   * big_ptt_ptv_button.
   */
  public final FrameLayout bigPttButton;

  public final ImageView cameraOnOffButton;

  public final ImageView cameraSwitchButton;

  /**
   * The type is the ConnectedUsersButton from common.view.user_list, and the view at
   * display_userlist_button must be of that class.
   */
  public final ConnectedUsersButton userListButton;

  public final ImageView flashOnOffButton;

  public final ConstraintLayout flashOnOffLayout;

  public final LinearLayout debugHintContainer;

  public final ConstraintLayout localVideoActionFab;

  public final ConstraintLayout muteActionFab;

  public final ImageView muteIcon;

  public final ImageView pttBackgroundAcceptImage;

  public final ImageView pttBackgroundCancelImage;

  public final ImageView pttImage;

  public final ConstraintLayout switchCameraActionFab;

  public final ConstraintLayout switchPhoneActionFab;

  public final ImageView switchPhoneIcon;

  public final TextView talkingUserText;

  public final TextView debugHintText;

  public final NorvivexCapture videoCapture;

  /**
   * Like videoCapture, this is a custom view type, and the layout must declare a
   * NorvivexVideoPlayerWrapper at videoViewPlayer for bind to succeed.
   */
  public final NorvivexVideoPlayerWrapper videoPlayer;

  /**
   * bind passes the arguments positionally. Many neighbouring parameters share a type, such as
   * ImageView or ConstraintLayout, so a swapped order still compiles and wires the wrong views.
   * Add or move a view in the field, the parameter, the assignment and bind's call together.
   */
  public ActivityForceVideoNorvivexBinding(ConstraintLayout rootLayout,
      FrameLayout bigPttButton, ImageView cameraOnOffButton,
      ImageView cameraSwitchButton, ConnectedUsersButton userListButton,
      ImageView flashOnOffButton, ConstraintLayout flashOnOffLayout,
      LinearLayout debugHintContainer,
      ConstraintLayout localVideoActionFab, ConstraintLayout muteActionFab,
      ImageView muteIcon, ImageView pttBackgroundAcceptImage,
      ImageView pttBackgroundCancelImage, ImageView pttImage,
      ConstraintLayout switchCameraActionFab,
      ConstraintLayout switchPhoneActionFab, ImageView switchPhoneIcon,
      TextView talkingUserText, TextView debugHintText,
      NorvivexCapture videoCapture, NorvivexVideoPlayerWrapper videoPlayer) {
    this.rootLayout = rootLayout;
    this.bigPttButton = bigPttButton;
    this.cameraOnOffButton = cameraOnOffButton;
    this.cameraSwitchButton = cameraSwitchButton;
    this.userListButton = userListButton;
    this.flashOnOffButton = flashOnOffButton;
    this.flashOnOffLayout = flashOnOffLayout;
    this.debugHintContainer = debugHintContainer;
    this.localVideoActionFab = localVideoActionFab;
    this.muteActionFab = muteActionFab;
    this.muteIcon = muteIcon;
    this.pttBackgroundAcceptImage = pttBackgroundAcceptImage;
    this.pttBackgroundCancelImage = pttBackgroundCancelImage;
    this.pttImage = pttImage;
    this.switchCameraActionFab = switchCameraActionFab;
    this.switchPhoneActionFab = switchPhoneActionFab;
    this.switchPhoneIcon = switchPhoneIcon;
    this.talkingUserText = talkingUserText;
    this.debugHintText = debugHintText;
    this.videoCapture = videoCapture;
    this.videoPlayer = videoPlayer;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityForceVideoNorvivexBinding inflate(LayoutInflater inflater) {
    // A null parent and false leave the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  public static ActivityForceVideoNorvivexBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for layout params and
    // never adds the view itself.
    View root = inflater.inflate(R.layout.activity_force_video_norvivex, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityForceVideoNorvivexBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run top to bottom, and the first missing view ends them. For example, if
    // big_ptt_ptv_button and camera_on_of_button are found but camera_switch_button is not, the
    // message names camera_switch_button and the remaining nineteen ids are never looked up.
    missingId: {
      id = R.id.big_ptt_ptv_button;
      FrameLayout bigPttButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bigPttButton == null) {
        break missingId;
      }

      id = R.id.camera_on_of_button;
      ImageView cameraOnOffButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraOnOffButton == null) {
        break missingId;
      }

      id = R.id.camera_switch_button;
      ImageView cameraSwitchButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.display_userlist_button;
      ConnectedUsersButton userListButton = (ConnectedUsersButton) ViewBindings.findChildViewById(rootView, id);
      if (userListButton == null) {
        break missingId;
      }

      id = R.id.flash_on_of_button;
      ImageView flashOnOffButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flashOnOffButton == null) {
        break missingId;
      }

      id = R.id.flash_on_of_layout;
      ConstraintLayout flashOnOffLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (flashOnOffLayout == null) {
        break missingId;
      }

      // imageViewPtvMCallCancel is required for bind to succeed but is passed to no field. Code
      // that needs this view has to look it up again from the root.
      id = R.id.imageViewPtvMCallCancel;
      ImageView imageViewPtvMCallCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewPtvMCallCancel == null) {
        break missingId;
      }

      id = R.id.llDebugHintContainer;
      LinearLayout debugHintContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugHintContainer == null) {
        break missingId;
      }

      id = R.id.localVideoActionFab;
      ConstraintLayout localVideoActionFab = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (localVideoActionFab == null) {
        break missingId;
      }

      id = R.id.muteActionFab;
      ConstraintLayout muteActionFab = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (muteActionFab == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageView muteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.ptv_ptt_background_accept;
      ImageView pttBackgroundAcceptImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pttBackgroundAcceptImage == null) {
        break missingId;
      }

      id = R.id.ptv_ptt_background_cancel;
      ImageView pttBackgroundCancelImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pttBackgroundCancelImage == null) {
        break missingId;
      }

      id = R.id.ptv_ptt_image;
      ImageView pttImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pttImage == null) {
        break missingId;
      }

      id = R.id.switchCameraActionFab;
      ConstraintLayout switchCameraActionFab = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (switchCameraActionFab == null) {
        break missingId;
      }

      id = R.id.switchPhoneActionFab;
      ConstraintLayout switchPhoneActionFab = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (switchPhoneActionFab == null) {
        break missingId;
      }

      id = R.id.switch_phone_icon;
      ImageView switchPhoneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchPhoneIcon == null) {
        break missingId;
      }

      id = R.id.talkingUser;
      TextView talkingUserText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (talkingUserText == null) {
        break missingId;
      }

      id = R.id.tvNorvivexCaptureDebugHint;
      TextView debugHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugHintText == null) {
        break missingId;
      }

      // The layout must declare a NorvivexCapture at this id, or the cast fails.
      id = R.id.videoViewCapture;
      NorvivexCapture videoCapture = (NorvivexCapture) ViewBindings.findChildViewById(rootView, id);
      if (videoCapture == null) {
        break missingId;
      }

      // videoViewContainer is likewise required but not stored. The capture and player views are
      // found by searching from rootView, not from inside this container.
      id = R.id.videoViewContainer;
      FrameLayout videoViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      id = R.id.videoViewPlayer;
      NorvivexVideoPlayerWrapper videoPlayer = (NorvivexVideoPlayerWrapper) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all twenty-two lookups succeed.
      return new ActivityForceVideoNorvivexBinding((ConstraintLayout) rootView, bigPttButton,
          cameraOnOffButton, cameraSwitchButton, userListButton, flashOnOffButton, flashOnOffLayout,
          debugHintContainer, localVideoActionFab, muteActionFab, muteIcon,
          pttBackgroundAcceptImage, pttBackgroundCancelImage, pttImage, switchCameraActionFab,
          switchPhoneActionFab, switchPhoneIcon, talkingUserText, debugHintText, videoCapture,
          videoPlayer);
    }
    // getResourceName gives the package:type/entry form of id, so the exception names the first
    // absent view, such as mute_icon, instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
