// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: source.SampleQueue. The sample data lies in a chain of
// allocation nodes from f; c holds the sample records.
package c3;

public final class h_2 {
    /** AllocationNode: the data from start position c up to end position b, in allocation d. */
    public static final class a_2 {
        public final long c;
        public final long b;
        public x3.a_2 d;
        public a_2 e;

        public a_2(long startPosition, int allocationLength) {
            this.c = startPosition;
            this.b = startPosition + allocationLength;
        }

        /** translateOffset: where an absolute position lies in the allocation's array. */
        public int a(long absolutePosition) {
            return (int) (absolutePosition - c) + d.b;
        }
    }

    public final x3.b_2 allocator;
    public final int allocationLength;
    public final g_2 c = new g_2();
    public final g_2.a_2 d = new g_2.a_2();
    /** scratch */
    public final y3.m_2 e = new y3.m_2(32);
    /** first allocation node */
    public a_2 firstNode;
    /** read allocation node */
    public a_2 g;
    /** downstreamFormat */
    public j2.o_2 i;

    public h_2(x3.b_2 allocator) {
        this.allocator = allocator;
        this.allocationLength = allocator.getIndividualAllocationLength();
        firstNode = new a_2(0, allocationLength);
        g = firstNode;
    }

    /** reset: drops every sample and gives the allocations back. */
    public void f() {
        c.reset(true);
        for (a_2 node = firstNode; node != null; node = node.e) {
            if (node.d != null) allocator.release(node.d);
        }
        firstNode = new a_2(0, allocationLength);
        g = firstNode;
    }

    /** discardDownstreamTo: gives back the allocations that end at or before the position. */
    public void e(long absolutePosition) {
        if (absolutePosition == -1) return;
        while (firstNode.e != null && absolutePosition >= firstNode.b) {
            if (firstNode.d != null) allocator.release(firstNode.d);
            firstNode = firstNode.e;
        }
        if (g.c < firstNode.c) g = firstNode;
    }

    /** readData: copies length bytes from the absolute position into target. */
    public void h(long absolutePosition, byte[] target, int length) {
        while (absolutePosition >= g.b) g = g.e;
        int remaining = length;
        while (remaining > 0) {
            int toCopy = Math.min(remaining, (int) (g.b - absolutePosition));
            System.arraycopy(g.d.a, g.a(absolutePosition), target, length - remaining, toCopy);
            remaining -= toCopy;
            absolutePosition += toCopy;
            if (absolutePosition == g.b) g = g.e;
        }
    }
}
