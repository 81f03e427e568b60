package app.queue;

import it.g_2;

public interface ReadyQueue<T> extends g_2<T> {
    boolean isReady();
}
