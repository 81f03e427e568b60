/*
 * Sets up and tears down media-button handling for one source at a time: a MediaSessionCompat, a
 * receiver object chosen by MediaButtonSource, audio focus on newer API levels and a headset-plug
 * broadcast receiver. register and unregister are the public entry points; both are synchronized
 * and funnel into setupMediaButtons with enabled true or false. The session callback reads
 * mediaButtonReceiver back from this object, so that field is assigned before the callback is
 * installed and cleared on teardown. unregister reuses the source stored by the last setup, so
 * calls are expected to alternate register, then unregister.
 */
package app.audio

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.session.MediaButtonReceiver
import app.fenbetec.PttFeatures
import app.ui.registerLocalReceiver
import app.ui.unregisterLocalReceiver
import com.norvivex.flex.ptt100.R
import logging.log
import logging.logWarning

class MediaButtonRegistrar(
    private val features: PttFeatures,
    private val isPttMediaButton: () -> Boolean,
    private val isDoubleClickForEmergency: () -> Boolean,
    private val isHWIntentThirdOption: () -> Boolean,
    private val headsetReceiverClass: Class<out MediaButtonReceiver>,
    private val rsmReceiverClass: Class<out MediaButtonReceiver>
) {

    /**
     * Exposed session, null before register and after unregister.
     */
    var mediaSession: MediaSessionCompat? = null
    /**
     * Receiver that MediaSessionCallback dispatches to; its concrete type follows the current
     * source.
     */
    internal var mediaButtonReceiver: MediaButtonReceiver? = null
    /**
     * Headset-plug receiver registered by register and unregistered by unregister.
     */
    private var localReceiver: HeadsetPlugReceiver? = null
    private val silenceResId = R.raw.silence
    /**
     * Source of the last setup, HEADSET by default; teardown runs with this value.
     */
    private var source: MediaButtonSource = MediaButtonSource.HEADSET
    /**
     * Kept so teardown abandons the same focus request that setup made.
     */
    private var focusRequest: AudioFocusRequest? = null

    companion object {
        /**
         * MediaPlayer.create returns null on failure, so the null-safe calls skip playback; the
         * player gets ReleaseOnCompletionListener.INSTANCE as its completion listener.
         */
        fun playSound(context: Context, resId: Int) {
            val mediaPlayer = MediaPlayer.create(context, resId)
            mediaPlayer?.setOnCompletionListener(ReleaseOnCompletionListener.INSTANCE)
            mediaPlayer?.start()
        }
    }

    /**
     * Chooses the receiver class targeted by the pre-O session PendingIntent.
     */
    private fun getReceiverClass(source: MediaButtonSource): Class<out MediaButtonReceiver> =
        when (source) {
            MediaButtonSource.HEADSET -> headsetReceiverClass
            MediaButtonSource.RSM -> rsmReceiverClass
        }

    /**
     * Synchronized with unregister so setup and teardown on one instance never interleave; the
     * session is built before the headset-plug receiver is registered.
     */
    @Synchronized
    fun register(context: Context, root: String, source: MediaButtonSource) {
        log { "=> registerMediaButtonReceiver $source" }
        setupMediaButtons(context, root, true, source)
        val receiver = HeadsetPlugReceiver(features)
        localReceiver = receiver
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
    }

    /**
     * One routine for both directions: enabled true builds the session and receivers for source,
     * false releases what the previous setup created.
     */
    private fun setupMediaButtons(
        context: Context,
        root: String,
        enabled: Boolean,
        source: MediaButtonSource
    ) {
        log { "setupMediaButtonsRegistration active=$enabled source=$source" }
        this.source = source
        val apiLevel = Build.VERSION.SDK_INT
        log { "setupMediaSessionButtonReceiver active=$enabled" }
        if (enabled) {
            log(LollipopRegisterLog)
            // Above API level R the session is built with an explicit broadcast PendingIntent for
            // ACTION_MEDIA_BUTTON; lower levels use the two-argument constructor.
            mediaSession = when {
                apiLevel > Build.VERSION_CODES.R -> {
                    val pendingIntent = PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent(Intent.ACTION_MEDIA_BUTTON),
                        if (apiLevel > Build.VERSION_CODES.R) 67108864 else 0
                    )
                    MediaSessionCompat(context, root, null, pendingIntent)
                }
                else -> MediaSessionCompat(context, root)
            }
            // The session's button receiver is cleared first and set again only up to API level O,
            // pointing at the receiver class for source.
            mediaSession?.setMediaButtonReceiver(null)
            if (apiLevel <= Build.VERSION_CODES.O) {
                log(RestartSessionLog)
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, getReceiverClass(source)),
                    if (apiLevel > Build.VERSION_CODES.R) 201326592 else 134217728
                )
                mediaSession?.setMediaButtonReceiver(pendingIntent)
            }
            log { "registerLocalMediaButtonReceiver source=$source" }
            // HEADSET gets a fresh HardwareMediaButtonReceiver; RSM gets a HardwareKeyReceiver
            // whose local receiver for the long-press-up action is created when absent and
            // registered only while isRegistered is false.
            mediaButtonReceiver = when (source) {
                MediaButtonSource.HEADSET ->
                    HardwareMediaButtonReceiver(
                        features,
                        isPttMediaButton,
                        isDoubleClickForEmergency
                    )
                MediaButtonSource.RSM -> {
                    val receiver = HardwareKeyReceiver(features, isHWIntentThirdOption)
                    log(RegisterLocalLog(receiver))
                    if (!receiver.isRegistered) {
                        val intent = receiver.localReceiver
                            ?: receiver.LocalIntentReceiver()
                                .also { r1 -> receiver.localReceiver = r1 }
                        context.registerLocalReceiver(
                            intent,
                            IntentFilter("com.norvivex.flex.ptt_long_press_up")
                        )
                        receiver.isRegistered = true
                    }
                    receiver
                }
            }
            // From API level O the silence resource is played, audio focus is requested with
            // delayed gain allowed and a FocusListener bound to this registrar, and the session is
            // activated.
            if (apiLevel >= Build.VERSION_CODES.O) {
                playSound(context, silenceResId)
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.requestAudioFocus(
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(FocusListener(context, this))
                        .build().also { focusRequest = it }
                )
                mediaSession?.setActive(true)
            }
            mediaSession?.apply {
                // Below API level O the session also gets the numeric flags, actions and playback
                // state shown, stamped with elapsedRealtime.
                if (apiLevel < Build.VERSION_CODES.O) {
                    log(FlagsStateLog)
                    setFlags(3)
                    setPlaybackState(
                        PlaybackStateCompat.Builder()
                            .setActions(1542L)
                            .setState(3, -1L, 0.0f, SystemClock.elapsedRealtime())
                            .build()
                    )
                }
                log(CallbackSetLog)
                // Installed after mediaButtonReceiver is assigned, since the callback reads that
                // field on each button event.
                setCallback(MediaSessionCallback(source, this@MediaButtonRegistrar, context))
                setActive(true)
            }
        } else {
            val receiver = mediaButtonReceiver
            // Only a HardwareKeyReceiver holds a local registration; an unregister failure is
            // logged as a warning, and localReceiver is cleared either way.
            if (receiver is HardwareKeyReceiver) {
                log(UnregisterLocalLog(receiver))
                if (receiver.isRegistered) {
                    try {
                        receiver.localReceiver?.let(context::unregisterLocalReceiver)
                    } catch (e: Exception) {
                        logWarning(UnregisterFailedLog(e))
                    } finally {
                        receiver.localReceiver = null
                    }
                }
            }
            // The callback is removed and focus abandoned with the stored request only from API
            // level O, matching where setup requested focus.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaSession?.setCallback(null)
                focusRequest?.let {
                    (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                        .abandonAudioFocusRequest(it)
                }
                focusRequest = null
            }
            // Clearing and releasing here lets a later register build everything anew.
            mediaButtonReceiver = null
            mediaSession?.release()
            mediaSession = null
        }
    }

    /**
     * Tears down with the stored source, then unregisters the headset-plug receiver only if one is
     * held.
     */
    @Synchronized
    fun unregister(context: Context, root: String) {
        setupMediaButtons(context, root, false, source)
        localReceiver?.let(context::unregisterReceiver)
        localReceiver = null
        log { "<= unregisterMediaButtonReceiver $source" }
    }
}
