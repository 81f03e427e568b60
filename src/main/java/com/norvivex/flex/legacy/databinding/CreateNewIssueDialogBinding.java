/*
 * Binds the create_new_issue_dialog layout. inflate produces the view tree, and bind verifies
 * seven required children before wrapping the root ConstraintLayout: two buttons, an edit
 * container, the text field, an icon and two TextViews. None of the children are stored, so the
 * binding offers only getRoot. The checks follow a fixed order, and the first missing view is
 * reported by name in a NullPointerException.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class CreateNewIssueDialogBinding implements ViewBinding {
  public final ConstraintLayout root;

  public CreateNewIssueDialogBinding(ConstraintLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Convenience overload with no parent and no attaching, so the root carries no container layout
   * params.
   */
  public static CreateNewIssueDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CreateNewIssueDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflater so that attachToParent alone decides whether addView
    // runs; with it set, parent must not be null.
    View root = inflater.inflate(R.layout.create_new_issue_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CreateNewIssueDialogBinding bind(View rootView) {
    int id;
    // id is overwritten just before each lookup, so breaking out leaves it on the failing id. For
    // example, if edit_layout is missing, et_text and the views after it are never checked, and
    // the message names edit_layout.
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

      id = R.id.edit_layout;
      LinearLayout editLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.et_text;
      EditText etText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CreateNewIssueDialogBinding((ConstraintLayout) rootView);
    }
    // Reached only through a break, so id is always one of the seven ids checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
