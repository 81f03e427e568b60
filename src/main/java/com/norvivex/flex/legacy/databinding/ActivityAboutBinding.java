/*
 * Binds the views of the about screen layout into typed public fields, so callers do not need
 * repeated lookups. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up each required child by id in a fixed order, then either builds the binding or throws an
 * exception naming the first id it could not find. Some required children are checked but not kept
 * as fields.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityAboutBinding implements ViewBinding {
    public final ImageView aboutCompanyLogo;
    /**
     * Holds the same view as root, since bind passes the root view for both.
     */
    public final ConstraintLayout rootLayout;
    public final TextView aboutSite;
    public final TextView labelApplication;
    public final TextView labelPowered;
    /**
     * May be null, because bind does not require this view.
     */
    public final TextView privacyPolicy;

    public final ConstraintLayout root;
    public ActivityAboutBinding(ConstraintLayout root,
            ImageView aboutCompanyLogo, ConstraintLayout rootLayout,
            TextView aboutSite, TextView labelApplication,
            TextView labelPowered, TextView privacyPolicy) {
        this.root = root;
        this.aboutCompanyLogo = aboutCompanyLogo;
        this.rootLayout = rootLayout;
        this.aboutSite = aboutSite;
        this.labelApplication = labelApplication;
        this.labelPowered = labelPowered;
        this.privacyPolicy = privacyPolicy;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the result is not attached to any view group.
        return inflate(inflater, null, false);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view itself afterwards. parent
        // must be non-null when attachToParent is true, or the addView call fails.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAboutBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the view it was
        // looking for, so the code after the block reports that id. For example, a missing
        // about_site leaves id as R.id.about_site, and the message names it.
        missingId: {
            id = R.id.about_company_logo;
            ImageView aboutCompanyLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (aboutCompanyLogo == null) {
                break missingId;
            }

            // Required even though the result is not stored in the binding. The same holds for
            // about_version and container below.
            id = R.id.about_copyright;
            TextView aboutCopyright = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aboutCopyright == null) {
                break missingId;
            }

            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.about_site;
            TextView aboutSite = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aboutSite == null) {
                break missingId;
            }

            id = R.id.about_version;
            TextView aboutVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aboutVersion == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.labelApplication;
            TextView labelApplication = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelApplication == null) {
                break missingId;
            }

            id = R.id.labelPowered;
            TextView labelPowered = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelPowered == null) {
                break missingId;
            }

            // The privacy policy view is optional and may be null
            TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, R.id.privacy_policy);

            return new ActivityAboutBinding((ConstraintLayout) rootView, aboutCompanyLogo, rootLayout,
                    aboutSite, labelApplication, labelPowered, privacyPolicy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
