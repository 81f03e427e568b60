/*
 * Turns the fragment_versionchecker layout into a holder of its ConstraintLayout root plus seven
 * child views: a version text, two labels, a retry container, a logo image and two progress bars.
 * inflate builds the tree and calls bind. bind walks eight IDs in order and throws a
 * NullPointerException naming the first absent one. The holder is returned only when every lookup
 * succeeds.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentVersioncheckerBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout root;

   @NonNull
   public final TextView aboutVersion;

   @NonNull
   public final TextView labelApplication;

   @NonNull
   public final TextView labelDownloadApplication;

   @NonNull
   public final RelativeLayout layoutRetry;

   /**
    * Filled from the view with ID ll_top_logo, which must be an ImageView.
    */
   @NonNull
   public final ImageView topLogo;

   @NonNull
   public final ProgressBar loginProgressBar;

   /**
    * Filled from loginProgressBar2, a separate view from loginProgressBar. Both must exist for
    * bind to return.
    */
   @NonNull
   public final ProgressBar loginProgressBar2;

   public FragmentVersioncheckerBinding(@NonNull ConstraintLayout rootView,
       @NonNull TextView aboutVersion, @NonNull TextView labelApplication,
       @NonNull TextView labelDownloadApplication, @NonNull RelativeLayout layoutRetry,
       @NonNull ImageView topLogo, @NonNull ProgressBar loginProgressBar,
       @NonNull ProgressBar loginProgressBar2) {
      this.root = rootView;
      this.aboutVersion = aboutVersion;
      this.labelApplication = labelApplication;
      this.labelDownloadApplication = labelDownloadApplication;
      this.layoutRetry = layoutRetry;
      this.topLogo = topLogo;
      this.loginProgressBar = loginProgressBar;
      this.loginProgressBar2 = loginProgressBar2;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }

   @NonNull
   public static FragmentVersioncheckerBinding bind(@NonNull View rootView) {
      // id tracks the current lookup for the error message. For example, if about_version is found
      // but buttonRetry is not, id is R.id.buttonRetry when the chain falls through to the throw.
      int id = R.id.about_version;
      TextView aboutVersion = ((TextView) ViewBindings.findChildViewById(rootView, R.id.about_version));
      if (aboutVersion != null) {
         id = R.id.buttonRetry;
         // buttonRetry must exist and be a TextView or subclass for bind to succeed.
         TextView buttonRetry = (TextView) ViewBindings.findChildViewById(rootView, R.id.buttonRetry);
         if (buttonRetry != null) {
            id = R.id.labelApplication;
            TextView labelApplication = (TextView) ViewBindings.findChildViewById(rootView, R.id.labelApplication);
            if (labelApplication != null) {
               id = R.id.labelDownloadApplication;
               TextView labelDownloadApplication = (TextView) ViewBindings.findChildViewById(rootView, R.id.labelDownloadApplication);
               if (labelDownloadApplication != null) {
                  id = R.id.layoutRetry;
                  // layoutRetry must be declared as a RelativeLayout or subclass, or the cast
                  // throws ClassCastException.
                  RelativeLayout layoutRetry = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layoutRetry);
                  if (layoutRetry != null) {
                     id = R.id.ll_top_logo;
                     ImageView topLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ll_top_logo);
                     if (topLogo != null) {
                        id = R.id.loginProgressBar;
                        ProgressBar loginProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loginProgressBar);
                        if (loginProgressBar != null) {
                           id = R.id.loginProgressBar2;
                           ProgressBar loginProgressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loginProgressBar2);
                           if (loginProgressBar2 != null) {
                              // The root is cast to ConstraintLayout only after all eight lookups
                              // succeed. Argument order must match the constructor's parameters.
                              return new FragmentVersioncheckerBinding(
                                  (ConstraintLayout) rootView, aboutVersion, labelApplication,
                                  labelDownloadApplication, layoutRetry, topLogo, loginProgressBar,
                                  loginProgressBar2);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName converts the first missing ID into its resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static FragmentVersioncheckerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating without attaching returns the layout's own root for bind. Passing parent still
      // lets it supply layout parameters.
      View root = inflater.inflate(R.layout.fragment_versionchecker, parent, false);
      // A true attachToParent requires a non-null parent, since addView is called on it.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static FragmentVersioncheckerBinding inflate(@NonNull LayoutInflater inflater) {
      // The root is neither attached nor given container layout parameters.
      return inflate(inflater, null, false);
   }
}
