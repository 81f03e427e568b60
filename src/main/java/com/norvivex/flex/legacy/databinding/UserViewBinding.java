/*
 * Binds one user_view row. bind checks eight ids under the ConstraintLayout root in a fixed order
 * and keeps five of the views it finds. It also binds the userListProfileStatusView child with
 * UserListProfileStatusViewBinding, so that child's own required views are checked too. The result
 * gives callers the check box, phone icon, status container, description, user name and the nested
 * binding.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class UserViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkUser;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView phoneIcon;

  /**
   * This field comes from llStatusContainer, not llProfileStatusContainer. The latter only has to
   * exist.
   */
  @NonNull
  public final LinearLayout statusContainer;

  /**
   * This nested binding's rootView and statusContainer are both the view found under
   * userListProfileStatusView.
   */
  @NonNull
  public final UserListProfileStatusViewBinding userListProfileStatusView;

  @NonNull
  public final TextView userName;

  /**
   * The parameter order differs from the field order; for example, phoneIcon comes before
   * description here. Callers must follow the parameter list.
   */
  public UserViewBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkUser,
      @NonNull ImageView phoneIcon, @NonNull LinearLayout statusContainer,
      @NonNull TextView description, @NonNull TextView userName,
      @NonNull UserListProfileStatusViewBinding userListProfileStatusView) {
    this.rootView = rootView;
    this.checkUser = checkUser;
    this.description = description;
    this.phoneIcon = phoneIcon;
    this.statusContainer = statusContainer;
    this.userListProfileStatusView = userListProfileStatusView;
    this.userName = userName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Barrier only has to be present; it is not stored.
      id = R.id.belowUserName;
      Barrier belowUserName = ViewBindings.findChildViewById(rootView, id);
      if (belowUserName == null) {
        break missingId;
      }

      id = R.id.checkUser;
      CheckBox checkUser = ViewBindings.findChildViewById(rootView, id);
      if (checkUser == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.llProfileStatusContainer;
      LinearLayout llProfileStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProfileStatusContainer == null) {
        break missingId;
      }

      id = R.id.llStatusContainer;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userListProfileStatusView;
      // This view is found as a plain View because it is handed to another binding instead of
      // being stored.
      View userListProfileStatusView = ViewBindings.findChildViewById(rootView, id);
      if (userListProfileStatusView == null) {
        break missingId;
      }
      // An error from the nested bind propagates straight out of this method. For example, a
      // missing ivProfileIcon inside the child throws with that id, not userListProfileStatusView,
      // and the message below is never built.
      UserListProfileStatusViewBinding binding_userListProfileStatusView = UserListProfileStatusViewBinding.bind(userListProfileStatusView);

      // The root cast runs after all eight checks and the nested bind, so a wrong root type shows
      // up as ClassCastException only when every child exists.
      return new UserViewBinding((ConstraintLayout) rootView, checkUser, phoneIcon, statusContainer,
          description, userName, binding_userListProfileStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This follows the same inflate-then-optionally-add pattern, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
