/*
 * Inflates or wraps item_image_message and resolves sixteen required child views, stopping at the
 * first one that is missing. Fourteen of those views are handed to the constructor with the
 * FrameLayout root and exposed as final fields. The chat status image and tvMessage must be
 * present for bind to succeed, but the binding does not expose them. Several fields are found
 * under ids that differ from the field names, so match them through bind and not by name.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Each field is final and set once in the constructor, so a binding always points at the views it
 * was created from.
 */
public final class ItemImageMessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutImage;

  @NonNull
  public final ConstraintLayout constraintLayoutImageMessage;

  /**
   * Looked up under R.id.downloading.
   */
  @NonNull
  public final ProgressBar downloadProgressBar;

  /**
   * The lookup for this view uses the id constant from com.facebook.stetho.R, not the app's own R
   * class.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageBinaryDownloadStateImageView;

  @NonNull
  public final FrameLayout imageProgressLayout;

  @NonNull
  public final ImageView confirmationImageView;

  @NonNull
  public final ImageView encryptionStatusImageView;

  @NonNull
  public final ImageView messageStatusImageView;

  /**
   * Found under R.id.radioButtonMiltiSelect, spelled as the id is declared.
   */
  @NonNull
  public final RadioButton multiSelectRadioButton;

  @NonNull
  public final TextView confirmationTextView;

  @NonNull
  public final TextView dateTextView;

  /**
   * Found under R.id.tvMessageLL, which is a different id from tvMessage.
   */
  @NonNull
  public final LinearLayout messageContainerLayout;

  /**
   * Found under R.id.tvSender.
   */
  @NonNull
  public final TextView senderNameTextView;

  /**
   * bind passes the views in this parameter order. There are five ImageView and three TextView
   * parameters, so swapping two of the same type still compiles but binds the wrong views.
   */
  public ItemImageMessageBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintLayoutImage,
      @NonNull ConstraintLayout constraintLayoutImageMessage,
      @NonNull ProgressBar downloadProgressBar, @NonNull ImageView imageView,
      @NonNull ImageView imageBinaryDownloadStateImageView,
      @NonNull FrameLayout imageProgressLayout, @NonNull ImageView confirmationImageView,
      @NonNull ImageView encryptionStatusImageView, @NonNull ImageView messageStatusImageView,
      @NonNull RadioButton multiSelectRadioButton, @NonNull TextView confirmationTextView,
      @NonNull TextView dateTextView, @NonNull LinearLayout messageContainerLayout,
      @NonNull TextView senderNameTextView) {
    this.rootView = rootView;
    this.constraintLayoutImage = constraintLayoutImage;
    this.constraintLayoutImageMessage = constraintLayoutImageMessage;
    this.downloadProgressBar = downloadProgressBar;
    this.imageView = imageView;
    this.imageBinaryDownloadStateImageView = imageBinaryDownloadStateImageView;
    this.imageProgressLayout = imageProgressLayout;
    this.confirmationImageView = confirmationImageView;
    this.encryptionStatusImageView = encryptionStatusImageView;
    this.messageStatusImageView = messageStatusImageView;
    this.multiSelectRadioButton = multiSelectRadioButton;
    this.confirmationTextView = confirmationTextView;
    this.dateTextView = dateTextView;
    this.messageContainerLayout = messageContainerLayout;
    this.senderNameTextView = senderNameTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, and parent only supplies layout params.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageMessageBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its resource name.
    int id;
    // Success returns inside the block, so the code after it runs only on a break. At that point
    // id holds the failing lookup. For example, if only the progress bar is absent, the first two
    // checks pass and id is left as R.id.downloading.
    missingId: {
      id = R.id.constraintLayout_image;
      ConstraintLayout constraintLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutImage == null) {
        break missingId;
      }

      id = R.id.constraintLayout_imageMessage;
      ConstraintLayout constraintLayoutImageMessage = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutImageMessage == null) {
        break missingId;
      }

      id = R.id.downloading;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      // This lookup takes its id from the library's R class, so the layout's image view must carry
      // that id for bind to pass.
      id = com.facebook.stetho.R.id.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageBinaryDownloadState;
      ImageView imageBinaryDownloadStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageBinaryDownloadStateImageView == null) {
        break missingId;
      }

      id = R.id.imageProgressLayout;
      FrameLayout imageProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageProgressLayout == null) {
        break missingId;
      }

      // This view is required, yet it is not passed to the constructor.
      id = R.id.imageView_chatStatus;
      ImageView imageViewChatStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChatStatus == null) {
        break missingId;
      }

      id = R.id.imageView_confirmation;
      ImageView confirmationImageView = ViewBindings.findChildViewById(rootView, id);
      if (confirmationImageView == null) {
        break missingId;
      }

      id = R.id.imageView_encryptionStatus;
      ImageView encryptionStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (encryptionStatusImageView == null) {
        break missingId;
      }

      id = R.id.imageView_messageStatus;
      ImageView messageStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusImageView == null) {
        break missingId;
      }

      id = R.id.radioButtonMiltiSelect;
      RadioButton multiSelectRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectRadioButton == null) {
        break missingId;
      }

      id = R.id.textView_confirmation;
      TextView confirmationTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTextView == null) {
        break missingId;
      }

      id = R.id.textView_date;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // tvMessage is required here but not stored. Only the container found under tvMessageLL is
      // kept.
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageLL;
      LinearLayout messageContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageContainerLayout == null) {
        break missingId;
      }

      id = R.id.tvSender;
      TextView senderNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (senderNameTextView == null) {
        break missingId;
      }

      // The arguments follow the constructor's order. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new ItemImageMessageBinding((FrameLayout) rootView, constraintLayoutImage,
          constraintLayoutImageMessage, downloadProgressBar, imageView,
          imageBinaryDownloadStateImageView, imageProgressLayout, confirmationImageView,
          encryptionStatusImageView, messageStatusImageView, multiSelectRadioButton,
          confirmationTextView, dateTextView, messageContainerLayout, senderNameTextView);
    }
    // getResourceName gives the package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
