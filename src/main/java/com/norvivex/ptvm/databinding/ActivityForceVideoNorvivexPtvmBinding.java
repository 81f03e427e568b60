/*
 * Holds typed references to the views of the activity_force_video_norvivex_ptvm layout, so callers
 * reach them through fields instead of repeated lookups. Either inflate overload builds the view
 * tree from that layout and hands its root to bind. bind looks up each required child by id, casts
 * it to its expected type and passes the results to the constructor. The first lookup that returns
 * null stops the sequence and makes bind throw with that id's resource name, so a binding object
 * exists only when every required view was found. The fields are final and all point into the one
 * tree returned by getRoot.
 */
package com.norvivex.ptvm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.common.view.user_list.ConnectedUsersButton;
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.ConferenceVideoCallView;
import com.norvivex.flex.ptt100.R;
import com.norvivex.libcapture.NorvivexCapture;

import androidx.viewbinding.ViewBinding;

public final class ActivityForceVideoNorvivexPtvmBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind stores the same object here and
   * in rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout constraintLayoutControlPanel;

  /**
   * Not found by id: bind casts the root view itself, so this is the same ConstraintLayout
   * instance as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConnectedUsersButton displayUserlistButton;

  @NonNull
  public final ImageView imageViewCameraState;

  @NonNull
  public final ImageView imageViewChangeCameraState;

  @NonNull
  public final ImageView imageViewFlashState;

  @NonNull
  public final ImageView imageViewMicState;

  @NonNull
  public final ImageView imageViewPtvMCallCancel;

  @NonNull
  public final ImageView imageViewPtvMCallOnAirButton;

  @NonNull
  public final ConferenceVideoCallView ptvMCallView;

  @NonNull
  public final NorvivexCapture videoViewCapture;

  @NonNull
  public final NorvivexVideoPlayerWrapper videoViewPlayer;

  @NonNull
  public final View viewInteractionFrame;

  /**
   * Stores the views as given and checks none of them; bind confirms each is non-null before
   * calling this, so a direct caller takes on that rule.
   */
  public ActivityForceVideoNorvivexPtvmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutControlPanel,
      @NonNull ConstraintLayout rootLayout, @NonNull ConnectedUsersButton displayUserlistButton,
      @NonNull ImageView imageViewCameraState, @NonNull ImageView imageViewChangeCameraState,
      @NonNull ImageView imageViewFlashState, @NonNull ImageView imageViewMicState,
      @NonNull ImageView imageViewPtvMCallCancel, @NonNull ImageView imageViewPtvMCallOnAirButton,
      @NonNull ConferenceVideoCallView ptvMCallView, @NonNull NorvivexCapture videoViewCapture,
      @NonNull NorvivexVideoPlayerWrapper videoViewPlayer,
      @NonNull View viewInteractionFrame) {
    this.rootView_ = rootView;
    this.constraintLayoutControlPanel = constraintLayoutControlPanel;
    this.rootLayout = rootLayout;
    this.displayUserlistButton = displayUserlistButton;
    this.imageViewCameraState = imageViewCameraState;
    this.imageViewChangeCameraState = imageViewChangeCameraState;
    this.imageViewFlashState = imageViewFlashState;
    this.imageViewMicState = imageViewMicState;
    this.imageViewPtvMCallCancel = imageViewPtvMCallCancel;
    this.imageViewPtvMCallOnAirButton = imageViewPtvMCallOnAirButton;
    this.ptvMCallView = ptvMCallView;
    this.videoViewCapture = videoViewCapture;
    this.videoViewPlayer = videoViewPlayer;
    this.viewInteractionFrame = viewInteractionFrame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityForceVideoNorvivexPtvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForceVideoNorvivexPtvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent to build the root's
    // layout params without adding it. The add, when asked for, happens just below, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_force_video_norvivex_ptvm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForceVideoNorvivexPtvmBinding bind(@NonNull View rootView) {
    // Keeps the resource id of the lookup in progress; after a break it names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, so control falls
    // through to the throw after it.
    missingId: {
      id = R.id.constraintLayoutControlPanel;
      // findChildViewById searches the views below rootView, not rootView itself. A view with this
      // id but a different class fails the cast with ClassCastException instead of reaching the
      // null check.
      ConstraintLayout constraintLayoutControlPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutControlPanel == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws before any later lookup
      // runs.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.display_userlist_button;
      ConnectedUsersButton displayUserlistButton = (ConnectedUsersButton) ViewBindings.findChildViewById(rootView, id);
      if (displayUserlistButton == null) {
        break missingId;
      }

      id = R.id.imageViewCameraState;
      ImageView imageViewCameraState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewCameraState == null) {
        break missingId;
      }

      id = R.id.imageViewChangeCameraState;
      ImageView imageViewChangeCameraState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewChangeCameraState == null) {
        break missingId;
      }

      id = R.id.imageViewFlashState;
      ImageView imageViewFlashState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewFlashState == null) {
        break missingId;
      }

      id = R.id.imageViewMicState;
      ImageView imageViewMicState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewMicState == null) {
        break missingId;
      }

      id = R.id.imageViewPtvMCallCancel;
      ImageView imageViewPtvMCallCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewPtvMCallCancel == null) {
        break missingId;
      }

      id = R.id.imageViewPtvMCallOnAirButton;
      ImageView imageViewPtvMCallOnAirButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewPtvMCallOnAirButton == null) {
        break missingId;
      }

      id = R.id.ptvMCallView;
      ConferenceVideoCallView ptvMCallView = (ConferenceVideoCallView) ViewBindings.findChildViewById(rootView, id);
      if (ptvMCallView == null) {
        break missingId;
      }

      id = R.id.videoViewCapture;
      NorvivexCapture videoViewCapture = (NorvivexCapture) ViewBindings.findChildViewById(rootView, id);
      if (videoViewCapture == null) {
        break missingId;
      }

      // This container must exist for bind to succeed, but it is not passed to the constructor and
      // so has no field.
      id = R.id.videoViewContainer;
      FrameLayout videoViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      id = R.id.videoViewPlayer;
      NorvivexVideoPlayerWrapper videoViewPlayer = (NorvivexVideoPlayerWrapper) ViewBindings.findChildViewById(rootView, id);
      if (videoViewPlayer == null) {
        break missingId;
      }

      id = R.id.viewInteractionFrame;
      View viewInteractionFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewInteractionFrame == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; rootView is passed twice, once for
      // rootView_ and once as rootLayout.
      return new ActivityForceVideoNorvivexPtvmBinding((ConstraintLayout) rootView,
          constraintLayoutControlPanel, rootLayout, displayUserlistButton, imageViewCameraState,
          imageViewChangeCameraState, imageViewFlashState, imageViewMicState,
          imageViewPtvMCallCancel, imageViewPtvMCallOnAirButton, ptvMCallView, videoViewCapture,
          videoViewPlayer, viewInteractionFrame);
    }
    // Example: if imageViewFlashState is absent, id still holds R.id.imageViewFlashState, and
    // getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
