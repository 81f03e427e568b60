// Stand-in for the prisaza indoor map SDK's DataInitTask (vendor SDK, not served by any
// registry): the map data loading task, holding the map view it loads for per thread.
package com.prisaza.dm.android.mapsdk.tasks;

import com.prisaza.dm.android.mapsdk.MapView;

public class DataInitTask {
    public final ThreadLocal<MapView> mapViewThreadLocal = new ThreadLocal<>();
}
