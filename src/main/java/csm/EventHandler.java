/*
 * Handler whose handleMessage takes no action; only posted Runnables have any effect.
 */
package csm;

import android.os.Handler;
import android.os.Message;

public final class EventHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
    }

    public EventHandler() {
    }
}
