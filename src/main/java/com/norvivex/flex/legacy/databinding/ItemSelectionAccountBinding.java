/*
 * Binds the item_selection_account layout, a ConstraintLayout root holding a chip, a delete icon,
 * a radio button and two text views, into final fields for direct access. The bind method checks
 * six required IDs in a fixed order and builds the object only when all are present; otherwise it
 * throws a NullPointerException naming the first missing one. Both inflate overloads end in bind,
 * so a freshly inflated view goes through the same checks as an existing one.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemSelectionAccountBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final Chip chipType;
   public final ImageView deleteIcon;
   public final RadioButton radio;
   public final TextView alias;
   public final TextView credentials;

   public ItemSelectionAccountBinding(ConstraintLayout rootView, Chip chipType, ImageView deleteIcon, RadioButton radio, TextView alias, TextView credentials) {
      this.rootView = rootView;
      this.chipType = chipType;
      this.deleteIcon = deleteIcon;
      this.radio = radio;
      this.alias = alias;
      this.credentials = credentials;
   }

   public static ItemSelectionAccountBinding bind(View rootView) {
      // id tracks the lookup in progress, which makes the failure message name the exact missing
      // view; for example, a present barrier with no chipType leaves id at R.id.chipType.
      int id = R.id.barrier;
      // The barrier must exist but is not stored, since no field holds it.
      if ((Barrier)ViewBindings.findChildViewById(rootView, R.id.barrier) != null) {
         id = R.id.chipType;
         Chip chipType = (Chip)ViewBindings.findChildViewById(rootView, R.id.chipType);
         if (chipType != null) {
            id = R.id.iv_delete;
            ImageView deleteIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_delete);
            if (deleteIcon != null) {
               // This ID is taken from com.facebook.stetho.R, not from the app's R class used for
               // every other lookup here.
               id = com.facebook.stetho.R.id.radio;
               RadioButton radio = (RadioButton)ViewBindings.findChildViewById(rootView, com.facebook.stetho.R.id.radio);
               if (radio != null) {
                  id = R.id.textViewAlias;
                  TextView alias = (TextView)ViewBindings.findChildViewById(rootView, R.id.textViewAlias);
                  if (alias != null) {
                     id = R.id.textViewCredentials;
                     TextView credentials = (TextView)ViewBindings.findChildViewById(rootView, R.id.textViewCredentials);
                     if (credentials != null) {
                        // Every local passed here has been null-checked above, so each field of a
                        // successfully built binding is non-null.
                        return new ItemSelectionAccountBinding((ConstraintLayout)rootView, chipType, deleteIcon, radio, alias, credentials);
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric ID into its full resource name so the error is readable.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemSelectionAccountBinding inflate(LayoutInflater inflater) {
      // Inflates without a parent, so layout params from a parent are not applied and nothing is
      // attached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ItemSelectionAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent is not forwarded to the inflater, so the inflated layout root is what bind
      // receives.
      View root = inflater.inflate(R.layout.item_selection_account, parent, false);
      if (attachToParent) {
         // With attachToParent true, parent must not be null, or this call throws.
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
