/*
 * Shared static list of substitute frames that AudioFrameBuffer reads under the list's own lock.
 */
package app.playback;

import java.util.ArrayList;

public final class SilenceCache {
    public static ArrayList<byte[]> frames = new ArrayList<>(250);
}
