/*
 * Holds report listeners in a copy-on-write set, plus an enabled flag.
 */
package app.rtp3;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {

    public final CopyOnWriteArraySet<RtcpReportReceiver.ReportListener> listeners = new CopyOnWriteArraySet<>();

    public boolean enabled;

}
