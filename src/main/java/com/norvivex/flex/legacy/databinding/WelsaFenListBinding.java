/*
 * Binds the tour list and details layout: a FrameLayout root holding a tour list, a details panel
 * with its own controls, and a snackbar anchor. inflate creates the tree and passes it to bind.
 * bind looks up twenty-one views in a fixed order and builds the binding only when all are
 * present. Seventeen of them are stored with the root; the two barriers, the details icon and the
 * time label are required but kept nowhere. The first lookup that finds nothing ends the chain
 * with a NullPointerException naming that view.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

/**
 * A view binding for the {@link com.norvivex.flex.ptt100.R.layout.guard_tour_list} layout
 * resource.
 */
public final class WelsaFenListBinding implements ViewBinding {
  /**
   * The layout root, cast in bind after the snackbar anchor is found.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * A view reference of clWelsaFenDetails.
   */
  @NonNull
  public final ConstraintLayout detailsLayout;

  /**
   * A view reference of clWelsaFenDetailsControls.
   */
  @NonNull
  public final ConstraintLayout controlsLayout;

  /**
   * A view reference of clSnackBarAnchor.
   */
  @NonNull
  public final CoordinatorLayout snackBarAnchor;

  /**
   * A view reference of ivWelsaFenDetailsExpandIcon.
   */
  @NonNull
  public final ImageView expandIcon;

  /**
   * A view reference of ivWelsaFenDetailsModeIcon.
   */
  @NonNull
  public final ImageView modeIcon;

  /**
   * A view reference of ivWelsaFenDetailsPlayPause.
   */
  @NonNull
  public final ImageView playPauseIcon;

  /**
   * A view reference of ivWelsaFenDetailsSkip.
   */
  @NonNull
  public final ImageView skipIcon;

  /**
   * A view reference of ivWelsaFenDetailsStop.
   */
  @NonNull
  public final ImageView stopIcon;

  /**
   * A view reference of rvWelsaFenDetailsPoints.
   */
  @NonNull
  public final RecyclerView pointsList;

  /**
   * A view reference of rvWelsaFenList.
   */
  @NonNull
  public final RecyclerView tourList;

  /**
   * A view reference of tvWelsaFenDetailsControlsCurrentPointLabel.
   */
  @NonNull
  public final TextView currentPointLabel;

  /**
   * A view reference of tvWelsaFenDetailsControlsTimer.
   */
  @NonNull
  public final TextView timer;

  /**
   * A view reference of tvWelsaFenDetailsDescription.
   */
  @NonNull
  public final TextView description;

  /**
   * A view reference of tvWelsaFenDetailsTitle.
   */
  @NonNull
  public final TextView title;

  /**
   * A view reference of tvWelsaFenNothingAssigned.
   */
  @NonNull
  public final TextView nothingAssigned;

  /**
   * A view reference of vWelsaFenDetailsControlsDivider.
   */
  @NonNull
  public final View controlsDivider;

  /**
   * A view reference of vWelsaFenDetailsHeaderDivider.
   */
  @NonNull
  public final View headerDivider;

  /**
   * bind passes views positionally, so adding a field means changing both this parameter list and
   * the call at the end of bind in the same order.
   */
  public WelsaFenListBinding(@NonNull final FrameLayout rootView, @NonNull final ConstraintLayout detailsLayout,
      @NonNull final ConstraintLayout controlsLayout, @NonNull final CoordinatorLayout snackBarAnchor,
      @NonNull final ImageView expandIcon, @NonNull final ImageView modeIcon,
      @NonNull final ImageView playPauseIcon, @NonNull final ImageView skipIcon,
      @NonNull final ImageView stopIcon, @NonNull final RecyclerView pointsList,
      @NonNull final RecyclerView tourList, @NonNull final TextView currentPointLabel,
      @NonNull final TextView timer, @NonNull final TextView description,
      @NonNull final TextView title, @NonNull final TextView nothingAssigned,
      @NonNull final View controlsDivider, @NonNull final View headerDivider) {
    this.rootView = rootView;
    this.detailsLayout = detailsLayout;
    this.controlsLayout = controlsLayout;
    this.snackBarAnchor = snackBarAnchor;
    this.expandIcon = expandIcon;
    this.modeIcon = modeIcon;
    this.playPauseIcon = playPauseIcon;
    this.skipIcon = skipIcon;
    this.stopIcon = stopIcon;
    this.pointsList = pointsList;
    this.tourList = tourList;
    this.currentPointLabel = currentPointLabel;
    this.timer = timer;
    this.description = description;
    this.title = title;
    this.nothingAssigned = nothingAssigned;
    this.controlsDivider = controlsDivider;
    this.headerDivider = headerDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the FrameLayout root, not detailsLayout or any other inner container.
    return rootView;
  }

