/*
 * Binds the item_selection layout, a ConstraintLayout root that must contain the multi-select
 * CheckBox. Only the root is stored; bind throws a NullPointerException naming
 * checkBox_multiSelect_select when the CheckBox is absent, and both inflate overloads route the
 * inflated view through bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemSelectionBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   public ItemSelectionBinding(ConstraintLayout rootView) {
      this.rootView = rootView;
   }

   public static ItemSelectionBinding bind(View rootView) {
      // The CheckBox is a precondition only: it is looked up, but no field keeps it.
      if ((CheckBox)ViewBindings.findChildViewById(rootView, R.id.checkBox_multiSelect_select) == null) {
         String resourceName = rootView.getResources().getResourceName(R.id.checkBox_multiSelect_select);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         // Throws ClassCastException if the root is not a ConstraintLayout.
         return new ItemSelectionBinding((ConstraintLayout)rootView);
      }
   }

   public static ItemSelectionBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ItemSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating without attaching keeps the layout root as the result; attachToParent is applied
      // below and then needs a non-null parent.
      View root = inflater.inflate(R.layout.item_selection, parent, false);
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
