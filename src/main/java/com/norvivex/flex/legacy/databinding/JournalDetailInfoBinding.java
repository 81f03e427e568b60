/*
 * Binds the journal_detail_info layout, whose root is itself a TextView, so there are no child
 * lookups. The bind method only null-checks and casts the given view, and both inflate overloads
 * pass the inflated root to bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvivex.flex.ptt100.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class JournalDetailInfoBinding implements ViewBinding {
   public final TextView rootView;

   public JournalDetailInfoBinding(TextView rootView) {
      this.rootView = rootView;
   }

   public static JournalDetailInfoBinding bind(View rootView) {
      // A null view fails here with a NullPointerException whose message is "rootView", before the
      // cast.
      Objects.requireNonNull(rootView, "rootView");
      // A root that is not a TextView throws ClassCastException here.
      TextView textView = (TextView)rootView;
      return new JournalDetailInfoBinding(textView);
   }

   public static JournalDetailInfoBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static JournalDetailInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attach is false, so bind gets the TextView itself and not the parent; if attachToParent is
      // true, parent must be non-null below.
      View root = inflater.inflate(R.layout.journal_detail_info, parent, false);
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
