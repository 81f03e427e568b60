/*
 * Binds the dialog for choosing a communication preset title, a LinearLayout holding a
 * MaterialCheckBox and an EditText. bind finds both by id and fails with a NullPointerException
 * naming the first missing one. Otherwise it passes them to the constructor as customTitleCheckBox
 * and customTitleEditText.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class DialogCommunicationPresetChooseTitleBinding implements ViewBinding {
  public final LinearLayout root;

  /**
   * Bound from checkBoxCustomTitle.
   */
  public final MaterialCheckBox customTitleCheckBox;

  /**
   * Bound from editTextCustomTitle.
   */
  public final EditText customTitleEditText;

  public DialogCommunicationPresetChooseTitleBinding(LinearLayout root,
      MaterialCheckBox customTitleCheckBox, EditText customTitleEditText) {
    this.root = root;
    this.customTitleCheckBox = customTitleCheckBox;
    this.customTitleEditText = customTitleEditText;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  public static DialogCommunicationPresetChooseTitleBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCommunicationPresetChooseTitleBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the view is added to parent at most once;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_communication_preset_choose_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCommunicationPresetChooseTitleBinding bind(View rootView) {
    int id;
    // The check box is looked up first, so if both views are absent the message names
    // checkBoxCustomTitle.
    missingId: {
      id = R.id.checkBoxCustomTitle;
      MaterialCheckBox checkBoxCustomTitle = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxCustomTitle == null) {
        break missingId;
      }

      id = R.id.editTextCustomTitle;
      EditText editTextCustomTitle = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextCustomTitle == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new DialogCommunicationPresetChooseTitleBinding((LinearLayout) rootView,
          checkBoxCustomTitle, editTextCustomTitle);
    }
    // id still holds whichever of the two ids was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
