package app.rtp3;

/**
 * Holds the latest published SequenceState. It is guarded by locking this instance, and it is null
 * when nothing has been played or after close.
 */
public final class RtpStats {

    public SequenceState state;

    public static final class SequenceState {

        public int baseSeq; //sequence number the playback is based on
        public int maxSeq; //highest sequence number seen
        public int cycles; //count of sequence number wrap-arounds
        /**
         * Interarrival jitter estimate in timestamp units, moved a sixteenth of the way toward
         * each new difference.
         */
        public int jitter;
        public int received; //packets received

        public SequenceState() {}

        public SequenceState(SequenceState that) {
            this.baseSeq = that.baseSeq;
            this.maxSeq = that.maxSeq;
            this.cycles = that.cycles;
            this.jitter = that.jitter;
            this.received = that.received;
        }

    }

}