  @NonNull
  public static WelsaFenListBinding inflate(@NonNull final LayoutInflater layoutInflater) {
    // Inflates with no parent and no attaching, so the caller places the returned root itself.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static WelsaFenListBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup viewGroup, final boolean b) {
    // attachToRoot false makes inflate return the FrameLayout root rather than the parent.
    // viewGroup only supplies layout parameters, and b decides attachment below.
    final View inflate = layoutInflater.inflate(R.layout.guard_tour_list, viewGroup, false);
    if (b) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @NonNull
  public static WelsaFenListBinding bind(@NonNull final View view) {
    // id tracks the view sought at each step, so the throw names the first miss. For example, if
    // both barriers and clWelsaFenDetails exist but clWelsaFenDetailsControls does not, the
    // message names clWelsaFenDetailsControls.
    int id = R.id.barrierWelsaFenDetailsDescription;
    // The barrier is looked up only to confirm it exists; no reference is kept.
    if ((Barrier)ViewBindings.findChildViewById(view, R.id.barrierWelsaFenDetailsDescription) != null) {
      id = R.id.barrierWelsaFenDetailsHeader;
      if ((Barrier)ViewBindings.findChildViewById(view, R.id.barrierWelsaFenDetailsHeader) != null) {
        id = R.id.clWelsaFenDetails;
        final ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clWelsaFenDetails);
        if (constraintLayout != null) {
          id = R.id.clWelsaFenDetailsControls;
          final ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clWelsaFenDetailsControls);
          if (constraintLayout2 != null) {
            id = R.id.clSnackBarAnchor;
            final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, R.id.clSnackBarAnchor);
            if (coordinatorLayout != null) {
              // The root cast happens after five lookups, so a missing barrier, container or
              // anchor is reported before a root of the wrong type can fail the cast.
              final FrameLayout frameLayout = (FrameLayout) view;
              id = R.id.ivWelsaFenDetailsExpandIcon;
              final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivWelsaFenDetailsExpandIcon);
              if (imageView != null) {
                id = R.id.ivWelsaFenDetailsIcon;
                // ivWelsaFenDetailsIcon must be present but is not stored in the binding.
                if ((ImageView)ViewBindings.findChildViewById(view, R.id.ivWelsaFenDetailsIcon) != null) {
                  id = R.id.ivWelsaFenDetailsModeIcon;
                  final ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivWelsaFenDetailsModeIcon);
                  if (imageView2 != null) {
                    id = R.id.ivWelsaFenDetailsPlayPause;
                    final ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivWelsaFenDetailsPlayPause);
                    if (imageView3 != null) {
                      id = R.id.ivWelsaFenDetailsSkip;
                      final ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivWelsaFenDetailsSkip);
                      if (imageView4 != null) {
                        id = R.id.ivWelsaFenDetailsStop;
                        final ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivWelsaFenDetailsStop);
                        if (imageView5 != null) {
                          id = R.id.rvWelsaFenDetailsPoints;
                          // Two RecyclerViews are found in turn: this one becomes pointsList and
                          // the next becomes tourList.
                          final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvWelsaFenDetailsPoints);
                          if (recyclerView != null) {
                            id = R.id.rvWelsaFenList;
                            final RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvWelsaFenList);
                            if (recyclerView2 != null) {
                              id = R.id.tvWelsaFenDetailsControlsCurrentPointLabel;
                              final TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvWelsaFenDetailsControlsCurrentPointLabel);
                              if (textView != null) {
                                // The time label must exist but, like the barriers, is not passed
                                // to the binding.
                                id = R.id.tvWelsaFenDetailsControlsTimeLabel;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.tvWelsaFenDetailsControlsTimeLabel) != null) {
                                  id = R.id.tvWelsaFenDetailsControlsTimer;
                                  // This view is stored as timer, while the label checked just
                                  // before it is not stored.
                                  final TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvWelsaFenDetailsControlsTimer);
                                  if (textView2 != null) {
                                    id = R.id.tvWelsaFenDetailsDescription;
                                    final TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tvWelsaFenDetailsDescription);
                                    if (textView3 != null) {
                                      id = R.id.tvWelsaFenDetailsTitle;
                                      final TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tvWelsaFenDetailsTitle);
                                      if (textView4 != null) {
                                        id = R.id.tvWelsaFenNothingAssigned;
                                        final TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tvWelsaFenNothingAssigned);
                                        if (textView5 != null) {
                                          id = R.id.vWelsaFenDetailsControlsDivider;
                                          // The dividers are looked up as plain View, so a view of
                                          // any type with these ids satisfies the check.
                                          final View view2 = ViewBindings.findChildViewById(view, R.id.vWelsaFenDetailsControlsDivider);
                                          if (view2 != null) {
                                            id = R.id.vWelsaFenDetailsHeaderDivider;
                                            final View view3 = ViewBindings.findChildViewById(view, R.id.vWelsaFenDetailsHeaderDivider);
                                            if (view3 != null) {
                                              // Arguments follow the constructor's order exactly,
                                              // each one the local from the matching check above.
                                              return new WelsaFenListBinding(frameLayout, constraintLayout, constraintLayout2, coordinatorLayout, imageView, imageView2, imageView3, imageView4, imageView5, recyclerView, recyclerView2, textView, textView2, textView3, textView4, textView5, view2, view3);
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Any failed check falls through to here with id still naming the missing view;
    // getResourceName expands it to its full name.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
