/*
 * Wraps the history_view_missed layout, whose root is a ConstraintLayout, and exposes only that
 * root. inflate builds the tree, optionally adds it to a parent, and then calls bind. bind looks
 * up five child views by id in a fixed order and throws a NullPointerException naming the first
 * one that is absent. The views it finds are checked for presence but not kept.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

public final class HistoryViewMissedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public HistoryViewMissedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryViewMissedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryViewMissedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_view_missed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryViewMissedBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // For example, if channelInfo is found but llDateTimePlay2 is not, id still holds
    // R.id.llDateTimePlay2 at the break, so that name is the one reported.
    missingId: {
      id = R.id.channelInfo;
      TextView channelInfo = ViewBindings.findChildViewById(rootView, id);
      if (channelInfo == null) {
        break missingId;
      }

      id = R.id.llDateTimePlay2;
      LinearLayout llDateTimePlay2 = ViewBindings.findChildViewById(rootView, id);
      if (llDateTimePlay2 == null) {
        break missingId;
      }

      id = R.id.status_image2;
      ImageView statusImage2 = ViewBindings.findChildViewById(rootView, id);
      if (statusImage2 == null) {
        break missingId;
      }

      id = R.id.tvDate2;
      TextView tvDate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate2 == null) {
        break missingId;
      }

      id = R.id.tvTime2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new HistoryViewMissedBinding((ConstraintLayout) rootView);
    }
    // getResourceName turns the numeric id into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
