/*
 * VideoStream variant that installs an H264Packetizer after the base constructor runs; its static
 * block creates a DebugLog tagged "VideoStream" when the class loads.
 */
package app.video;

import android.content.Context;

import app.rtp2.H264Packetizer;
import streaming.DebugLog;

import java.io.IOException;
import java.util.concurrent.Semaphore;

public final class LockedVideoStream extends VideoStream {
    static {
        new DebugLog("VideoStream", 2);
    }

    public LockedVideoStream(int i, Context context) throws IOException {
        super(i, context);
        new Semaphore(0);
        this.packetizer = new H264Packetizer();
    }
}
