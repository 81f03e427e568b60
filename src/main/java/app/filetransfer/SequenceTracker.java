package app.filetransfer;

import java.util.LinkedList;

// Tracks released tags: releasing the current tag steps the counter down past any tags already released out of order; other tags below it are queued, and a tag above it, not in use (released already), is ignored.
public final class SequenceTracker {
    public LinkedList<Integer> pending = new LinkedList<>();
    public int next = 0;
    public final Object lock = new Object();

    public final void release(int tag) {
        synchronized (this.lock) {
            if (tag == this.next) {
                this.next--;
                while (this.pending.contains(this.next)) {
                    this.pending.remove(Integer.valueOf(this.next));
                    this.next--;
                }
            } else if (tag < this.next && !this.pending.contains(tag)) {
                this.pending.add(tag);
            }
        }
    }
}
