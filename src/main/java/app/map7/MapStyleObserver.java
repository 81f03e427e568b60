/*
 * Handles each new floor-plan holder from LiveData. It applies the holder to the fragment's map
 * view holder, then asks the map to run an ApplyCameraAction for the captured style once it is
 * ready. Nothing happens while the fragment has no map view holder. If requesting the map throws,
 * the exception goes to Crashlytics when reporting is enabled, is written with a timestamp to the
 * log writer if one is open, and is printed.
 */
package app.map7;

import logging.Logger2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import androidx.lifecycle.Observer;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.floorplan.FloorPlansHolder;
import logging.AppLog;
import com.mapbox.mapboxsdk.maps.Style;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public final class MapStyleObserver implements Observer {
    public final MapFragment fragment;
    public final Style style;

    public MapStyleObserver(MapFragment mapFragment, Style style) {
        this.fragment = mapFragment;
        this.style = style;
    }

    @Override
    public final void onChanged(Object obj) {
        MapFragment fragment = this.fragment;
        Style style = this.style;
        FloorPlansHolder floorPlansHolder = (FloorPlansHolder) obj;
        int i = MapFragment.SWITCH_DEFAULT;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "$style");
        MapViewHolder mapViewHolder = fragment.mapViewHolder;
        if (mapViewHolder != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(floorPlansHolder, "it");
            ApplyCameraAction applyCameraAction = new ApplyCameraAction(fragment, style);
            // Applies the floor plans first, then makes the map request that carries the camera
            // action as its success function.
            mapViewHolder.setMapStyle(floorPlansHolder);
            try {
                mapViewHolder.getMapView().getMapAsync(new MapReadyCallback(mapViewHolder, applyCameraAction));
            } catch (Exception exception) {
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                // Runs only when the writer is open. A null writer skips file logging, but the
                // stack trace is still printed below.
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception.printStackTrace();
            }
        }
    }
}
