// Stand-in for the prisaza indoor map SDK's native-library loader (vendor SDK, not served by any
// registry). The native routing engine is not part of this build, so there is nothing to load.
package com.prisaza.dm.android.routing;

public final class Build {
    private Build() {
    }

    public static void load() {
    }
}
