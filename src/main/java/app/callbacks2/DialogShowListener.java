/*
 * Forces a bottom-sheet dialog to open fully expanded once it is shown. It sets skip-collapsed so
 * that dragging it down hides it instead of stopping at the collapsed height. If the sheet view is
 * missing or not a FrameLayout, showing leaves the dialog unchanged.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norvivex.flex.ptt100.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;

    public DialogShowListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface it) {
        View view = dialog.findViewById(R.id.design_bottom_sheet);
        FrameLayout bottomSheet;
        if (view instanceof FrameLayout) {
            bottomSheet = (FrameLayout) view;
        } else {
            bottomSheet = null;
        }
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
        }
    }
}
