/*
 * VideoStream variant that passes both constructor arguments to VideoStream, then installs an
 * H263Packetizer as its packetizer.
 */
package app.video;

import android.content.Context;

import app.rtp2.H263Packetizer;

import java.io.IOException;

public final class BasicVideoStream extends VideoStream {
    public BasicVideoStream(int i, Context context) throws IOException {
        super(i, context);
        this.packetizer = new H263Packetizer();
    }
}
