/*
 * Binds the dialog_incoming_emergency layout to typed fields. inflate creates the tree and always
 * hands its root to bind. bind looks up ten child ids in a fixed order, keeps eight of the views
 * plus the root, and throws on the first id it cannot find. ivIncomingEmergencyMainIcon and
 * tvIncomingEmergencyHideText are required to exist but are not exposed. The root is cast to
 * ConstraintLayout only when the binding is constructed, so a missing child is reported before a
 * wrong root type is.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.features.emergency.view.EmergencyBadgedView;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class DialogIncomingEmergencyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Custom view class. Its lookup succeeds only if the child with this id really is an
   * EmergencyBadgedView.
   */
  @NonNull
  public final EmergencyBadgedView bvIncomingEmergencyEvent;

  @NonNull
  public final CardView cvIncomingEmergencyHide;

  @NonNull
  public final CardView cvIncomingEmergencyLocation;

  /**
   * Required like every other field; bind throws if the layout lacks this container.
   */
  @NonNull
  public final LinearLayout llDebugHintContainer;

  @NonNull
  public final TextView tvIncomingEmergencyCoordinates;

  @NonNull
  public final TextView tvIncomingEmergencyMainText;

  /**
   * Declared as plain View, so a child of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewIncomingEmergencyAudioBackground;

  @NonNull
  public final NorvivexVideoPlayerWrapper viewIncomingEmergencyVideoPlayer;

  /**
   * Stores the views exactly as bind found them. Callers that build a binding directly must supply
   * views from the same tree for getRoot to match the fields.
   */
  public DialogIncomingEmergencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmergencyBadgedView bvIncomingEmergencyEvent,
      @NonNull CardView cvIncomingEmergencyHide, @NonNull CardView cvIncomingEmergencyLocation,
      @NonNull LinearLayout llDebugHintContainer,
      @NonNull TextView tvIncomingEmergencyCoordinates,
      @NonNull TextView tvIncomingEmergencyMainText,
      @NonNull View viewIncomingEmergencyAudioBackground,
      @NonNull NorvivexVideoPlayerWrapper viewIncomingEmergencyVideoPlayer) {
    this.rootView = rootView;
    this.bvIncomingEmergencyEvent = bvIncomingEmergencyEvent;
    this.cvIncomingEmergencyHide = cvIncomingEmergencyHide;
    this.cvIncomingEmergencyLocation = cvIncomingEmergencyLocation;
    this.llDebugHintContainer = llDebugHintContainer;
    this.tvIncomingEmergencyCoordinates = tvIncomingEmergencyCoordinates;
    this.tvIncomingEmergencyMainText = tvIncomingEmergencyMainText;
    this.viewIncomingEmergencyAudioBackground = viewIncomingEmergencyAudioBackground;
    this.viewIncomingEmergencyVideoPlayer = viewIncomingEmergencyVideoPlayer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIncomingEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are generated for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIncomingEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, which bind needs; the parent, when given,
    // only provides layout params. Manual attachment follows, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_incoming_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIncomingEmergencyBinding bind(@NonNull View rootView) {
    // All required child views must exist; the first missing one is reported by its id.
    int id;
    // The labeled block lets any lookup jump straight to the error path, with id still holding the
    // id that failed.
    missingId: {
      id = R.id.bvIncomingEmergencyEvent;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // child that has the right id but another class throws ClassCastException instead of being
      // reported as missing.
      EmergencyBadgedView bvIncomingEmergencyEvent = ViewBindings.findChildViewById(rootView, id);
      if (bvIncomingEmergencyEvent == null) {
        break missingId;
      }

      id = R.id.cvIncomingEmergencyHide;
      CardView cvIncomingEmergencyHide = ViewBindings.findChildViewById(rootView, id);
      if (cvIncomingEmergencyHide == null) {
        break missingId;
      }

      id = R.id.cvIncomingEmergencyLocation;
      CardView cvIncomingEmergencyLocation = ViewBindings.findChildViewById(rootView, id);
      if (cvIncomingEmergencyLocation == null) {
        break missingId;
      }

      // Checked only for presence; the image view is not passed to the constructor.
      id = R.id.ivIncomingEmergencyMainIcon;
      ImageView ivIncomingEmergencyMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIncomingEmergencyMainIcon == null) {
        break missingId;
      }

      id = R.id.llDebugHintContainer;
      LinearLayout llDebugHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDebugHintContainer == null) {
        break missingId;
      }

      id = R.id.tvIncomingEmergencyCoordinates;
      TextView tvIncomingEmergencyCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingEmergencyCoordinates == null) {
        break missingId;
      }

      // Like the main icon, this text view must exist but is not kept in the binding.
      id = R.id.tvIncomingEmergencyHideText;
      TextView tvIncomingEmergencyHideText = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingEmergencyHideText == null) {
        break missingId;
      }

      id = R.id.tvIncomingEmergencyMainText;
      TextView tvIncomingEmergencyMainText = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingEmergencyMainText == null) {
        break missingId;
      }

      id = R.id.viewIncomingEmergencyAudioBackground;
      View viewIncomingEmergencyAudioBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewIncomingEmergencyAudioBackground == null) {
        break missingId;
      }

      id = R.id.viewIncomingEmergencyVideoPlayer;
      NorvivexVideoPlayerWrapper viewIncomingEmergencyVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewIncomingEmergencyVideoPlayer == null) {
        break missingId;
      }

      // The root cast happens here, after all ten lookups, so a root that is not a
      // ConstraintLayout fails only when every child is present.
      return new DialogIncomingEmergencyBinding((ConstraintLayout) rootView, bvIncomingEmergencyEvent,
          cvIncomingEmergencyHide, cvIncomingEmergencyLocation, llDebugHintContainer,
          tvIncomingEmergencyCoordinates, tvIncomingEmergencyMainText,
          viewIncomingEmergencyAudioBackground, viewIncomingEmergencyVideoPlayer);
    }
    // getResourceName yields the package:id/entry form, e.g. a missing video player is reported
    // under its viewIncomingEmergencyVideoPlayer entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
