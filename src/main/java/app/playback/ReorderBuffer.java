package app.playback;

// A bounded reorder buffer: frames coming out of order (or duplicated) get re-sequenced into a small fixed ring of slots.
public final class ReorderBuffer {
    public static int initialSpan = 2;
    public static int maxSpan = 4;

    public final int capacity;
    public final int lowWater;
    public final int highWater;
    public final int limit;
    public final Slot[] slots;
    public int head;
    public int firstSeq;
    public int lastSeq;
    public boolean filling;
    public int count;
    public int readCount;

    public ReorderBuffer(int lowWater, int highWater) {
        this.lowWater = lowWater;
        this.highWater = highWater;

        this.limit = lowWater + highWater;
        this.capacity = this.limit + 150;
        this.slots = new Slot[this.capacity];
        this.filling = true;
    }

    // One frame in the ring: payload bytes, flags and 16-bit sequence number.
    public final class Slot {
        public final byte[] data = new byte[1024];
        public int flags = 0;
        public int seq = 0;
        public int length;

        public final void setSeq(int seq) {
            this.seq = 65535 & seq;
        }
    }

    public final int indexOf(int d) {
        int ab = (this.head + d) % this.slots.length;
        return ab < 0 ? ab + this.slots.length : ab;
    }

    public final void store(Slot slot, int idx) {
        if (slots[idx] == null) {
            count++;
        }
        slots[idx] = slot;
    }

    // Place a frame by its 16-bit sequence number; back-fills gaps up to "limit", drops backwards by resetting, or drops oldest when overflowing the capacity.
    public final synchronized boolean offer(Slot frame) {
        if (count == 0) {
            firstSeq = frame.seq;
            lastSeq = frame.seq;
            slots[head] = frame;
            count++;
        } else {
            int fwd = 65535 & (frame.seq - firstSeq);

            int ahead = fwd;
            int behind = firstSeq - frame.seq & 65535;
            int delta = behind < ahead ? -behind : ahead;
            if (delta < 0) {
                // Frame is behind the window: only accept it while filling and within "limit", otherwise reset and re-offer.
                if (!filling || delta <= -limit) {
                    reset();
                    return offer(frame);
                }
                head = indexOf(delta);
                firstSeq = frame.seq;
                store(frame, head);
            } else if (delta > (65535 & (lastSeq - firstSeq))) {
                if (delta < limit) {
                    store(frame, indexOf(delta));
                    lastSeq = frame.seq;
                } else if (delta < capacity) {
                    // Frame is ahead but still fits: store it and extend the window forward.
                    store(frame, indexOf(delta));
                    lastSeq = frame.seq;
                } else {
                    // Frame is far ahead: advance the head, freeing the oldest slots.
                    int eff = behind < ahead ? -behind : ahead;
                    int freed = (eff - capacity) + 1;
                    if (freed <= 0 || freed >= capacity) {
                        reset();
                        return offer(frame);
                    }
                    for (int i = 0; i < freed; i++) {
                        if (slots[head] != null) {
                            count--;
                            slots[head] = null;
                        }
                        firstSeq++;
                        head = indexOf(1);
                    }
                    store(frame, indexOf(capacity - 1));
                    lastSeq = frame.seq;
                }
            } else {
                store(frame, indexOf(delta));
            }
        }
        if (this.filling && this.count >= this.lowWater + (this.highWater / 2)) {
            this.filling = false;
        }
        return !this.filling;
    }

    public final void reset() {
        this.filling = true;
        this.head = 0;
        this.firstSeq = 0;
        this.lastSeq = 0;
        this.count = 0;
        int capacity = this.capacity - 1;
        if (capacity >= 0) {
            while (true) {
                this.slots[capacity] = null;
                if (capacity == 0) {
                    break;
                }
                capacity--;
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(capacity + 2);
        sb.append('[');
        for (int i = 0; i < capacity; i++) {
            char c = i < this.lowWater ? '#' : i < this.limit ? '*' : '&';
            if (this.slots[indexOf(i)] == null) {
                c = '_';
            }
            sb.append(c);
        }
        sb.append(']');
        sb.append(" - cnt:").append(Integer.toString(this.count));
        return sb.toString();
    }

}
