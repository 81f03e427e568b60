/*
 * Checks that a tasklist_customfield_layout view holds its title and value text views, then wraps
 * the LinearLayout root. Both inflate overloads create the layout and pass it through the same
 * bind check. The binding keeps only the root, so callers reach the two text views through
 * getRoot.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class TasklistCustomfieldLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public TasklistCustomfieldLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TasklistCustomfieldLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // naming the first view that was not found. On success the method returns from inside the
    // block, so the code after the block runs only on failure.
    missingId: {
      id = R.id.customFieldTitle;
      TextView customFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (customFieldTitle == null) {
        break missingId;
      }

      id = R.id.customFieldValue;
      TextView customFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (customFieldValue == null) {
        break missingId;
      }

      return new TasklistCustomfieldLayoutBinding((LinearLayout) rootView);
    }
    // getResourceName gives a name in the form package:type/entry, so a missing title gives a
    // message ending in ":id/customFieldTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TasklistCustomfieldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TasklistCustomfieldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true then adds the view, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tasklist_customfield_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
