/*
 * Checks one connection for inactivity: when run, if more than timeoutMillis (15000 by default)
 * has passed since lastActivity, it reports connectionId and that last time to the listener.
 */
package com.norvivex.flex.service.connection.local;

import unnamed.UiHelpers;

public final class TimeoutTask implements Runnable {
    public TimeoutTask(final int connectionId, final SubjectOwner listener) {
        super();
        timeoutMillis = 15000L;
        this.connectionId = connectionId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        var nowMillis = UiHelpers.nowMillis();
        final long last = lastActivity;
        // The comparison is strict: last 100000 and now 115000 differ by exactly 15000, which
        // makes no call, while 115001 fires.
        if (nowMillis - last > timeoutMillis) {
            listener.onUserStateChanged(connectionId, last);
        }
    }

    public int connectionId;
    public final SubjectOwner listener;
    public long timeoutMillis;
    public long lastActivity;
}
