/*
 * Wraps the history_view_selected layout, whose ConstraintLayout root is the only view the binding
 * keeps. inflate builds the tree from the layout, optionally adds it to a parent, and passes it to
 * bind. bind requires nine child views, among them a SeekBar and a CircleView, and checks them one
 * at a time. If any is absent, it stops and reports that view's id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.history_list.view.CircleView;
import com.norvivex.flex.ptt100.R;

public final class HistoryViewSelectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public HistoryViewSelectedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryViewSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root is neither sized by a container nor added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryViewSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_view_selected, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, and a true flag with a null parent fails at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryViewSelectedBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The checks run in a fixed order, so when several views are absent only the earliest one,
    // starting from channelInfo, is named.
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

      id = R.id.pbPlayed;
      SeekBar pbPlayed = ViewBindings.findChildViewById(rootView, id);
      if (pbPlayed == null) {
        break missingId;
      }

      id = R.id.playCircle;
      // findChildViewById infers its return type from the assignment, so a view with this id that
      // is not a CircleView raises ClassCastException here rather than a missing-view error.
      CircleView playCircle = ViewBindings.findChildViewById(rootView, id);
      if (playCircle == null) {
        break missingId;
      }

      id = R.id.playImage;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.playTime;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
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

      // Every lookup result is discarded once checked; the binding stores only the root, cast to
      // ConstraintLayout.
      return new HistoryViewSelectedBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
