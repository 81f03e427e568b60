// Stand-in for ExoPlayer 2.11 (not served by any registry): only the members the project calls; plays nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

/** Shows nothing: there is no video surface and no controller. */
public class PlayerView extends FrameLayout {
    private Player player;
    private PlaybackPreparer playbackPreparer;
    private PlayerControlView.VisibilityListener controllerVisibilityListener;
    private ErrorMessageProvider<? super ExoPlaybackException> errorMessageProvider;
    private boolean controllerAutoShow = true;
    private boolean useController = true;
    private int resizeMode;

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(Player player) { this.player = player; }
    public Player getPlayer() { return player; }
    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) { this.playbackPreparer = playbackPreparer; }
    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) { controllerVisibilityListener = listener; }
    public void setErrorMessageProvider(ErrorMessageProvider<? super ExoPlaybackException> provider) { errorMessageProvider = provider; }
    public void setControllerAutoShow(boolean controllerAutoShow) { this.controllerAutoShow = controllerAutoShow; }
    public void setUseController(boolean useController) { this.useController = useController; }
    public int getResizeMode() { return resizeMode; }
    public void setResizeMode(int resizeMode) { this.resizeMode = resizeMode; }
    public View getVideoSurfaceView() { return null; }
}
