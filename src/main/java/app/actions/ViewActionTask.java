/*
 * Wraps leaving edit mode on an expert beacon edit view model as an RxJava Action. Both variant
 * branches make the same call, so the variant code does not change what run does.
 */
package app.actions;

import io.reactivex.functions.Action;

public final class ViewActionTask implements Action {
    public final int variant;
    public final ExpertBeaconEditViewModel viewModel;

    public ViewActionTask(ExpertBeaconEditViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        // both variants hide the progress indicator
        switch (variant) {
            case 0:
                {
                    BeaconEditViewModel owner = viewModel;
                    owner.exitEditMode();
                    return;
                }
            default:
                {
                    BeaconEditViewModel owner = viewModel;
                    owner.exitEditMode();
                    return;
                }
        }
    }
}
