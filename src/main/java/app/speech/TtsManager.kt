/*
 * Turns app events into spoken announcements through an Android TextToSpeech engine, filtered by
 * feature codes from account settings. start builds the engine, picks the audio stream and loads
 * the features. It also subscribes to user and preference changes, which later refresh ready and
 * features. stop disposes those subscriptions and shuts the engine down, and restart runs stop and
 * then start. Each public speak method applies its own feature and blank checks, then hands off to
 * speakText, which sends the text with the shared parameter map.
 */
package app.speech

import app.config.ConfigHelper
import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.TextToSpeech.Engine.KEY_PARAM_STREAM
import android.speech.tts.TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID
import app.audio2.SoundControl
import app.audio2.SoundEventCallback
import app.connect.AppComponentHolder
import app.rx.SchedulerProvider
import app.rx.disposables.CompositeDisposable
import app.speech.TtsManager.Feature.INCOMING_MESSAGE
import app.speech.TtsManager.Feature.SELECTED_GROUP
import app.speech.TtsManager.Feature.SELECTED_USER
import app.speech.TtsManager.Feature.VERSION_UPDATE
import app.users2.UserManager
import beacon.presenter.AccountSettings
import logging.logDebug
import logging.logd
import common.plusAssign
import app.menu.EventMapper.USER_EVENTS
import java.util.Locale

