// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.extractor.ts.TsPayloadReader (not
// served on Maven here): only its TrackIdGenerator, which the project's RTP readers use.
package com.google.android.exoplayer2.extractor.ts;

public interface TsPayloadReader {

    /** Hands out track ids, and format ids built from them, one after another. */
    final class TrackIdGenerator {

        private static final int ID_UNSET = Integer.MIN_VALUE;

        private final String formatIdPrefix;
        private final int firstTrackId;
        private final int trackIdIncrement;
        private int trackId;
        private String formatId;

        public TrackIdGenerator(int firstTrackId, int trackIdIncrement) {
            this(ID_UNSET, firstTrackId, trackIdIncrement);
        }

        public TrackIdGenerator(int programNumber, int firstTrackId, int trackIdIncrement) {
            this.formatIdPrefix = programNumber != ID_UNSET ? programNumber + "/" : "";
            this.firstTrackId = firstTrackId;
            this.trackIdIncrement = trackIdIncrement;
            this.trackId = ID_UNSET;
        }

        /** Moves to the next id: the first call gives firstTrackId, each later one adds the increment. */
        public void generateNewId() {
            trackId = trackId == ID_UNSET ? firstTrackId : trackId + trackIdIncrement;
            formatId = formatIdPrefix + trackId;
        }

        public int getTrackId() {
            checkIdGenerated();
            return trackId;
        }

        public String getFormatId() {
            checkIdGenerated();
            return formatId;
        }

        private void checkIdGenerated() {
            if (trackId == ID_UNSET) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
        }
    }
}
