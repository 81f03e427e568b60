/*
 * Adapts an Android Context to the osmdroid receiver-registration interface by passing register
 * and unregister calls straight to that context.
 */
package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import org.osmdroid.tileprovider.IRegisterReceiver;

public final class ReceiverRegistrar implements IRegisterReceiver {
    public Context context;

    @Override
    public Intent registerReceiver(BroadcastReceiver br, IntentFilter filter) {
        return this.context.registerReceiver(br, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver br) {
        this.context.unregisterReceiver(br);
    }

    @Override
    public void destroy() {
        // Clears the context, so any register or unregister call made after destroy throws a
        // NullPointerException; destroy has to be the last call.
        this.context = null;
    }

    public ReceiverRegistrar(Context context2) {
        this.context = context2;
    }
}
