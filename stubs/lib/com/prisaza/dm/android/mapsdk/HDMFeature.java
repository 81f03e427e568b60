// Stand-in for the prisaza indoor map SDK's HDMFeature (vendor SDK, not served by any registry):
// a map feature the engine reports under a tap. No engine is present, so none is ever reported.
package com.prisaza.dm.android.mapsdk;

public class HDMFeature {
}