class TtsManager(val settings: AccountSettings,
        private val schedulers: SchedulerProvider) : SpeechController {
    var userConfig: UserManager? = null
    /**
     * Gates every utterance in speakText; nothing in this class assigns it.
     */
    @JvmField
    var enabled: Boolean = false
    /**
     * Volatile because the user subscription may write it from another thread; it is only reported
     * through isReady and never checked before speaking.
     */
    @Volatile
    var ready: Boolean = false
        private set
    /**
     * Returned by getStatus; not assigned in this class.
     */
    @JvmField
    var status: Int = 0
    @JvmField
    var locale: Locale? = null
    /**
     * The prefixes are joined to the message with one space by speakJoinChannel, speakUser and
     * speakChannel.
     */
    @JvmField
    var groupPrefix: String? = null
    @JvmField
    var userPrefix: String? = null
    /**
     * Must be non-null before speakNoneSelected runs with SELECTED_USER on, or the !! throws.
     */
    @JvmField
    var noneSelectedText: String? = null
    /**
     * Replaced on every start; stop shuts it down without clearing the reference.
     */
    @JvmField
    var tts: TextToSpeech? = null
    @JvmField
    var channelPrefix: String? = null
    @JvmField
    var context: Context? = null
    /**
     * Lateinit, so the feature-checking speak methods throw UninitializedPropertyAccessException
     * before the first start; it is always replaced whole, never mutated.
     */
    private lateinit var features: kotlin.collections.ArrayList<Feature>
    /**
     * Sent with every utterance; start and volumeListener both write the stream entry.
     */
    private val ttsParams = hashMapOf<String, String>()
    private val disposables = CompositeDisposable()

    init {
        logd { "init" }
    }

    /**
     * Registered in start and removed in stop; each sound configuration rewrites the stream for
     * later utterances, so streamType 3 stores "3".
     */
    private val volumeListener = object : SoundEventCallback {
        override fun onSoundConfigured(state: Int, active: Boolean, streamType: Int, force: Boolean) {
            ttsParams[KEY_PARAM_STREAM] = "$streamType"
        }
    }

    /**
     * stop must come first so the old engine, subscriptions and listener are released before start
     * creates new ones.
     */
    override fun restart(context: Context, force: Boolean) {
        logd { "restart" }
        stop()
        start(context, force)
    }

    override fun speakNoneSelected() {
        logd { "speakNoneSelected allow=${features.contains(SELECTED_USER)}" }
        // Shares SELECTED_USER with speakUser, so turning that feature off silences both.
        if (!features.contains(SELECTED_USER))
            return

        speakText(noneSelectedText!!)
    }

    override fun speakChannel(message: String) {
        logd { "speakChannel blank=${message.isBlank()}" }
        // No feature check here; only blank text is dropped.
        if (message.isBlank())
            return

        // With channelPrefix "Channel" and message "News", this speaks "Channel News".
        speakText("$channelPrefix $message")
    }

    override fun speakJoinChannel(message: String) {
        logd { "speakJoinChannel allow=${features.contains(SELECTED_GROUP)} blank=${message.isBlank()}" }
        if (!features.contains(SELECTED_GROUP))
            return

        if (message.isBlank())
            return

        speakText("$groupPrefix $message")
    }

    /**
     * Synchronized with stop so the two cannot interleave on one instance. With force, ready
     * becomes true and no user subscription is made.
     */
    @Synchronized
    fun start(context: Context, force: Boolean) {
        logd { "start tts=${settings.getTtsFeatures()} force=$force" }
        if (force) {
            ready = force
        } else {
            val userManager = AppComponentHolder.instance!!.getComponent(UserManager::class.java)
            userConfig = userManager
            if (userManager != null) {
                // If the user manager is absent, ready keeps its previous value.
                ready = with(ConfigHelper) { userManager.getCurrentUser().isTextToSpeechEnabled() }
                logd { "start active=$ready" }
                // Each USER_EVENTS emission recomputes ready; errors from this stream are ignored.
                disposables.add(userManager.observeCurrentUser()
                        .switchMap(USER_EVENTS as io.reactivex.functions.Function<app.config.UserProfile2, io.reactivex.Observable<String>>)
                        .subscribeOn(schedulers.ioScheduler())
                        .subscribe(::invalidateUserConfig, { }))
            }
        }

        ttsParams[KEY_PARAM_UTTERANCE_ID] = "A2DP_Vol"
        // stream 0 is the voice call stream, 3 the music stream
        ttsParams[KEY_PARAM_STREAM] =
                if (AppComponentHolder.instance!!.getComponent(SoundControl::class.java)!!.isConnected()) "0" else "3"

        // The engine reports its initialization later through the listener, which receives this
        // manager.
        tts = TextToSpeech(context, TtsInitListener(this))

        this.context = context
        // Registered after the default stream is written, so a later sound event overrides it.
        AppComponentHolder.registerObserver(volumeListener)

        // Each stored code must be "1" to "4"; for example, ["1","3"] gives INCOMING_MESSAGE and
        // SELECTED_USER.
        features = settings.getTtsFeatures().map { Feature.byCode[it]!! } as ArrayList<Feature>

        disposables += settings.observePreference("tts_features").
                subscribeOn(schedulers.ioScheduler()).
                subscribe(::setFeatures, ::handleFailure)
    }

    /**
     * Ignores the emitted value and rereads the setting from userConfig, logging it before and
     * ready after.
     */
    private fun invalidateUserConfig(change: Any) {
        logd(LogUserConfigActive(this))
        ready = with(ConfigHelper) { userConfig!!.getCurrentUser().isTextToSpeechEnabled() }
        logd(LogLocalActive(this))
    }

    /**
     * The update is only logged; all codes are reread from settings.
     */
    private fun setFeatures(update: Any) {
        logd(LogStartUpdate(update.toString()))
        logd(LogStartTtsState(this))
        features = settings.getTtsFeatures().map { Feature.byCode[it]!! } as ArrayList<Feature>
    }

    private fun handleFailure(error: Throwable) {
        logd(LogStartFailed(error))
    }

    /**
     * Skips both the feature and blank checks; only enabled applies.
     */
    override fun speakUnchecked(message: String) {
        logd { "speak enabled=$enabled" }
        speakText(message)
    }

    /**
     * Gated by VERSION_UPDATE only; blank text is still passed on.
     */
    override fun speakUpdate(message: String) {
        logd {
                "speak allowed=${features.contains(VERSION_UPDATE)} enabled=$enabled"
        }

        if (!features.contains(VERSION_UPDATE))
            return

        speakText(message)
    }

    override fun speakUser(message: String) {
        logd { "speakUser allow=${features.contains(SELECTED_USER)} blank=${message.isBlank()}" }
        if (!features.contains(SELECTED_USER))
            return

        if (message.isBlank())
            return

        speakText(userPrefix + " " + message)
    }

    /**
     * Gated by INCOMING_MESSAGE only; blank text is still passed on.
     */
    override fun speakMessage(message: String) {
        logd { "speakMessage allowed=${features.contains(INCOMING_MESSAGE)} enabled=$enabled" }
        if (!features.contains(INCOMING_MESSAGE))
            return

        speakText(message)
    }

    override fun getStatus(): Int = status

    override fun isReady(): Boolean = ready

    /**
     * Leaves ready, enabled and features as they were, so isReady and the feature checks keep
     * their last values.
     */
    @Synchronized
    fun stop() {
        logd { "stop" }
        // The subscriptions are cleared before userConfig is nulled, so the user subscription ends
        // first.
        disposables.clear()
        userConfig = null
        AppComponentHolder.unregisterObserver(volumeListener)
        // Null only before the first start.
        if (tts != null) {
            tts!!.stop()
            tts!!.shutdown()
        }
    }

    /**
     * Every speak path ends here. QUEUE_FLUSH drops whatever is queued or playing, so the newest
     * text is spoken.
     */
    private fun speakText(text: String) {
        logDebug { "speak enabled=$enabled" }
        if (!enabled)
            return

        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, ttsParams)
    }

    /**
     * Each code is the string that settings store for that feature; byCode maps stored codes back
     * to features.
     */
    enum class Feature(val code: String) {
        INCOMING_MESSAGE("1"),
        SELECTED_GROUP("2"),
        SELECTED_USER("3"),
        VERSION_UPDATE("4"), ;

        companion object {
            val byCode = Feature.values().associateBy(Feature::code)
        }
    }
}
