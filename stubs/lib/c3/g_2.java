// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: source.SampleMetadataQueue. Fields keep the R8 names the
// source reads; the ring of sample records starts at relative index k and holds i samples.
package c3;

public final class g_2 {
    /** SampleExtrasHolder: size, offset and crypto data of the sample being read. */
    public static final class a_2 {
        public int a;
        public long b;
        public o2.m_2.a_2 c;
    }

    /** capacity */
    public int a = 1000;
    /** offsets */
    public long[] c = new long[a];
    /** sizes */
    public int[] d = new int[a];
    /** flags (bit 0: key frame) */
    public int[] e = new int[a];
    /** timesUs */
    public long[] f = new long[a];
    /** cryptoDatas */
    public o2.m_2.a_2[] g = new o2.m_2.a_2[a];
    /** formats */
    public j2.o_2[] h = new j2.o_2[a];
    /** length */
    public int i;
    /** absoluteFirstIndex */
    public int j;
    /** relativeFirstIndex */
    public int k;
    /** readPosition */
    public int l;
    /** largestQueuedTimestampUs */
    public long n = Long.MIN_VALUE;
    /** upstreamFormat */
    public j2.o_2 q;

    /** Drops every sample; the upstream format is kept unless resetUpstreamFormat. */
    public synchronized void reset(boolean resetUpstreamFormat) {
        i = 0;
        j = 0;
        k = 0;
        l = 0;
        n = Long.MIN_VALUE;
        if (resetUpstreamFormat) q = null;
    }

    /** getRelativeIndex: ring index of the sample offset places after the first one. */
    public int d(int offset) {
        int relativeIndex = k + offset;
        return relativeIndex < a ? relativeIndex : relativeIndex - a;
    }

    /** hasNextSample */
    public boolean e() {
        return l != i;
    }

    /**
     * findSampleBefore: how many samples on from relativeStartIndex (looking at length of them)
     * the last one at or before timeUs lies (a key frame when keyframe), or -1 if none does.
     */
    public int b(int relativeStartIndex, int length, long timeUs, boolean keyframe) {
        int sampleCountToTarget = -1;
        int searchIndex = relativeStartIndex;
        for (int count = 0; count < length && f[searchIndex] <= timeUs; count++) {
            if (!keyframe || (e[searchIndex] & 1) != 0) {
                sampleCountToTarget = count;
            }
            searchIndex++;
            if (searchIndex == a) searchIndex = 0;
        }
        return sampleCountToTarget;
    }

    /** discardSamples: drops the first discardCount samples, returns where their data ended. */
    public long a(int discardCount) {
        i -= discardCount;
        j += discardCount;
        k += discardCount;
        if (k >= a) k -= a;
        l -= discardCount;
        if (l < 0) l = 0;
        if (i == 0) {
            int relativeLastDiscardIndex = (k == 0 ? a : k) - 1;
            return c[relativeLastDiscardIndex] + d[relativeLastDiscardIndex];
        }
        return c[k];
    }
}
