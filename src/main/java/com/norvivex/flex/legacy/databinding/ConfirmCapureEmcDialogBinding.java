/*
 * Binds the confirm_capure_emc_dialog layout. inflate builds the tree, and bind checks that the no
 * and yes buttons and the title text exist before wrapping the root ConstraintLayout. The buttons
 * and title are not kept as fields, so they can only be reached through getRoot. A missing view
 * raises a NullPointerException carrying its resource name.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ConfirmCapureEmcDialogBinding implements ViewBinding {
  public final ConstraintLayout root;

  public ConfirmCapureEmcDialogBinding(ConstraintLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ConfirmCapureEmcDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConfirmCapureEmcDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the view is added to parent at most once, by addView when
    // attachToParent is set. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.confirm_capure_emc_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConfirmCapureEmcDialogBinding bind(View rootView) {
    int id;
    // Checks run btn_no, btn_yes, tv_title. The first absent view ends the block with id still
    // pointing at it.
    missingId: {
      id = R.id.btn_no;
      Button btnNo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws a ClassCastException here.
      return new ConfirmCapureEmcDialogBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
