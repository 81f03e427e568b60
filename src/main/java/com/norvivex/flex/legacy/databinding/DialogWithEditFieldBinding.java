/*
 * Binds the dialog_with_edit_field layout, keeping only its ConstraintLayout root. inflate creates
 * the tree and passes it to bind. bind requires two buttons, an EditText and a title, and throws
 * on the first id it cannot find. The text field is checked but not exposed, so code reading the
 * entered text must find it from getRoot.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class DialogWithEditFieldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the root is stored; the checked children are not kept.
   */
  public DialogWithEditFieldBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root for bind. A true attachToParent adds it afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_with_edit_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithEditFieldBinding bind(@NonNull View rootView) {
    // All required child views must exist; the first missing one is reported by its id.
    int id;
    // Order of checks: dialog_cancel, dialog_ok, dialog_text_field, dialog_title. A break keeps
    // the failing id for the error path.
    missingId: {
      id = R.id.dialog_cancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      Button dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      // A child with this id that is not an EditText fails with ClassCastException on assignment,
      // not with the missing-view error.
      id = R.id.dialog_text_field;
      EditText dialogTextField = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextField == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast runs only after all four children are present.
      return new DialogWithEditFieldBinding((ConstraintLayout) rootView);
    }
    // Reported as package:id/entry, e.g. ending in :id/dialog_text_field when the field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
