/*
 * Hides the soft keyboard when a dialog shown from a TrainFragment is dismissed, using that
 * fragment's host activity.
 */
package app.listing;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.wire.WireUtils;
import uu.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final TrainFragment fragment;

    public DialogDismissListener(TrainFragment trainFragment) {
        this.fragment = trainFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Fragment trainFragment = this.fragment;
        int initialState = TrainFragment.initialState;
        Intrinsics.checkNotNullParameter(trainFragment, "this$0");
        // The fragment may already be detached, in which case getActivity returns null and the
        // keyboard call is skipped.
        FragmentActivity activity = trainFragment.getActivity();
        if (activity != null) {
            WireUtils.hideKeyboard(activity, true);
        }
    }
}
