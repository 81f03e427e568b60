/*
 * Click action that opens the call-group selection dialog for one call type. The kind code fixed
 * at construction picks the type, and the two shared instances cover kind 0 and kind 1.
 */
package app.callgroup;

import android.content.Context;

import app.feature3.ActionClickListener;
import app.feature3.CallType;

import unnamed.CallGroupSelectionDialog;

public final class CallGroupDialogAction implements ActionClickListener {
    public final int kind;
    public static final CallGroupDialogAction PTV_CALL = new CallGroupDialogAction(0);
    public static final CallGroupDialogAction VIDEO_STREAMS = new CallGroupDialogAction(1);

    public CallGroupDialogAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(Context context) {
        switch (this.kind) {
            case 0:
                CallGroupSelectionDialog.Companion.show(CallType.PTV_CALL);
                return;
            // Any kind other than 0, not just 1, opens the dialog for video streams.
            default:
                CallGroupSelectionDialog.Companion.show(CallType.VIDEO_STREAMS);
                return;
        }
    }
}
