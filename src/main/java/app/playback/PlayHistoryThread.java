/*
 * Replays a session's stored audio frames on a background thread into an AudioFrameBuffer. Once
 * the jitter buffer stops filling, each frame is paced to about 60 ms after it started. Null
 * frames become empty slots with the next sequence number, and the rest are added as frames. Every
 * fifth frame, the session's play position is advanced and the listener notified. A change in seek
 * position restarts the pass from the new seek. If the thread ends within five frames of the end,
 * the audio is deleted, the position reset to zero and the listener told it stopped.
 */
package app.playback;

import android.util.SparseIntArray;
import app.connect.VarintBuffer;
import logging.Logger2;

import java.util.List;

public final class PlayHistoryThread extends Thread {
    /**
     * Shared by all instances; it maps each session id to its buffer id, so replaying the same
     * session reuses the same id.
     */
    public static final SparseIntArray counters = new SparseIntArray();
    public final PlayHistoryListener listener;
    public final AudioFrameBuffer.FrameListener consumer;
    public final PlaybackSource session;
    public final int sessionId;
    /**
     * volatile so that clearing it from another thread is seen by the loop, which checks it before
     * each frame.
     */
    public volatile boolean running = true;

    public PlayHistoryThread(PlaybackSource session, AudioFrameBuffer.FrameListener consumer, PlayHistoryListener listener, int sessionId) {
        this.session = session;
        this.consumer = consumer;
        this.listener = listener;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        PlaybackSource session = this.session;
        if (session == null) {
            return;
        }
        int sessionId = this.sessionId;
        SparseIntArray counters = PlayHistoryThread.counters;
        // SparseIntArray.get yields 0 for an unseen session, so only a positive stored id is
        // reused.
        Integer i = counters.get(sessionId);
        int j = i != null ? i : 0;
        if (j > 0) {
            i = j;
        } else {
            // For sessionId 5 this gives 2147483642, which exceeds 10000 and is used. For
            // sessionId 2147480000 it gives 3647, so the sessionId itself is used.
            j = Integer.MAX_VALUE - sessionId;
            i = j > 10000 ? Integer.valueOf(j) : sessionId;
            counters.put(sessionId, i);
        }

        AudioFrameBuffer q = new AudioFrameBuffer(i);

        List<byte[]> audio = session.getAudio();
        if (audio == null) {
            return;
        }

        int audioSize = audio.size();

        int seek = session.getSeekPosition();

        while (running) {
            // position counts frames played. len is how many leading frames to skip. Both start
            // from the saved play position.
            int position = session.getPlayPosition();
            int len = session.getPlayPosition();

            for (int k = 0; k < audioSize && running; k++) {
                // If the seek changed mid-pass, the pass is abandoned; the check after the loop
                // restarts from the new seek.
                if (seek != session.getSeekPosition()) {
                    break;
                }
                // Skip the frames before the current play position.
                if (len-- > 0) {
                    continue;
                }
                position++;

                // The deadline is taken before the frame is handed on, so handling time is
                // subtracted from the 60 ms wait.
                long syncAt = 60 + System.currentTimeMillis();
                if (audio.get(k) == null) {
                    ReorderBuffer.Slot s = q.obtainSlot();
                    s.flags = 0;
                    AudioFrameBuffer.FrameListener f = consumer;
                    // The sequence wraps modulo Integer.MAX_VALUE so it stays non-negative; setSeq
                    // then keeps only its low 16 bits.
                    s.setSeq((int) (q.sequence = (q.sequence + 1) % 2147483647L));
                    // offer returns true only after the buffer has stopped filling, so the
                    // consumer is woken only from then on.
                    if (q.reorderBuffer.offer(s)) {
                        f.onFrameReady(q);
                    }
                } else {
                    AudioFrameBuffer.FrameListener f = consumer;
                    q.addFrame(new VarintBuffer(audio.get(k)), f);
                }

                // Writes back only on every fifth index and only when moving forward. For example,
                // at k=10 with position 11 over a stored 8, 11 is saved.
                if (k % 5 == 0 && position > session.getPlayPosition()) {
                    session.setPlayPosition(position);
                    listener.onPlayed(session);
                }

                long sleepMs = syncAt - System.currentTimeMillis();

                ReorderBuffer jitterBuffer = q.reorderBuffer;
                boolean filling;
                synchronized (jitterBuffer) {
                    filling = jitterBuffer.filling;
                }
                boolean frameAvailable = !filling;

                // No sleep while the buffer is still filling, so the first frames are pushed
                // without delay to prime it.
                if (frameAvailable && sleepMs > 0) {
                    Logger2.log("PlayHistoryThread", "syncing+ for: " + sleepMs);
                    try {
                        Thread.sleep(sleepMs, 0);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }

            // On a new seek, the play position becomes the seek and the outer loop runs another
            // pass. Otherwise filling is forced off, the consumer is notified once more so
            // buffered frames can drain, and the loop ends.
            if (seek != session.getSeekPosition()) {
                seek = session.getSeekPosition();
                session.setPlayPosition(seek);
            } else {
                ReorderBuffer jitterBuffer = q.reorderBuffer;
                synchronized (jitterBuffer) {
                    jitterBuffer.filling = false;
                }
                consumer.onFrameReady(q);
                break;
            }
        }

        // Ending within five frames of the end counts as finished. For example, with 100 frames, a
        // position of 95 or more clears the session.
        if (session.getPlayPosition() >= audioSize - 5) {
            session.deleteAudio();
            session.setPlayPosition(0);
            listener.onStopped(session);
        }
    }
}
