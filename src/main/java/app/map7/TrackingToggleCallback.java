/*
 * Turns camera-driven location tracking on or off for the fragment once the map is ready. Any
 * earlier subscription is disposed first, so at most one stays active. Enabling subscribes a
 * one-item stream observed on the main thread and adds the fragment's location callback as a
 * camera-move listener. Disabling only removes that listener.
 */
package app.map7;

import app.dispatch3.EventDispatcher;
import app.emergency7.ErrorDispatcher;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

public final class TrackingToggleCallback implements OnMapReadyCallback {
    public final boolean enabled;
    public final MapFragment fragment;

    public TrackingToggleCallback(MapFragment mapFragment, boolean enabled) {
        this.fragment = mapFragment;
        this.enabled = enabled;
    }

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        MapFragment fragment = this.fragment;
        boolean enabled = this.enabled;
        int i = MapFragment.SWITCH_DEFAULT;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "mapboxMap");
        io.reactivex.disposables.Disposable disposable = fragment.subscription;
        if (disposable != null) {
            disposable.dispose();
        }
        if (enabled) {
            // A single 0 passes through the ToastObserver filter, and if it is let through, the
            // EventDispatcher with code 14 receives it on the main thread.
            io.reactivex.Observable observe = io.reactivex.Observable.just(0).filter(new ToastObserver(fragment)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            fragment.subscription = observe.subscribe(new EventDispatcher(fragment, 14), ErrorDispatcher.variant14);
            mapboxMap.addOnCameraMoveListener(fragment.locationCallback);
            return;
        }
        LocationPollStarter locationPollStarter = fragment.locationCallback;
        mapboxMap.removeOnCameraMoveListener(locationPollStarter);
    }
}
