package app.queue;

import ww.c;

public interface SyncQueue<T> extends IndexedQueue<T>, c {
}
