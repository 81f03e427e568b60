/*
 * Binds the yes/no dialog layout, exposing three buttons, a checkbox, an edit text, an icon, a
 * title and the root. inflate only creates the tree and hands it to bind. bind looks each view up
 * under the root in order: no, ok, yes, checkbox, text, icon, title. The first one not found ends
 * the chain with a NullPointerException naming its id. The root ConstraintLayout is stored both as
 * rootView and as layout.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

/**
 * A view binding for the {@link com.norvivex.flex.ptt100.R.layout.fragment_yes_no_dialog} layout
 * resource.
 */
public final class FragmentYesNoDialogBinding implements ViewBinding {
  /**
   * Holds the same object as layout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A view reference of btn_no.
   */
  @NonNull
  public final Button buttonNo;

  /**
   * A view reference of btn_ok.
   */
  @NonNull
  public final Button buttonOk;

  /**
   * A view reference of btn_yes.
   */
  @NonNull
  public final Button buttonYes;

  /**
   * A view reference of checkbox.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * A view reference of layout.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * A view reference of et_text.
   */
  @NonNull
  public final EditText inputText;

  /**
   * A view reference of iv_icon.
   */
  @NonNull
  public final ImageView icon;

  /**
   * A view reference of tv_title.
   */
  @NonNull
  public final TextView title;

  /**
   * Stores the arguments without checks; only bind guarantees they all come from one inflated
   * tree.
   */
  public FragmentYesNoDialogBinding(@NonNull final ConstraintLayout rootView, @NonNull final Button buttonNo,
      @NonNull final Button buttonOk, @NonNull final Button buttonYes, @NonNull final CheckBox checkBox,
      @NonNull final ConstraintLayout layout, @NonNull final EditText inputText,
      @NonNull final ImageView icon, @NonNull final TextView title) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonOk = buttonOk;
    this.buttonYes = buttonYes;
    this.checkBox = checkBox;
    this.layout = layout;
    this.inputText = inputText;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYesNoDialogBinding inflate(@NonNull final LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmentYesNoDialogBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup viewGroup, final boolean b) {
    // Detached inflation makes the return value the dialog root itself; when b is true, attaching
    // happens below.
    final View inflate = layoutInflater.inflate(R.layout.fragment_yes_no_dialog, viewGroup, false);
    if (b) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @NonNull
  public static FragmentYesNoDialogBinding bind(@NonNull final View view) {
    // id follows each lookup so the exception reports the first missing view. For example, if
    // btn_no and btn_ok exist but btn_yes does not, the message names btn_yes.
    int id = R.id.btn_no;
    final Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_no);
    if (button != null) {
      id = R.id.btn_ok;
      final Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.btn_ok);
      if (button2 != null) {
        id = R.id.btn_yes;
        final Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.btn_yes);
        if (button3 != null) {
          // The checkbox id is taken from the com.facebook.stetho R class, not from the app's R
          // used for the other ids.
          id = com.facebook.stetho.R.id.checkbox;
          final CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, com.facebook.stetho.R.id.checkbox);
          if (checkBox != null) {
            // The root is cast only once the checkbox is found, and that one reference fills both
            // rootView and layout.
            final ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = R.id.et_text;
            final EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.et_text);
            if (editText != null) {
              id = R.id.iv_icon;
              final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_icon);
              if (imageView != null) {
                id = R.id.tv_title;
                final TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                if (textView != null) {
                  // The root reference is passed first and again sixth, matching the constructor's
                  // rootView and layout parameters.
                  return new FragmentYesNoDialogBinding(constraintLayout, button, button2, button3, checkBox, constraintLayout, editText, imageView, textView);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName gives the full name of the id left in id.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
