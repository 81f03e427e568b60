/*
 * Serves several roles, and its three untyped fields are cast differently depending on which entry
 * point runs. As a Consumer, it treats them as a registry, a message type and a message, and sends
 * that message to every client registered for the type. As a map ready delegate, it treats them as
 * a fragment, a file URI and a home position, and wires the ready MapView into the fragment before
 * setting it up.
 */
package app.functions;

import com.google.protobuf.MessageLite;
import com.prisaza.dm.android.mapsdk.HDMVec3;
import com.prisaza.dm.android.mapsdk.MapView;
import com.prisaza.dm.android.mapsdk.tasks.DataInitTask;
import com.serenegiant.usb.IFrameCallback;
import app.connect.ClientRegistry;
import app.connect.MessageType;
import app.connect.ValidationConstants;
import logging.Logger2;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

public final class MapReadyCallback implements MapView.ReadyDelegate, IFrameCallback, Consumer {

    public final Object target;

    public final Object key;

    public final Object payload;

    public MapReadyCallback(Object target, Object key, Object payload) {
        this.target = target;
        this.key = key;
        this.payload = payload;
    }

    @Override
    public final void accept(Object it) {
        ValidationConstants registry = (ValidationConstants) this.target;
        MessageType messageType = (MessageType) this.key;
        MessageLite message = (MessageLite) this.payload;
        Integer value = (Integer) it;

        // The handler map's monitor is held for the entire send, so registrations made through
        // code that locks the same map wait until every client has been tried.
        synchronized (registry.handlers) {
            if (registry.handlers.containsKey(messageType)) {
                // iterate over a snapshot of the clients registered for this type
                for (ClientRegistry client : new ArrayList<ClientRegistry>((Collection) registry.handlers.get(messageType))) {
                    // Each client is wrapped separately, so an exception from one is logged and
                    // the remaining clients still receive the message.
                    try {
                        client.sendMessage(messageType, message);
                    } catch (Exception e) {
                        Logger2.logError(e);
                    }
                }
            }
        }
    }

    @Override
    public final void onReady(MapView mapView) {
        UserDeepFragment fragment = (UserDeepFragment) this.target;
        String fileUri = (String) this.key;
        HDMVec3 home = (HDMVec3) this.payload;
        int noIndex = UserDeepFragment.NO_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(fileUri, "$fileUri");
        Intrinsics.checkNotNullParameter(home, "$home");

        // A null mapView skips clearing the data-init thread-local and the tap delegate, but the
        // fragment still stores null and runs setup.
        if (mapView != null) {
            final DataInitTask dataInitTask = mapView.dataInitTask;
            if (dataInitTask != null) {
                final ThreadLocal<MapView> mapViewThreadLocal = dataInitTask.mapViewThreadLocal;
                if (mapViewThreadLocal != null) {
                   mapViewThreadLocal.remove();
                }
            }
        }
        // The view and file URI are stored on the fragment before any delegates are set, so setup
        // code that reads fragment.mapView sees the new view.
        fragment.mapView = mapView;
        fragment.mapState.fileUri = fileUri;

        if (mapView != null) {
            mapView.setTapDelegate(fragment);
        }

        MapView currentMapView = fragment.mapView;
        if (currentMapView != null) {
            currentMapView.setCameraDelegate(fragment);
        }

        // The home position is set before setupMap runs.
        fragment.setHomePosition(home);
        fragment.setupMap(true);

        currentMapView = fragment.mapView;
        if (currentMapView != null) {
            // Clearing the ready delegate after setup means the view no longer holds a reference
            // to this callback.
            currentMapView._readyDelegate = null;
        }

    }
}
