// Stand-in for the prisaza indoor map SDK's MapView (vendor SDK, not served by any registry):
// the view of the native 3D indoor map engine. No engine is present here: the view stays empty
// and a load never completes, so the ready delegate is kept but never called.
package com.prisaza.dm.android.mapsdk;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prisaza.dm.android.mapsdk.tasks.DataInitTask;

public class MapView extends FrameLayout {

    /** Told when a map load ends. */
    public interface ReadyDelegate {
        void onReady(MapView mapView);
    }

    public ReadyDelegate _readyDelegate;
    public DataInitTask dataInitTask;
    private GLTextureView glTextureView;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        _readyDelegate = null;
        dataInitTask = null;
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Loads the bundled map; without the engine it never becomes ready. */
    public void loadAsync(ReadyDelegate readyDelegate) {
        _readyDelegate = readyDelegate;
    }

    /** Loads the map of the given data package; without the engine it never becomes ready. */
    public void loadAsyncDataPackage(String dataPackageUri, ReadyDelegate readyDelegate) {
        loadAsync(readyDelegate);
    }

    public void removeGLTextureView() {
        if (glTextureView != null) {
            removeView(glTextureView);
            glTextureView = null;
        }
    }
}
