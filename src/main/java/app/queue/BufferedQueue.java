package app.queue;

import app.rx.disposables.b_2;

public interface BufferedQueue<T> extends IndexedQueue<T>, b_2 {
}
