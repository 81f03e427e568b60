/*
 * Android handler that redraws a held view when a message with code zero arrives; any other code,
 * or a null view, is ignored.
 */
package app.device;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class InvalidateHandler extends Handler {
    public View view;

    public InvalidateHandler(View v) {
        this.view = v;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0 && this.view != null) {
            this.view.invalidate();
        }
    }
}
