// Stand-in for ExoPlayer's com.google.android.exoplayer2.util.EventDispatcher (not served on Maven
// here): only the members the project calls.
package com.google.android.exoplayer2.util;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds listeners and hands each event to every one of them. */
public final class EventDispatcher<T> {

    /** One event: sends itself to a listener. */
    public interface Event<T> {
        void sendTo(T listener);
    }

    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        listeners.add(listener);
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    public void dispatch(Event<T> event) {
        for (T listener : listeners) {
            event.sendTo(listener);
        }
    }
}
