package app.dispatch2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import app.menu.ImageSaver;
import app.menu.StackTraceCarrier;
import app.ui.ContextUtilsKt;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.norvivex.flex.ptt100.R;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import logging.Logger2;

/**
 * Arguments are (owner, captured, kind). Kind 11 is the error step of a traced Observable chain:
 * owner is the StackTraceCarrier.ChainFactory and captured the traced Observable. Kind 5 takes a
 * map snapshot: owner is the Context and captured the caption saved with the image.
 */
public final class MultiCallback implements Consumer, MapboxMap.SnapshotReadyCallback {
    public final int kind;
    public final Object owner;
    public final Object captured;

    public MultiCallback(Object owner, Object captured, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.captured = captured;
    }

    @Override
    public final void onSnapshotReady(Bitmap snapshot) {
        accept(snapshot);
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 5:
                {
                    Context context = (Context) owner;
                    String caption = (String) captured;
                    // The captioned snapshot goes to the image store; a failed insert is shown as
                    // the snapshot error.
                    if (ImageSaver.saveBitmap(context, (Bitmap) obj, caption) == null) {
                        ContextUtilsKt.showToastResId(context, R.string.map_snapshot_error, 0);
                    }
                    return;
                }
            case 9:
                {
                    // The video stream channels of each channel update: notifications are added
                    // for new ones and dropped for those no longer listed.
                    app.channel.debug.VideoStreamsController controller = (app.channel.debug.VideoStreamsController) owner;
                    Context context = (Context) captured;
                    controller.updateNotifications(context, (java.util.List<app.config.Channel2>) obj);
                    return;
                }
            case 11:
                {
                    StackTraceCarrier.ChainFactory factory = (StackTraceCarrier.ChainFactory) owner;
                    Observable source = (Observable) captured;
                    Throwable error = (Throwable) obj;
                    // Same line form as the other steps of the chain: prefix, identity hash of the
                    // source, current looper (null off looper threads), then the error.
                    Logger2.debug(factory.first, factory.second + System.identityHashCode(source) + Looper.myLooper() + " onError:" + error);
                    return;
                }
            default:
                throw new IllegalStateException("MultiCallback kind " + kind);
        }
    }
}
