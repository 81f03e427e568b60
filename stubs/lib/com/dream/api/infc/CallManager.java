// Stand-in for the Hytera (com.dream.api) device SDK, which no registry serves: only the members
// the project calls. No Hytera device is present: listeners are kept but never called, and the
// PoC notifications go nowhere.
package com.dream.api.infc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallManager {
    private final List<CallManagerListener> listeners = new CopyOnWriteArrayList<>();

    public void addCallManagerListener(CallManagerListener listener) {
        listeners.add(listener);
    }

    public void notifyPocConnected() {
    }

    public void notifyPocDisconnected() {
    }
}
