package app.controller;

import app.base.BaseController;
import io.reactivex.Observable;

/**
 * Control operations for voice playback.
 */
public interface PlaybackController extends BaseController {
    /**
     * Returns the current playback state.
     *
     * @return the current {@link app.controller.PlaybackState}
     */
    PlaybackState getState();

    /**
     * The current playback state, then the state again after each change.
     *
     * @return a stream of {@link app.controller.PlaybackState}
     */
    Observable<PlaybackState> observeState();

    /**
     * Applies a new state.
     *
     * @param enabled whether the state is enabled
     * @param mode the state to apply
     */
    void applyState(boolean enabled, int mode);

    /**
     * Checks whether the given slot is available.
     *
     * @param slot the slot to check
     * @return true if the slot is available
     */
    boolean isSlotAvailable(int slot);

    /**
     * Checks whether playback is active.
     *
     * @return true if active
     */
    boolean isActive();

    /**
     * Resets playback.
     */
    void reset();

    /**
     * Ends the PTT session: every held or pending request is released.
     *
     * @param force also restart the count of unanswered requests first, so the release is not
     *              held back by it
     */
    void stop(boolean force);

    /**
     * Sets the mute state.
     *
     * @param muted true to mute
     */
    void setMuted(boolean muted);

    /**
     * Releases the resources held for playback.
     */
    void release();
}
