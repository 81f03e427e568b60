/*
 * Binds the user_list_profile_status_view layout. Its ConstraintLayout root must hold a
 * ProfileStatusIconView with id ivProfileIcon and a text view with id tvProfileRoleAndStatus. bind
 * only succeeds when both exist, but neither is kept. The binding exposes only the root, under
 * both rootView and statusContainer.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.user_profile.view.ProfileStatusIconView;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class UserListProfileStatusViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout statusContainer;

  public UserListProfileStatusViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout statusContainer) {
    this.rootView = rootView;
    this.statusContainer = statusContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListProfileStatusViewBinding bind(@NonNull View rootView) {
    int id;
    // ivProfileIcon is checked first, so when both children are missing the error names
    // ivProfileIcon.
    missingId: {
      id = R.id.ivProfileIcon;
      ProfileStatusIconView ivProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileIcon == null) {
        break missingId;
      }

      // The root layout itself serves as the status container.
      ConstraintLayout statusContainer = (ConstraintLayout) rootView;

      // The root cast above runs before this lookup. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException even when tvProfileRoleAndStatus is missing.
      id = R.id.tvProfileRoleAndStatus;
      TextView tvProfileRoleAndStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileRoleAndStatus == null) {
        break missingId;
      }

      // Both fields get the same object, so changes through either one act on the same
      // ConstraintLayout. UserViewBinding also calls this bind on its nested
      // userListProfileStatusView child.
      return new UserListProfileStatusViewBinding(statusContainer, statusContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserListProfileStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListProfileStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_list_profile_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
