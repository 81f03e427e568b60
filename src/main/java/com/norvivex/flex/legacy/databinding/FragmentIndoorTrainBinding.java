/*
 * Wraps the fragment_indoor_train layout, rooted at a ConstraintLayout, in an object with typed
 * fields. The fields hold a training drop list, two counter TextViews, a send ProgressBar and a
 * MapView. Both inflate overloads end in bind, which looks up the five views in a fixed order and
 * throws on the first absent one, so a binding it returns holds no null field. The casts assume
 * each view in the layout has the declared type; a mismatch surfaces as ClassCastException rather
 * than as the missing-view error.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.indoor.presentation.ui_blocks.MapView;
import com.norvivex.flex.features.indoor.presentation.view_training.TrainDroplist;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentIndoorTrainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TrainDroplist droplist;

    @NonNull
    public final TextView pointsCounter;

    @NonNull
    public final ProgressBar sendProgress;

    @NonNull
    public final TextView sentCounter;

    @NonNull
    public final MapView trainMap;

    /**
     * Stores the views as given without checking them; going through bind is what ensures they are
     * non-null and come from one inflated tree.
     */
    public FragmentIndoorTrainBinding(@NonNull ConstraintLayout root,
            @NonNull TrainDroplist droplist, @NonNull TextView pointsCounter,
            @NonNull ProgressBar sendProgress, @NonNull TextView sentCounter,
            @NonNull MapView trainMap) {
        this.root = root;
        this.droplist = droplist;
        this.pointsCounter = pointsCounter;
        this.sendProgress = sendProgress;
        this.sentCounter = sentCounter;
        this.trainMap = trainMap;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentIndoorTrainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is handed to the inflater with attach false so it can supply LayoutParams to the new
     * root. The view is then added to parent by hand when attachToParent is true, in which case a
     * null parent fails at addView.
     */
    @NonNull
    public static FragmentIndoorTrainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_indoor_train, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndoorTrainBinding bind(@NonNull View rootView) {
        // Each required lookup sets id first so the failure message can name the missing view.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are absent the error names the
            // earliest. For example, with both indoorTrainSendProgress and trainMap missing, it
            // names indoorTrainSendProgress.
            id = R.id.indoorTrainDroplist;
            TrainDroplist droplist = (TrainDroplist) ViewBindings.findChildViewById(rootView, id);
            if (droplist == null) {
                break missingId;
            }

            id = R.id.indoorTrainPointsCounter;
            TextView pointsCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pointsCounter == null) {
                break missingId;
            }

            id = R.id.indoorTrainSendProgress;
            ProgressBar sendProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (sendProgress == null) {
                break missingId;
            }

            id = R.id.indoorTrainSentCounter;
            TextView sentCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sentCounter == null) {
                break missingId;
            }

            id = R.id.trainMap;
            MapView trainMap = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (trainMap == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a ConstraintLayout.
            return new FragmentIndoorTrainBinding((ConstraintLayout) rootView, droplist,
                    pointsCounter, sendProgress, sentCounter, trainMap);
        }
        // Only reached through a break, when id holds the id whose lookup came back null;
        // getResourceName turns it into a package:id/name string for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
