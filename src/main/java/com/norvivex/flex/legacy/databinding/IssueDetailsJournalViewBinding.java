/*
 * Wraps the issue_details_journal_view layout and keeps its ConstraintLayout root only. inflate
 * creates the tree and passes it to bind. bind looks up a LinearLayout and two text views in a
 * fixed order and throws on the first absent one.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

public final class IssueDetailsJournalViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public IssueDetailsJournalViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueDetailsJournalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssueDetailsJournalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters without attaching; when attachToParent is true,
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.issue_details_journal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueDetailsJournalViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // For example, if changedFields and details are found but updatedEvent is not, the message
    // names updatedEvent. If changedFields is absent, neither later lookup runs.
    missingId: {
      id = R.id.changedFields;
      LinearLayout changedFields = ViewBindings.findChildViewById(rootView, id);
      if (changedFields == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.updatedEvent;
      TextView updatedEvent = ViewBindings.findChildViewById(rootView, id);
      if (updatedEvent == null) {
        break missingId;
      }

      // The found views serve only as presence checks; the root must be a ConstraintLayout or the
      // cast throws.
      return new IssueDetailsJournalViewBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
