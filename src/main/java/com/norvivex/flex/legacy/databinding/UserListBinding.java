/*
 * Binds the user_list layout. bind looks up six required children under the CoordinatorLayout
 * root: the select-all check box, two search decor views, the sort button, the list and the search
 * field. It hands them to the constructor, which keeps them in final fields. Both inflate
 * overloads pass the new layout through bind, so a binding obtained from bind or inflate has every
 * field set. A missing child stops binding with a NullPointerException that names its resource id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class UserListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox selectAllCheckBox;

  @NonNull
  public final ImageView searchDecorIcon;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final RecyclerView userList;

  @NonNull
  public final SearchView searchField;

  @NonNull
  public final TextView searchDecorText;

  /**
   * The constructor takes views already found by bind and checks nothing itself, so a direct
   * caller must pass views from the same layout.
   */
  public UserListBinding(@NonNull CoordinatorLayout rootView, @NonNull CheckBox selectAllCheckBox,
      @NonNull ImageView searchDecorIcon, @NonNull ImageView sortButton,
      @NonNull RecyclerView userList, @NonNull SearchView searchField,
      @NonNull TextView searchDecorText) {
    this.rootView = rootView;
    this.selectAllCheckBox = selectAllCheckBox;
    this.searchDecorIcon = searchDecorIcon;
    this.sortButton = sortButton;
    this.userList = userList;
    this.searchField = searchField;
    this.searchDecorText = searchDecorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in a fixed order, cb_select_all first and tv_search_decor_text last, and the
    // first id not found is the one reported. For example, if rv_user_list and sw_search_field
    // were both absent, the message would name rv_user_list.
    missingId: {
      id = R.id.cb_select_all;
      CheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_search_decor_icon;
      ImageView searchDecorIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchDecorIcon == null) {
        break missingId;
      }

      id = R.id.iv_sort_button;
      ImageView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.rv_user_list;
      // The generic lookup returns the type of the variable it is assigned to. A view of another
      // class under this id fails with ClassCastException, not with the missing-view message.
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      id = R.id.sw_search_field;
      SearchView searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.tv_search_decor_text;
      TextView searchDecorText = ViewBindings.findChildViewById(rootView, id);
      if (searchDecorText == null) {
        break missingId;
      }

      // The root cast comes after all six child checks, so a root of the wrong type is reported
      // only when every child exists.
      return new UserListBinding((CoordinatorLayout) rootView, selectAllCheckBox, searchDecorIcon,
          sortButton, userList, searchField, searchDecorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent without attaching, so it gets the parent's layout
    // params. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
