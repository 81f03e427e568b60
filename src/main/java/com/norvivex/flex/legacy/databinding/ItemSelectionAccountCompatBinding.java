/*
 * Binds the item_selection_account_compat layout: a ConstraintLayout root whose delete icon, radio
 * button and three text views are exposed as final fields. The bind method looks up seven IDs in
 * turn and constructs the binding only if every one is found, otherwise throwing a
 * NullPointerException that names the first missing ID. Where a chip holds the type elsewhere,
 * here a CardView root for the type must exist and a TextView holds the type text; the inflate
 * overloads inflate item_selection_account_compat and then call bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemSelectionAccountCompatBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final ImageView deleteIcon;
   public final RadioButton radio;
   public final TextView alias;
   public final TextView credentials;
   public final TextView type;

   public ItemSelectionAccountCompatBinding(ConstraintLayout rootView, ImageView deleteIcon, RadioButton radio, TextView alias, TextView credentials, TextView type) {
      this.rootView = rootView;
      this.deleteIcon = deleteIcon;
      this.radio = radio;
      this.alias = alias;
      this.credentials = credentials;
      this.type = type;
   }

   public static ItemSelectionAccountCompatBinding bind(View rootView) {
      // id is reassigned before each lookup, so whichever check fails first decides the name in
      // the exception message.
      int id = R.id.barrier;
      // The barrier and the CardView are only checked for presence; neither is kept in a field.
      if ((Barrier)ViewBindings.findChildViewById(rootView, R.id.barrier) != null) {
         id = R.id.cardViewTypeRoot;
         if ((CardView)ViewBindings.findChildViewById(rootView, R.id.cardViewTypeRoot) != null) {
            id = R.id.iv_delete;
            ImageView deleteIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_delete);
            if (deleteIcon != null) {
               // This radio ID comes from com.facebook.stetho.R, unlike the other IDs, which come
               // from the app's R class.
               id = com.facebook.stetho.R.id.radio;
               RadioButton radio = (RadioButton)ViewBindings.findChildViewById(rootView, com.facebook.stetho.R.id.radio);
               if (radio != null) {
                  id = R.id.textViewAlias;
                  TextView alias = (TextView)ViewBindings.findChildViewById(rootView, R.id.textViewAlias);
                  if (alias != null) {
                     id = R.id.textViewCredentials;
                     TextView credentials = (TextView)ViewBindings.findChildViewById(rootView, R.id.textViewCredentials);
                     if (credentials != null) {
                        // textViewType is the last check; only when it is found too does bind
                        // reach the constructor.
                        id = R.id.textViewType;
                        TextView type = (TextView)ViewBindings.findChildViewById(rootView, R.id.textViewType);
                        if (type != null) {
                           // The root cast throws ClassCastException if the layout root is not a
                           // ConstraintLayout.
                           return new ItemSelectionAccountCompatBinding((ConstraintLayout)rootView, deleteIcon, radio, alias, credentials, type);
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached on the first null lookup; for example, if cardViewTypeRoot is missing, id is
      // R.id.cardViewTypeRoot and its resource name is reported.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemSelectionAccountCompatBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ItemSelectionAccountCompatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent, if given, is used only for the inflated root's layout params, since attach is
      // false here.
      View root = inflater.inflate(R.layout.item_selection_account_compat, parent, false);
      // Attaching by hand after inflation requires a non-null parent whenever attachToParent is
      // true.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
