/*
 * Binds the call_group_selection_dialog layout, whose root is a CardView, to typed fields for its
 * buttons, title check box, lists, progress bar, Group helpers and dividers. The inflate overloads
 * produce the view tree and pass it to bind. bind checks fifteen ids in a fixed order, four of
 * which only have to be present, and builds the binding only when all of them are found. Dropping
 * or renaming any of these ids in the layout makes every bind call fail with a
 * NullPointerException naming that id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class CallGroupSelectionDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Typed as a plain View and looked up without a cast, so any view class carrying the
   * bottomDivider id satisfies bind. topDivider is handled the same way.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final CheckBox dialogTitleCheckBox;

  /**
   * This is a ConstraintLayout Group: a visibility change on it applies to every view it
   * references, so the referenced views show or hide together. groupWorkgroups works the same way
   * for its own views.
   */
  @NonNull
  public final Group groupUserRoles;

  @NonNull
  public final Group groupWorkgroups;

  @NonNull
  public final ProgressBar progressBarWorkgroups;

  @NonNull
  public final RecyclerView groupSelectionList;

  @NonNull
  public final RecyclerView userRolesList;

  @NonNull
  public final RecyclerView workgroupsList;

  @NonNull
  public final View topDivider;

  /**
   * Takes views that bind has already found and checks nothing itself, so a direct caller must
   * pass non-null views in this order.
   */
  public CallGroupSelectionDialogBinding(@NonNull CardView rootView,
      @NonNull View bottomDivider, @NonNull Button cancelButton, @NonNull Button okButton,
      @NonNull CheckBox dialogTitleCheckBox, @NonNull Group groupUserRoles,
      @NonNull Group groupWorkgroups, @NonNull ProgressBar progressBarWorkgroups,
      @NonNull RecyclerView groupSelectionList, @NonNull RecyclerView userRolesList,
      @NonNull RecyclerView workgroupsList, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.dialogTitleCheckBox = dialogTitleCheckBox;
    this.groupUserRoles = groupUserRoles;
    this.groupWorkgroups = groupWorkgroups;
    this.progressBarWorkgroups = progressBarWorkgroups;
    this.groupSelectionList = groupSelectionList;
    this.userRolesList = userRolesList;
    this.workgroupsList = workgroupsList;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CallGroupSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallGroupSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it.
    // Inflating with false keeps the returned view as the CardView root that bind expects.
    View root = inflater.inflate(R.layout.call_group_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallGroupSelectionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Barrier is checked for presence only: bind fails if the layout lacks it, yet the
      // binding keeps no reference to it. nsvContent and the two title text views below follow the
      // same rule.
      id = R.id.barrierWorkgroups;
      Barrier barrierWorkgroups = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierWorkgroups == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.cbDialogTitle;
      CheckBox dialogTitleCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleCheckBox == null) {
        break missingId;
      }

      id = R.id.groupUserRoles;
      Group groupUserRoles = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupUserRoles == null) {
        break missingId;
      }

      id = R.id.groupWorkgroups;
      Group groupWorkgroups = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupWorkgroups == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView nsvContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.progressBarWorkgroups;
      ProgressBar progressBarWorkgroups =
          (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarWorkgroups == null) {
        break missingId;
      }

      id = R.id.rvGroupSelection;
      RecyclerView groupSelectionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (groupSelectionList == null) {
        break missingId;
      }

      id = R.id.rvUserRolesSelection;
      RecyclerView userRolesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (userRolesList == null) {
        break missingId;
      }

      id = R.id.rvWorkgroupsSelection;
      RecyclerView workgroupsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (workgroupsList == null) {
        break missingId;
      }

      id = R.id.textViewUserRolesTitle;
      TextView textViewUserRolesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewUserRolesTitle == null) {
        break missingId;
      }

      id = R.id.textViewWorkgroupsTitle;
      TextView textViewWorkgroupsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewWorkgroupsTitle == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root cast to CardView runs only after all fifteen lookups succeed. A root of another
      // class raises ClassCastException instead of the missing-id exception.
      return new CallGroupSelectionDialogBinding((CardView) rootView, bottomDivider, cancelButton,
          okButton, dialogTitleCheckBox, groupUserRoles, groupWorkgroups, progressBarWorkgroups,
          groupSelectionList, userRolesList, workgroupsList, topDivider);
    }
    // For example, if rvUserRolesSelection is absent, id still holds R.id.rvUserRolesSelection
    // when the block is left, and the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
