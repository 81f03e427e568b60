// Stand-in for the Hytera (com.dream.api) device SDK, which no registry serves: only the members
// the project calls.
package com.dream.api.infc;

public interface SideKeyListener {
    void unsolKeyStatus(int keyId, int keyState);
}
