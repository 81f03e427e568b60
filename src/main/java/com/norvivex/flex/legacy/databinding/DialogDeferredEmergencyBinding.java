/*
 * Binds the dialog_deferred_emergency layout. inflate builds the view tree and passes its root to
 * bind, which looks up five child ids in a fixed order and either returns a binding or throws,
 * naming the first id it could not find. The binding keeps the root twice (as rootView and as
 * layout) plus one image view and one text view. The other checked children must exist but cannot
 * be reached through this object.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class DialogDeferredEmergencyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same instance as rootView: bind casts the root once and passes that single object for both
   * constructor parameters.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView ivDeferredType;

  @NonNull
  public final TextView tvDeferredTypeText;

  public DialogDeferredEmergencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AppCompatImageView ivDeferredType,
      @NonNull TextView tvDeferredTypeText) {
    this.rootView = rootView;
    this.layout = layout;
    this.ivDeferredType = ivDeferredType;
    this.tvDeferredTypeText = tvDeferredTypeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeferredEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the inflated root gets no parent-derived layout params and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeferredEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call passes false so that it returns the layout root rather than the parent; the parent
    // only supplies layout params. Attaching is done by hand below, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_deferred_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout before any lookup, so a root of another type fails with
   * ClassCastException before any id check.
   */
  @NonNull
  public static DialogDeferredEmergencyBinding bind(@NonNull View rootView) {
    // All required child views must exist; the first missing one is reported by its id.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    int id;
    // Each break leaves id set to the lookup that failed. The code after the block turns that id
    // into a name, and reaching the return means all five ids were found.
    missingId: {
      id = R.id.ivDeferred;
      AppCompatImageView ivDeferred = ViewBindings.findChildViewById(rootView, id);
      if (ivDeferred == null) {
        break missingId;
      }

      id = R.id.ivDeferredType;
      AppCompatImageView ivDeferredType = ViewBindings.findChildViewById(rootView, id);
      if (ivDeferredType == null) {
        break missingId;
      }

      id = R.id.tvDeferredText;
      TextView tvDeferredText = ViewBindings.findChildViewById(rootView, id);
      if (tvDeferredText == null) {
        break missingId;
      }

      id = R.id.tvDeferredTypeText;
      TextView tvDeferredTypeText = ViewBindings.findChildViewById(rootView, id);
      if (tvDeferredTypeText == null) {
        break missingId;
      }

      id = R.id.tvEmergencyEnd;
      TextView tvEmergencyEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyEnd == null) {
        break missingId;
      }

      return new DialogDeferredEmergencyBinding((ConstraintLayout) rootView, layout,
          ivDeferredType, tvDeferredTypeText);
    }
    // The name comes back in package:type/entry form, so a missing tvEmergencyEnd is reported as
    // "Missing required view with ID: <package>:id/tvEmergencyEnd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
