package app.queue;

public interface IndexedQueue<T> extends Queue<T> {
    int resolve(int i);
}
