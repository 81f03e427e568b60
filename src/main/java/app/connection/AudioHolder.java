package app.connection;

import java.util.ArrayList;
import java.util.List;

import app.playback.PlaybackSource;

/**
 * Stored audio handed to the player for one replay: the packets, and the position the player has
 * reached in them. It has no message id (0) and deleting it empties only this holder.
 */
public final class AudioHolder implements PlaybackSource {
    public List<byte[]> audioPackets = new ArrayList<>();
    public int playPosition;

    @Override
    public void deleteAudio() {
        audioPackets = new ArrayList<>();
    }

    @Override
    public List<byte[]> getAudio() {
        return audioPackets;
    }

    @Override
    public int getMsgId() {
        return 0;
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public int getSeekPosition() {
        return 0;
    }

    @Override
    public void setPlayPosition(int i) {
        playPosition = i;
    }
}
