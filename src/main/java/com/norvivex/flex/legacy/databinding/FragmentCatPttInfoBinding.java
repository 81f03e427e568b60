/*
 * Inflates fragment_cat_ptt_info and confirms that its button and two text views are present
 * before wrapping the LinearLayout root. inflate forwards to bind, which throws a
 * NullPointerException naming the first missing id. Only the root is held, so the children are not
 * fields of the binding.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

public final class FragmentCatPttInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FragmentCatPttInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatPttInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatPttInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while a non-null parent still supplies layout
    // params. addView attaches only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cat_ptt_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatPttInfoBinding bind(@NonNull View rootView) {
    // Every child view must be present; otherwise the first missing id is reported.
    int id;
    // Checked in the order btn_do_not_show_again, tv_text, tv_title; if tv_text is missing,
    // tv_title is never looked up and id is R.id.tv_text.
    missingId: {
      id = R.id.btn_do_not_show_again;
      Button btnDoNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnDoNotShowAgain == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast happens only after all three checks pass, so a missing child is reported before a
      // wrong root type would be.
      return new FragmentCatPttInfoBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
