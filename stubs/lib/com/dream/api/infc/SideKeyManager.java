// Stand-in for the Hytera (com.dream.api) device SDK, which no registry serves: only the members
// the project calls. No Hytera device is present, so no side key event is ever reported.
package com.dream.api.infc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SideKeyManager {
    private final List<SideKeyListener> listeners = new CopyOnWriteArrayList<>();

    public void addSideKeyListener(SideKeyListener listener) {
        listeners.add(listener);
    }
}
