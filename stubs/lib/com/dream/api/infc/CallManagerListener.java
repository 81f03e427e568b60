// Stand-in for the Hytera (com.dream.api) device SDK, which no registry serves: only the members
// the project calls. No Hytera device is present, so no callback is ever made.
package com.dream.api.infc;

public interface CallManagerListener {
    void onApiConnected(boolean connected);

    void onApiDisconnected();
}
