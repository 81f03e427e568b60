/*
 * One RxJava Action whose kind selects which type run casts target to, and what it does. Kind 0
 * stops editing on a BeaconEditViewModel. Kind 1 deactivates a CallRequestPresenter's view. Kind 2
 * passes CallViewTerminateAction to a BrideVelController's journal. Any other kind tears down an
 * IndoorMarkersPresenter. A target of the wrong type throws a ClassCastException.
 */
package app.beacon;

import com.norvivex.flex.features.indoor.presentation.ui_blocks.view_panel.IndoorDropList;

import app.call.flow.CallViewTerminateAction;
import app.call.flow.BrideVelController;

import app.functions.IndoorMarkersPresenter;

import callrequest.CallRequestPresenter;
import callrequest.CallRequestView;

import io.reactivex.functions.Action;

public final class SwitchRunnable implements Action {

  public final int kind;
  public final Object target;

  public SwitchRunnable(final Object target, final int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    switch (kind) {

      case 0: {
        final BeaconEditViewModel owner = (BeaconEditViewModel) target;
        owner.stopEditing();
        return;
      }

      case 1: {
        final CallRequestPresenter owner = (CallRequestPresenter) target;
        final CallRequestView view = owner.view;
        // The view may be null, and in that case nothing happens.
        if (view != null) {
          view.setActive(false);
        }
        return;
      }

      case 2: {
        final BrideVelController owner = (BrideVelController) target;
        owner.journal.withFeature(CallViewTerminateAction.INSTANCE);
        return;
      }

      default: {
        final IndoorMarkersPresenter owner = (IndoorMarkersPresenter) target;
        // Emergency subscriptions are disposed first. Then the drop list's click listener is
        // cleared and the field is nulled, so a later call finds no list to touch.
        owner.emergencyDisposables.dispose();
        final IndoorDropList droplist = owner.droplist;
        if (droplist != null) {
          droplist.setLocationClickListener(null);
        }
        owner.droplist = null;
        return;
      }
    }
  }
}
