/*
 * Turns side-key events into manager feature calls, logging each event first. Key 1001 with state
 * 0 or 1 calls pttDown or pttUp. Key 1002 with state 0 sets SOS active. Key 1006 with state 5 or 6
 * calls nextChannel or previousChannel. Every other key or state only produces the log event.
 */
package app.keys;

import com.dream.api.infc.SideKeyListener;

import download.EventBus;
import kotlin.jvm.internal.Intrinsics;

public final class SideKeyHandler implements SideKeyListener {
    public final HyteraManager owner;

    public SideKeyHandler(HyteraManager owner) {
        this.owner = owner;
    }

    @Override
    public final void unsolKeyStatus(int keyId, int keyState) {
        HyteraManager manager = owner;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        EventBus.post(new OnReceiveLog(keyId, keyState));

        // Key 1002 only ever sets SOS to true; no key or state here clears it.
        if (keyId != 1001) {
            if (keyId != 1002) {
                if (keyId == 1006) {
                    if (keyState != 5) {
                        if (keyState == 6) {
                            manager.features.previousChannel();
                        }
                    } else {
                        manager.features.nextChannel();
                    }
                }
            } else if (keyState == 0) {
                manager.features.setSosActive(true);
            }
        } else if (keyState == 0) {
            manager.features.pttDown();
        } else if (keyState == 1) {
            manager.features.pttUp();
        }
    }
}
