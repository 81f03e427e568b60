/*
 * Plays a stream from a URI built from the stored server and port plus a session id, inside a
 * PlayerView, and rebuilds the player when the session id, the debug-hint setting or the video
 * flag changes. initPlayer creates the player, track selector, media source, debug text and speed
 * polling when none exists, then on every call that passes its guards starts a new thread over the
 * player and media source; releasePlayer tears down the player, polling and debug updater.
 * Visibility changes, detaching, PlaybackPreparer retries and player events (ended state,
 * behind-live-window errors) drive these two methods. sessionId, videoEnabled, muteAudio and
 * trackSelectorParameters keep their values across restarts.
 */
package com.norvivex.flex.common.view

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.norvivex.flex.PreferenceStore
import app.connect.ConnectionStatus
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.PlaybackPreparer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.DebugTextViewHelper
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.spherical.SphericalSurfaceView
import com.google.android.exoplayer2.util.EventLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import j2.c0_2
import java.io.IOException
import java.util.concurrent.TimeUnit
import exo.media.source.SampleMediaSource
import exo.media.source.StreamFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import logging.logDebug
import logging.logInfo
import logging.logWarn
import extensions.setGone
import extensions.setVisible

class NorvivexVideoPlayerWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr),
    PlayerControlView.VisibilityListener, PlaybackPreparer {

    /**
     * Turns a playback error into the text the PlayerView shows; the Int in the returned pair is
     * always 0, and the unchecked cast expects an ExoPlaybackException.
     */
    inner class ErrorMessageProvider : com.google.android.exoplayer2.util.ErrorMessageProvider<Throwable> {
        val playbackFailedMessage = "Playback failed"
        val deviceQueryErrorMessage = "Unable to query device decoders"
        val secureDecoderMessage = "This device does not provide a secure decoder for mime_type "
        val decoderMessage = "This device does not provide a decoder for mime_type "
        val decoderInstantiationMessage = "Unable to instantiate decoder "

        /**
         * Only renderer errors caused by DecoderInitializationException get a specific message;
         * all others get the generic one. Example: no decoder name, no secure decoder needed, mime
         * "video/avc" gives "This device does not provide a decoder for mime_type video/avc".
         */
        override fun getErrorMessage(e: Throwable): Pair<Int, String> {
            val playbackException = e as ExoPlaybackException
            var errorString = playbackFailedMessage
            // type 1: renderer error
            if (playbackException.type == 1) {
                val decoderInitializationException = playbackException.cause as Exception?
                if (decoderInitializationException is MediaCodecRenderer.DecoderInitializationException) {
                    val decoderName = decoderInitializationException.decoderName
                    // A failed decoder query is checked before secureDecoderRequired, so it wins
                    // even when a secure decoder was required.
                    if (decoderName == null) {
                        errorString = if (decoderInitializationException.cause is MediaCodecUtil.DecoderQueryException) {
                            deviceQueryErrorMessage
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            secureDecoderMessage + decoderInitializationException.mimeType
                        } else {
                            decoderMessage + decoderInitializationException.mimeType
                        }
                    } else {
                        errorString = decoderInstantiationMessage + decoderName
                    }
                }
            }
            return Pair.create(0, errorString)
        }
    }

    /**
     * initPlayer adds one instance to each player it creates.
     */
    inner class PlayerEventListener : Player.EventListener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            logDebug { "onTracksChanged" }
            // Track groups changed, so the debug buttons are rebuilt from the new mapped track
            // info.
            updateDebugHintButtons()
            updateVideoRenderers(videoEnabled)
        }

        /**
         * Called when the player state changes; an ended stream is prepared again.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // state 4: ended
            if (playbackState == 4) {
                // starts a fresh renderer thread on the current media source
                initPlayer()
            }
            // Buttons are refreshed on every state change, not only on the ended state.
            updateDebugHintButtons()
            logInfo { "onPlayerStateChanged: playWhenReady=$playWhenReady playbackState=$playbackState" }
        }

        override fun onLoadingChanged(isLoading: Boolean) {}

        override fun onIsPlayingChanged(isPlaying: Boolean) {}

        override fun onRepeatModeChanged(repeatMode: Int) {}

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

        override fun onPositionDiscontinuity(reason: Int) {
            logInfo { "onPositionDiscontinuity: reason=$reason" }
        }

        override fun onSeekProcessed() {}

        /**
         * Called when player fails.
         *
         * @param error The error.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            logWarn { "onPlayerError: ${error.message}" }

            logInfo { "isBehindLiveWindow: ${error.message}" }

            // Walks the cause chain of a source error and stops at the first
            // BehindLiveWindowException or at a null cause.
            var cause: Throwable?
            var isBehindLiveWindow = false
            // type 0: source error
            if (error.type == 0) {
                cause = error.cause as IOException?
                while (cause != null) {
                    if (cause is BehindLiveWindowException) {
                        isBehindLiveWindow = true
                        break;
                    }
                    cause = cause.cause
                }
            }
            // initPlayer keeps the existing player here, so recovery only starts another thread on
            // the same media source; other errors just refresh the debug buttons.
            if (isBehindLiveWindow) {
                initPlayer()
            } else
                updateDebugHintButtons()
        }
    }

    /**
     * Null while released; initPlayer creates it, releasePlayer clears it, and the speed polling
     * stops once it sees null.
     */
    @JvmField
    var player: SimpleExoPlayer? = null
    /**
     * Built from buildUri only when a player is created, so a new sessionId or videoEnabled takes
     * effect only after restartPlayer.
     */
    var mediaSource: SampleMediaSource? = null

    var trackSelector: DefaultTrackSelector? = null
    /**
     * Copied into each new track selector; renderer toggles made by updateVideoRenderers change
     * the live selector's parameters, not this field.
     */
    var trackSelectorParameters: DefaultTrackSelector.Parameters

    /**
     * Read once at construction, so later preference changes don't reach this view.
     */
    val baseUriString: String

    var pollingDisposable: Disposable? = null

    @JvmField
    var videoEnabled = true
    @JvmField
    var muteAudio = false
    /**
     * -1 means no session yet, and initPlayer returns early while it holds.
     */
    var sessionId = -1 ; private set

    /**
     * Invoked once each time a player is created.
     */
    var mediaConnectionProvider: (() -> ConnectionStatus?)? = null

    var debugHintEnabled = false
    var debugHintContainer: LinearLayout? = null
    var debugHintTextView: TextView? = null
    var debugHintButtonsLayout: LinearLayout? = null

    var debugHintUpdater: DebugTextViewHelper? = null

    init {

        setControllerVisibilityListener(this)
        setErrorMessageProvider(ErrorMessageProvider())

        // Saving the trackSelectorParameters to re-assign it to the new trackSelector if needed.
        trackSelectorParameters = DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT.buildUpon().build()

        val preferenceStore = PreferenceStore(context)
        val _h = preferenceStore.server
        val _p = preferenceStore.port
        baseUriString = "norvivex://${_h}:${_p}"
    }

    /**
     * Called when playback should be prepared to resume.
     */
    override fun preparePlayback() {
        // With a player already present this only starts another thread, reapplies mute and
        // refreshes the buttons.
        logDebug { "preparePlayback" }
        initPlayer()
    }

    /**
     * Called when the view is detached from a window.
     */
    override fun onDetachedFromWindow() {
        logDebug { "onDetachedFromWindow" }
        // The player is released before super runs; showing the view again or a retry must rebuild
        // it.
        releasePlayer()
        super.onDetachedFromWindow()
    }

    /**
     * Called when the visibility of the player controls changes.
     */
    override fun onVisibilityChange(visibility: Int) {
        logDebug { "onVisibilityChange(player controls): visible=${visibility == View.VISIBLE}" }
    }

    fun buildUri(): Uri {
        val uri = Uri.parse(baseUriString)
        val uriString = uri.toString() + "/ssrc=$sessionId"
        return if (videoEnabled)
            Uri.parse(uriString)
        else
            Uri.parse("$uriString/audio")
    }

    /**
     * Shares the view's lock with releasePlayer, so creation and teardown can't interleave between
     * threads.
     */
    @Synchronized
    fun initPlayer() {
        logInfo { "initPlayer: visible=${visibility == View.VISIBLE}, sessionId=$sessionId" }
        // Hidden view, missing provider and missing session each return without creating or
        // touching the player.
        if (visibility != View.VISIBLE)
            return

        val mcp = mediaConnectionProvider
        if (mcp == null) {
            logWarn { "initPlayer: mediaConnectionProvider == null!" }
            return
        }

        if (sessionId == -1)
            return

        // Everything in this block runs only when no player exists; the thread start below runs on
        // every call that got past the guards.
        if (player == null) {
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
            val renderersFactory = DefaultRenderersFactory(context)

            val tcs = DefaultTrackSelector(videoTrackSelectionFactory)
            // A fresh selector starts from the saved parameters, not from toggles made on the
            // previous selector.
            tcs.setParameters(trackSelectorParameters)
            trackSelector = tcs

            player = ExoPlayerFactory.newSimpleInstance(context, renderersFactory, tcs)
            player!!.addListener(PlayerEventListener())
            player!!.setPlayWhenReady(true)

            val _tracksIndicatorListener = EventLogger(tcs)
            player!!.addAnalyticsListener(_tracksIndicatorListener)

            setPlayer(player)
            setPlaybackPreparer(this)

            // When enabled, a DebugTextViewHelper tied to this player drives the text view;
            // otherwise any earlier updater is stopped and the view hidden.
            if (debugHintEnabled) {
                val updater = DebugTextViewHelper(player!!, debugHintTextView)
                debugHintTextView?.let { setVisible(it) }

                updater.start()
                debugHintUpdater = updater
            } else {
                debugHintUpdater?.stop()
                debugHintTextView?.let { setGone(it) }
            }

            // The built-in controller is off, so visibility callbacks only fire if it is shown
            // some other way.
            setControllerAutoShow(false)
            setUseController(false)

            // The connection provider is invoked here and its result assigned before the media
            // source is built.
            x3.k_2.m = mcp.invoke()

            val options = StreamFactory().apply {
                streamIndex = 1
            }

            val uri = buildUri()
            mediaSource = SampleMediaSource(uri, options, 3)

            player!!.setRepeatMode(2)
            // Speed starts at 1x; the polling set up next keeps resetting it to 1x while the
            // player is ready.
            player!!.setPlaybackParameters(PlaybackParameters(1f))

            // Polling is created only with a new player, so it restarts after each restartPlayer.
            setupPlaybackSpeedController()

            player!!.setAudioAttributes(AudioAttributes.Builder().setContentType(2).setUsage(2).build())
        }

        // Each call builds and starts another thread and stores it on the player, including when
        // the player already existed, as after the ended state or a behind-live-window error.
        player?.also {
            val myRendererThread = Thread(
                c0_2(
                    it,
                    mediaSource
                )
            )
            it.G = myRendererThread
            myRendererThread.start()
        }
        // Reapplied so a newly created player takes over the saved mute flag.
        setMuteAudio(muteAudio)

        updateDebugHintButtons()

        logInfo { "<= initPlayer resizeMode=$resizeMode" }
    }

    @Synchronized
    fun releasePlayer() {

        // Disposed first; the polling would also end by itself on its next tick after player is
        // null.
        pollingDisposable?.dispose()

        // The debug updater reads from the player, so it is stopped before the player is released.
        debugHintUpdater?.stop()
        debugHintUpdater = null

        player?.release()
        player = null

        logInfo { "releasePlayer" }
    }

    /**
     * The flag is stored even without a player and initPlayer applies it later; volume is 0 when
     * muted, 1 otherwise.
     */
    fun setMuteAudio(enabled: Boolean) {
        logDebug { "setMuteAudio: enabled=${enabled}" }

        muteAudio = enabled
        player?.also {
            val newAudioVolume = if (enabled) 0f else 1f
            it.volume = newAudioVolume
        }

    }

    /**
     * updateVideoRenderers returns true only when the value is unchanged, so any real change
     * restarts the player and buildUri adds or drops "/audio". Example: true to false stores
     * false, disables the video renderer, then the restart builds a source on ".../audio".
     */
    fun setVideoEnabled(videoEnabled: Boolean) {
        logDebug { "setVideoEnabled: oldValue=${this.videoEnabled}, newValue=$videoEnabled" }

        if (!updateVideoRenderers(videoEnabled))
            restartPlayer()
    }


    fun setIMediaConnectionProvider(mediaConnectionProvider: () -> ConnectionStatus?) {
        this.mediaConnectionProvider = mediaConnectionProvider
    }


    /**
     * If initPlayer's guards fail, for example while hidden, the view is left with no player.
     */
    fun restartPlayer() {
        logDebug { "restartPlayer" }

        releasePlayer()
        initPlayer()
    }

    /**
     * Above API 23 a hidden view keeps its player, and showing it again does nothing while that
     * player exists; at API 23 and below hiding releases the player and showing rebuilds it.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if (visibility == View.VISIBLE) {
            logDebug { "setVisibility: visible" }
            if (Build.VERSION.SDK_INT > 23 && player != null)
                return

            initPlayer()
            (videoSurfaceView as? SphericalSurfaceView)?.onResume()
        } else {
            logDebug { "setVisibility: hidden" }
            if (Build.VERSION.SDK_INT <= 23) {
                (videoSurfaceView as? SphericalSurfaceView)?.onPause()
                releasePlayer()
            }
        }
    }

    /**
     * The text view and buttons layout are added to the container once each, found again by their
     * tags; the player restarts only when the enabled flag actually changes.
     */
    fun setDebugHint(enabled: Boolean, container: LinearLayout?) {
        logDebug { "setDebugHint: visible=${enabled}, container?.hashCode()=${container?.hashCode()}" }

        debugHintContainer = container
        debugHintContainer?.also {

            if (it.findViewWithTag<TextView>("debug_hint_textview") == null) {
                val _tv = TextView(context).also {
                    val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    it.tag = "debug_hint_textview"
                    it.setPadding(8, 8, 8, 8)
                    it.layoutParams = lp

                    it.textSize = 10f
                    it.setTextColor(Color.WHITE)
                }
                debugHintTextView = _tv
                debugHintContainer?.addView(_tv)
            }

            if (debugHintContainer?.findViewWithTag<LinearLayout>("debug_hint_buttons_layuot") == null) {
                val _l = LinearLayout(context)
                _l.tag = "debug_hint_buttons_layuot"
                _l.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                debugHintButtonsLayout = _l
                debugHintContainer?.addView(debugHintButtonsLayout)
            }
        }

        if (debugHintEnabled != enabled) {
            debugHintEnabled = enabled

            restartPlayer()
        }
    }

    /**
     * Builds one disabled button per renderer that has track groups and an audio, video or text
     * type, tagged with the renderer index; the layout is hidden when no button results.
     */
    fun updateDebugHintButtons() {

        if (!debugHintEnabled) {
            debugHintButtonsLayout?.also { setGone(it) }
            return
        }

        if (player == null)
            return

        // Old buttons are cleared before the mapped track info is checked, so a missing mapping
        // leaves the layout empty.
        debugHintButtonsLayout?.removeAllViews()

        player?.let {
            // Before tracks are mapped there is no track info and nothing is added.
            val _mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return

            for (i in 0 until _mappedTrackInfo.rendererCount) {

                // renderers without track groups get no button
                if (_mappedTrackInfo.getTrackGroups(i).length == 0)
                    continue

                var label = ""

                // renderer track types: 1 audio, 2 video, 3 text
                when (it.getRendererType(i)) {
                    2 -> {
                        label = "Video"
                    }
                    3 -> {
                        label = "Text"
                    }
                    1 -> {
                        label = "Audio"
                    }
                }


                if (label.isNotEmpty()) {

                    val _b = Button(context).also {
                        it.text = label
                        it.tag = i
                        it.isEnabled = false
                    }

                    debugHintButtonsLayout?.addView(_b)
                }
            }

            if ((debugHintButtonsLayout?.childCount ?: 0) > 0)
                debugHintButtonsLayout?.also { setVisible(it) }
            else
                debugHintButtonsLayout?.also { setGone(it) }
        }
    }

    /**
     * Ticks every 250 ms on the main thread; on ticks where the state is 3 (ready) speed is reset
     * to 1x. takeUntil completes the stream on the first tick that finds player null, and that
     * tick is filtered out.
     */
    fun setupPlaybackSpeedController() {
        pollingDisposable?.dispose()

        // Polls the player every 250 ms until it is released.
        pollingDisposable = Observable.interval(250L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .takeUntil { _: Long -> player == null }
            .filter { player != null }
            .map { player?.playbackState ?: 1 }
            .filter { state -> state == 3 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { player?.setPlaybackParameters(PlaybackParameters(1f)) },
                { error -> onPlaybackSpeedError(error) }
            )
    }

    /**
     * Static so the subscribe error callback needs no view reference.
     */
    companion object {
        /** Logs a failure of the playback speed polling; the polling then stops. */
        @JvmStatic
        fun onPlaybackSpeedError(error: Throwable) {
            logWarn { "playbackSpeed: error=${error.message}" }
        }
    }

    /**
     * The same id is ignored; a new one, such as -1 becoming 7, restarts the player on the new
     * URI.
     */
    fun updateSessionId(sessionId: Int) {
        logDebug { "updateSessionId: sessionId=${sessionId}" }

        if (this.sessionId != sessionId) {
            this.sessionId = sessionId

            restartPlayer()
        }
    }

    /**
     * Returns true only when the value is unchanged. On a change it stores the flag and, when
     * tracks are mapped, disables or enables every video renderer that has track groups, then
     * returns false so setVideoEnabled restarts.
     */
    fun updateVideoRenderers(newVideoEnabled: Boolean): Boolean {
        logDebug { "updateVideoRenderers: oldValue=$videoEnabled, newValue=$newVideoEnabled" }

        if (videoEnabled == newVideoEnabled)
            return true

        videoEnabled = newVideoEnabled

        // Without a selector or mapped track info, for example before the first player, the flag
        // is stored and false is returned with no renderer touched.
        val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return false
        for (i in 0 until mappedTrackInfo.rendererCount) {

            if (mappedTrackInfo.getTrackGroups(i).length == 0)
                continue

            // track type 2: video
            if (player?.getRendererType(i) == 2) {

                trackSelector?.also {

                    val tsp = it.parameters.buildUpon()

                    tsp.setRendererDisabled(i, !newVideoEnabled)

                    trackSelector?.also {
                        it.setParameters(tsp.build())
                    }
                }

            }

        }

        logDebug { "updateVideoRenderers => false" }
        return false
    }
}
