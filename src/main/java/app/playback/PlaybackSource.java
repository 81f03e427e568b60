/*
 * Contract for a message, identified by an id, whose audio frames can be read, positioned, seeked
 * and deleted.
 */
package app.playback;

import java.util.List;

public interface PlaybackSource {
    void deleteAudio();

    List<byte[]> getAudio();

    int getMsgId();

    int getPlayPosition();

    int getSeekPosition();

    void setPlayPosition(int i);
}
