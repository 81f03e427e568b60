/*
 * Binds the edit_custom_filed_bool layout: a LinearLayout root that must contain a title text view
 * and a checkbox. inflate creates the tree and calls bind, which checks both ids and throws on the
 * first missing one. Only the root is kept, so the checkbox state has to be read through getRoot.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class EditCustomFiledBoolBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Keeps the root alone; the title and checkbox are checked but not stored.
   */
  public EditCustomFiledBoolBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCustomFiledBoolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCustomFiledBoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false hands the inflated root to bind; an attachment request needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_custom_filed_bool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to LinearLayout happens before any lookup, so a root of another type throws
   * ClassCastException before any id is checked.
   */
  @NonNull
  public static EditCustomFiledBoolBinding bind(@NonNull View rootView) {
    // All required child views must exist; the first missing one is reported by its id.
    LinearLayout layout = (LinearLayout) rootView;

    int id;
    // Two lookups, title_bool then value_bool. A break keeps the failing id for the message.
    missingId: {
      id = R.id.title_bool;
      TextView titleBool = ViewBindings.findChildViewById(rootView, id);
      if (titleBool == null) {
        break missingId;
      }

      id = R.id.value_bool;
      AppCompatCheckBox valueBool = ViewBindings.findChildViewById(rootView, id);
      if (valueBool == null) {
        break missingId;
      }

      return new EditCustomFiledBoolBinding(layout);
    }
    // E.g. a missing checkbox is reported with the value_bool entry in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
