/*
 * Binds the dialog_select_account layout, whose root is a CardView. inflate produces the tree and
 * passes it to bind. bind requires five children, keeps the two buttons and the account
 * RecyclerView, and throws on the first absent id. layoutBottom and tvDialogTitle are checked for
 * presence only and are not fields here.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class DialogSelectAccountBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Found through the btnCancel id; bind throws before construction if it is absent, so it is
   * never null on a built binding.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * The RecyclerView is exposed bare; setting its adapter and layout manager is up to the caller.
   */
  @NonNull
  public final RecyclerView recyclerViewAccounts;

  public DialogSelectAccountBinding(@NonNull CardView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull RecyclerView recyclerViewAccounts) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.recyclerViewAccounts = recyclerViewAccounts;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent: no generated layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, so bind receives the CardView itself. A
    // true attachToParent adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAccountBinding bind(@NonNull View rootView) {
    // All required child views must exist; the first missing one is reported by its id.
    int id;
    // Every break carries the current id out of the block. Reaching the return means all five
    // lookups succeeded.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // This container is required but only checked, not stored.
      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.recyclerViewAccounts;
      RecyclerView recyclerViewAccounts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAccounts == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The CardView cast runs after all lookups, so a missing child is reported before a wrong
      // root type.
      return new DialogSelectAccountBinding((CardView) rootView, btnCancel, btnOk,
          recyclerViewAccounts);
    }
    // The name has the form package:id/entry, e.g. an absent recyclerViewAccounts is reported with
    // that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
