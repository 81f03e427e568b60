/*
 * Persists the app's connection, account, login and feature settings in the application's default
 * SharedPreferences and exposes them through the AccountSettings interface. Most members read or
 * write a single key, and many numbers are kept as strings and parsed on read. The flat connection
 * keys (server, port, username, both phrases, group, operation mode) are mirrored into a
 * Gson-serialized account list. Each setter of those keys ends in refreshSelectedAccount, which
 * rebuilds the selected entry from them. selectAccount goes the other way and copies an entry back
 * into the flat keys in a fixed order. Per-account keys carry the current server and port as a
 * prefix, so they follow whichever connection is active.
 */
package com.norvivex.flex

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.beacon.placement.BeaconPlacementEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvivex.flex.dto.Account
import com.norvivex.flex.dto.AccountMigrationDto
import enums.EnumNames
import app.menu.PhraseHasher
import com.norvivex.flex.AppLog.MapProvider
import beacon.presenter.AccountSettings
import unnamed.ValueMappers
import java.util.StringTokenizer

/**
 * Holds no state of its own besides prefs and the lazy basePreferences. Each getter reads the
 * store again, so several instances over the same context see each other's applied writes.
 */
class PreferenceStore(context: Context) : AccountSettings {
    override fun isFlagChecked(s: String): Boolean {
        return prefs.getBoolean(s, false)
    }

    /**
     * The default SharedPreferences of the context, exposed as a Java field so other code can read
     * or edit keys directly.
     */
    @JvmField
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun getApiVersion(defaultApiVersionString: String): String? {
        return prefs.getString("api_version", defaultApiVersionString)
    }

    override var group: String
        get() = prefs.getString("group", "")!!
        set(group) {
            // Only whole numbers from 1024 to 65534 are kept, and anything else is stored as an
            // empty string. For example, "5000" is stored as given, while "70000", "80" and "abc"
            // all become "". The selected account is then rebuilt, and refreshSelectedAccount
            // turns an empty group into 0.
            val validGroup = if (group.toIntOrNull()?.let { it in 1024..65534 } == true) group else ""
            prefs.edit {
                putString("group", validGroup)
            }
            refreshSelectedAccount()
        }

    override val ptt2Group: String get() = prefs.getString("ptt2_group", "") ?: ""

    override fun getPtt2Setting(): String? = prefs.getString("ptt2_option", null)

    override val userName: String
        get() = prefs.getString("username", "")!!

    override fun setUsername(userName: String) {
        prefs.edit {
            putString("username", userName)
        }
        refreshSelectedAccount()
    }

    override var server: String
        get() = prefs.getString("server", "")!!
        set(server) {
            prefs.edit {
                putString("server", server)
            }
            refreshSelectedAccount()
        }

    /**
     * The stored name is upper-cased before ValueMappers.parseFontSize sees it, so "normal" and
     * "NORMAL" read the same. If the parser throws IllegalArgumentException, the size falls back
     * to 1.
     */
    override fun getFontSize(): Int = try {
        ValueMappers.parseFontSize(prefs.getString("font_size", "NORMAL")!!
                .uppercase())
    } catch (e: IllegalArgumentException) {
        1
    }

    override val audioPttAutoTest: Boolean
        get() = prefs.getBoolean("audio_ptt_auto_test", false)

    override val audioPttAutoTestSource: String
        get() = prefs.getString("audio_ptt_auto_test_source", "OSR") ?: "OSR"

    override val audioPttAutoTestPttDown: String
        get() = prefs.getString("audio_ptt_auto_test_ptt_down", "5") ?: "5"

    override val audioPttAutoTestPttUp: String
        get() = prefs.getString("audio_ptt_auto_test_ptt_up", "5") ?: "5"

    override fun markProminentDisclosureShown() {
        prefs.edit {
            putBoolean("share_location_prominent_disclosure", true)
        }
    }

    fun clearLoginSuccessful() {
        prefs.edit {
            putBoolean("login_successful", false)
        }
    }

    /**
     * Stored as a string with a default of "65000". A value that does not parse as an Int reads as
     * 0. The setter writes the decimal text and rebuilds the selected account.
     */
    override var port: Int
        get() = try {
            Integer.parseInt(prefs.getString("port", "65000"))
        } catch (e: NumberFormatException) {
            0
        }
        set(port) {
            prefs.edit {
                putString("port", port.toString())
            }
            refreshSelectedAccount()
        }

    /**
     * The configured server address; empty when none is set.
     */
    fun getServerHost(): String = server

    /**
     * The port as stored; empty when none is set.
     */
    fun getServerPort(): String = prefs.getString("port", "") ?: ""

    /**
     * The streaming transport as stored ("udp" or "tcp"); "udp" when none is set.
     */
    fun getProtocol(): String = prefs.getString("protocol", "udp") ?: "udp"

    /**
     * Parses the group, not the port key, and accepts 1024..65534, the same range the group setter
     * enforces. An empty or non-numeric group becomes -1 and so reads as false.
     */
    override fun isPortValid(): Boolean {
        val port: Int = try {
            Integer.parseInt(group)
        } catch (e: NumberFormatException) {
            -1
        }
        return if (port > 65534 || port < 1024)
            false
        else
            true
    }

    /**
     * The level is stored as text with a default of "1", then converted with toFloat. A missing
     * value also gives 1.0.
     */
    override val volumeLevel: Float
        get() {
            val s = prefs.getString("volume_level", "1")
            return s?.toFloat() ?: 1.0f
        }

    override val micVolumeLevel: Float
        get() {
            val s = prefs.getString("mic_volume_level", "1")
            return s?.toFloat() ?: 1.0f
        }

    override val channelDigKb: Boolean
        get() = prefs.getBoolean("channeldigkb", false)

    /**
     * Builds the prefix for per-account keys from the current server and port. With server "host",
     * port 65000 and account 3, it gives "host:65000-3_". Changing the server or port therefore
     * moves every such key to a new name.
     */
    fun accountKeyPrefix(accountId: Int): String {
        return "${server}:${port}-${accountId}_"
    }

    /**
     * Same as accountKeyPrefix but without the trailing underscore.
     */
    override fun accountKey(accountId: Int): String {
        return "${server}:${port}-${accountId}"
    }

    override fun channelListSortKey(accountId: Int): String {
        return "${accountKeyPrefix(accountId)}channel_list_sort_type"
    }

    /**
     * The stored text must match a SortOrder constant name exactly. An unknown name makes valueOf
     * throw IllegalArgumentException, and a missing key reads as DEFAULT.
     */
    override fun channelListSortOrder(accountId: Int): AccountSettings.SortOrder {
        return AccountSettings.SortOrder.valueOf(prefs.getString(channelListSortKey(accountId),
                "DEFAULT") ?: "DEFAULT")
    }

    override fun getTtsFeatures(): Set<String> {
        // Copies the stored set into a new set, so callers never hold the instance that
        // SharedPreferences returned. When nothing is stored, the three default entries come back.
        val toList = prefs.getStringSet("tts_features", setOf("1", "2", "3"))?.toList();
        if(toList == null) return setOf("1", "2", "3")
        var sl = ArrayList<String>()

        for (i in toList) {
            sl.add(i as String);

        }

        return sl.toSet()
    }

    /**
     * Stored as a string percentage with a default of "50". isEventSoundsEnabled below reads the
     * same key and is false only for exactly 0.
     */
    override val eventSoundsPercent: Int
        get() = prefs.getString("event_sounds_percent", "50")?.toInt() ?: 50

    override val isEventSoundsEnabled: Boolean
        get() {
            val soundsPercent = prefs.getString("event_sounds_percent", "50")?.toInt() ?: 50
            return soundsPercent != 0
        }

    /**
     * Null means no override. The getter returns null while the key is absent and otherwise maps
     * the stored code through AccountType.fromCode. Setting null removes the key rather than
     * storing an empty code.
     */
    override var soundSchemeOverride: AppLog.AccountType?
        get() = if (prefs.contains("sound_scheme_override")) AppLog.AccountType.fromCode(prefs.getString("sound_scheme_override", "2")) else null
        set(value) {
            if (value != null) {
                prefs.edit().putString("sound_scheme_override", value.code).apply()
            } else {
                prefs.edit().remove("sound_scheme_override").apply()
            }
        }

    override val earphoneOptions: String
        get() = prefs.getString("earphone_options2", "always_one")!!

    /**
     * The "lock" key holds "0", "1" or "2". The default of "1" makes isLockOn true when nothing is
     * stored.
     */
    override val isLockOn: Boolean
        get() = prefs.getString("lock", "1") == "1"

    override val isLockOff: Boolean get() = prefs.getString("lock", "1") == "0"

    override val isLock2: Boolean
        get() = prefs.getString("lock", "1") == "2"

    /**
     * This one uses a default of "0", not "1", but the outcome for an absent key is still true,
     * because it only checks for "2".
     */
    override val isLock2NotSet: Boolean
        get() = prefs.getString("lock", "0") != "2"

    /**
     * Flex mode: the app runs as the device's own PTT client, with every setting open to the user.
     */
    fun isFlexMode(): Boolean = prefs.getBoolean("flex_mode", false)

    fun isFirstTimeLocationPermissionAsked(): Boolean {
        return prefs.getBoolean("first_time_location_permission_asked", true)
    }

    fun setFirstTimeLocationPermissionAsked(asked: Boolean) {
        prefs.edit {
            putBoolean("first_time_location_permission_asked", asked)
        }
    }

    override fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    /**
     * Returns the caller's default untouched when the key is absent, so the typed getters'
     * fallbacks (false, 0, 0.0f, 0L, empty set) apply only to keys that exist. The branch is
     * chosen from the runtime type of defaultValue. A null default matches the first branch and is
     * read as a String. Any other type throws IllegalAccessException. Reading a key with the wrong
     * typed getter throws ClassCastException from SharedPreferences.
     */
    override fun <T> getPreferenceValue(key: String, defaultValue: T): T? {
        if (!contains(key)) {
            return defaultValue
        }
        val value: Any? = when (defaultValue) {
            is String? -> prefs.getString(key, defaultValue)
            is Boolean? -> prefs.getBoolean(key, false)
            is Int? -> prefs.getInt(key, 0)
            is Float? -> prefs.getFloat(key, 0.0f)
            is Long? -> prefs.getLong(key, 0L)
            is Set<*> -> prefs.getStringSet(key, emptySet())
            else -> throw IllegalAccessException(
                    "Unable to get value from preferences for type of " + defaultValue?.let { (it as Any)::class })
        }
        // The cast is unchecked because of erasure, so a mismatch shows up only where the caller
        // uses the value.
        @Suppress("UNCHECKED_CAST")
        return value as T?
    }

    /**
     * Turns a null result, such as a null default or a stored null string, into the default.
     */
    override fun <T> getPreferenceOrDefault(key: String, defaultValue: T): T {
        return getPreferenceValue(key, defaultValue) ?: defaultValue
    }

    /**
     * Reads through getPreferenceValue, so the type of defaultVersion decides the read. Here it is
     * always a String.
     */
    override fun getTlsVersion(defaultVersion: String): String {
        return getPreferenceValue("prefs_select_tls_version", defaultVersion) ?: defaultVersion
    }

    override fun isFlagSet(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    override fun isflagSet2(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    /**
     * setFlag and setFlag2 only ever write true. The matching clears are separate methods such as
     * clearStartFlag.
     */
    override fun setFlag(key: String) {
        val editor = prefs.edit()
        editor.putBoolean(key, true)
        editor.apply()
    }

    override fun getStartFlag(): Boolean = prefs.getBoolean("SensorCheckLaterFlag", false)

    override fun clearStartFlag() {
        prefs.edit { putBoolean("SensorCheckLaterFlag", false) }
    }

    override fun setFlag2(key: String) {
        val editor = prefs.edit()
        editor.putBoolean(key, true)
        editor.apply()
    }

    /**
     * The setter uses apply, so the write reaches disk asynchronously while the in-memory value
     * changes at once.
     */
    override var boot: Boolean
        get() = prefs.getBoolean("boot", false)
        set(boot) {
            val editor = prefs.edit()
            editor.putBoolean("boot", boot)
            editor.apply()
        }

    override val bluetoothDeviceId: String
        get() = prefs.getString("bt_device_uuid", "") ?: ""

    /**
     * Auto-login reads as true only when saving the user phrase is also on. Turning phrase saving
     * off disables it without touching the "autologin" key.
     */
    override var isAutologin: Boolean
        get() = isUserPhraseSave && prefs.getBoolean("autologin", false)
        set(autologin) {
            val editor = prefs.edit()
            editor.putBoolean("autologin", autologin)
            editor.apply()
        }

    override val orientation: String
        get() = prefs.getString("select_orientation", "-1")!!

    /** Video streaming: the device's hardware video encoder, hardware decoder, low-latency mode. */
    val isHwEncoderEnabled: Boolean
        get() = prefs.getBoolean("video_hw_encoder", false)

    val isHwDecoderEnabled: Boolean
        get() = prefs.getBoolean("video_hw_decoder", false)

    val isLowLatencyEnabled: Boolean
        get() = prefs.getBoolean("video_low_latency", false)

    /**
     * Splits the stored string on ";" with StringTokenizer, which skips empty tokens. For example,
     * "a;;b" gives [a, b] and an empty string gives an empty list.
     */
    override fun getFavorites(): List<String> {
        val list = ArrayList<String>()
        val tokenizer = StringTokenizer(prefs.getString("favorites_list", ""), ";")
        while (tokenizer.hasMoreTokens()) {
            list.add(tokenizer.nextToken())
        }
        return list
    }

    override val isUserPhraseSaveAsk: Boolean
        get() = prefs.getBoolean("userphrase_save_ask", true)

    override val isUserPhraseSave: Boolean
        get() = prefs.getBoolean("userphrase_save", false)

    override val userPhrase: String
        get() = prefs.getString("userphrase", "") ?: ""

    override val hUserPhrase: String
        get() = prefs.getString("huserphrase", "") ?: ""

    /**
     * Prefers the plain phrase, then the stored hash, ignoring blank values. With userphrase ""
     * and huserphrase "abc", the result is "abc". When both are blank, it is "".
     */
    override val effectiveUserPhrase: String
        get() {
            val us = userPhrase.takeIf { !it.isBlank() }
            return us ?: hUserPhrase.takeIf { !it.isBlank() } ?: ""
        }

    /**
     * Stores the hashed form under "huserphrase" and rebuilds the selected account, which picks up
     * the new effectiveUserPhrase.
     */
    override fun setHostUserPhrase(userPhrase: String) {
        prefs.edit {
            putString("huserphrase", userPhrase)
        }
        refreshSelectedAccount()
    }

    override fun setUserPhrase(userPhrase: String) {
        prefs.edit {
            putString("userphrase", userPhrase)
        }
        refreshSelectedAccount()
    }

    /**
     * Stores the phrase hash; an empty one clears it.
     */
    fun clearPhraseHash(hash: String) = setHostUserPhrase(hash)

    fun setAskSavePhrase(ask: Boolean) {
        prefs.edit {
            putBoolean("userphrase_save_ask", ask)
        }
    }

    /**
     * The getter and setter both use "userphrase_save". The setter does not rebuild the account
     * list, so stored account phrases are cleared only on the next refreshSelectedAccount.
     */
    var isSavePhraseAllowed: Boolean
        get() = isUserPhraseSave
        set(allowed) {
            prefs.edit {
                putBoolean("userphrase_save", allowed)
            }
        }

    /**
     * Each setter already rebuilds the selected account. The final refresh runs once more with
     * both phrase keys empty, which also blanks the phrase of every stored account because saving
     * is off.
     */
    override fun clearUserPhraseIfNotSaved() {
        if (!isUserPhraseSave) {
            setUserPhrase("")
            setHostUserPhrase("")
            refreshSelectedAccount()
        }
    }

    override val isSensorCheckLogin: Boolean
        get() = prefs.getBoolean("SensorCheckLoginFlag", true)

    override fun markSensorCheckLogin() {
        prefs.edit {
            putBoolean("SensorCheckLoginFlag", true)
        }
    }

    override fun clearSensorCheckLater() {
        prefs.edit {
            putBoolean("SensorCheckLaterFlag", false)
        }
    }

    override val isMicOpenAfterPttStartTone: Boolean
        get() = prefs.getBoolean("mic_open_after_ptt_start_tone", true)

    override val isRedundant: Boolean
        get() = prefs.getBoolean("redundant", false)

    override fun alwaysReconnect(): Boolean = prefs.getBoolean("always_reconnect", false)

    override val isBlueparrott: Boolean
        get() = prefs.getBoolean("blueparrott", false)

    override val isAllowLog: Boolean
        get() = prefs.getBoolean("prefs_allow_log", true)

    override val isAllowLogAsk: Boolean
        get() = prefs.getBoolean("prefs_allow_log_ask", true)

    override val isUseHwIntents: Boolean
        get() = prefs.getBoolean("use_hw_intents", true)

    override val isUsePoundAsPtt: Boolean
        get() = prefs.getBoolean("usePoundAsPtt", false)

    override val isUseVolumeDownAsPtt: Boolean
        get() = prefs.getBoolean("useVolumeDownAsPtt", false)

    override fun isUseHwIntentsChannel(): Boolean {
        return prefs.getBoolean("use_hw_intents_channel", true)
    }

    override fun isUseHwIntentsChannelReverse(): Boolean {
        return prefs.getBoolean("use_hw_intents_channel_reverse", false)
    }

    override val isUseHwIntentsPtt: Boolean
        get() = prefs.getBoolean("use_hw_intents_ptt", true)

    override fun isUseHwIntentsSos(): Boolean {
        return prefs.getBoolean("use_hw_intents_sos", true)
    }

    override fun isUseHwIntentsSosCancelAlarm(): Boolean {
        return prefs.getBoolean("use_hw_intents_sos_cancel_alarm", true)
    }

    override fun isEmergencyDisabled(): Boolean {
        return prefs.getBoolean("emergency_disabled", false)
    }

    override fun isUseHwIntentsSosCancelPrealarm(): Boolean {
        return prefs.getBoolean("use_hw_intents_sos_cancel_prealarm", true)
    }

    override fun isUseHwIntentsPttAsSos(): Boolean {
        return prefs.getBoolean("use_hw_intents_ptt_as_sos", false)
    }

    fun isStopEmergencyOnAnswer(): Boolean {
        return prefs.getBoolean("stop_emergency_on_answer", false)
    }

    override val isNameAliasEnabled: Boolean
        get() = prefs.getBoolean("name_alias_enable", false)

    override fun setNameAliasEnabled(enabled: Boolean) {
        prefs.edit {
            putBoolean("name_alias_enable", enabled)
        }
    }

    fun isMapNightMode(): Boolean = prefs.getBoolean("map_night_mode", false)

    fun setMapNightMode(enabled: Boolean) = prefs.edit { putBoolean("map_night_mode", enabled) }

    fun isEmcEnhanced(): Boolean = prefs.getBoolean("prefs_select_emc_enhanced_flag", false)

    override fun saveEmcUrl(url: String) {
        prefs.edit().putString("emc_url", url).apply()
    }

    override fun setEmcEnhanced(emcEnhanced: Boolean) {
        if (emcEnhanced != isEmcEnhanced()) {
            prefs.edit {
                putBoolean("prefs_select_emc_enhanced_flag", emcEnhanced)
            }
        }
    }

    override val isBringToForegroundOnPtt: Boolean
        get() = prefs.getBoolean("bring_to_foreground_on_ptt", false)

    override val releaseOnCall: Boolean
        get() = prefs.getBoolean("release_on_call", true)

    override fun isHwIntentsEnabled(): Boolean {
        return prefs.getBoolean("use_hw_intents", true)
    }

    override val isRenraRexShowEmergency: Boolean
        get() = prefs.getBoolean("hot_buttons_show_emergency", true)

    override val isRenraRexShowContext: Boolean
        get() = prefs.getBoolean("hot_buttons_show_context", true)

    override fun isUseAudioEffectAec(): Boolean {
        return prefs.getBoolean("use_audio_effect_aec", false)
    }

    override fun isUseAudioEffectAgc(): Boolean {
        return prefs.getBoolean("use_audio_effect_agc", false)
    }

    override fun isUseAudioEffectNs(): Boolean {
        return prefs.getBoolean("use_audio_effect_ns", false)
    }

    override fun isUseAudioEffectGsmDisableEvents(): Boolean {
        return prefs.getBoolean("use_audio_effect_gsm_disable_events", false)
    }

    override fun isUseAudioEffectGsmDisableVoice(): Boolean {
        return prefs.getBoolean("use_audio_effect_gsm_disable_voice", false)
    }

    override fun isUseAudioSoundNVoiceSameOutput(): Boolean {
        return prefs.getBoolean("use_audio_sound_n_voice_same_output", false)
    }

    /**
     * True for any of the modes "ptt", "ptt_em" and "rsm1". The default of "off" leaves it false.
     */
    override val isPttMediaButtonEnabled: Boolean
        get() = isPttMediaButtonPttOrEm() || isPttMediaButtonRsm1

    override fun isPttMediaButtonPttOrEm(): Boolean {
        return prefs.getString("ptt_media_button_mode", "off") in arrayOf("ptt", "ptt_em")
    }

    override val isPttMediaButtonRsm1: Boolean
        get() = prefs.getString("ptt_media_button_mode", "off") == "rsm1"

    override fun isPttEmMediaButton(): Boolean {
        return prefs.getString("ptt_media_button_mode", "off") == "ptt_em"
    }

    /**
     * Enabling always writes "ptt", which replaces an existing "ptt_em" or "rsm1" mode. Disabling
     * writes "off".
     */
    override fun setPttMediaButtonEnabled(enabled: Boolean) {
        prefs.edit {
            putString("ptt_media_button_mode", if (enabled) "ptt" else "off")
        }
    }

    fun getMapZoom(): Int {
        return prefs.getInt("pref_local_map_zoom", 18)
    }

    override var floatingCallWidgetPositionX: Int
        get() = prefs.getInt("floating_call_widget_position_x", 0)
        set(x) {
            prefs.edit { putInt("floating_call_widget_position_x", x) }
        }

    override var floatingCallWidgetPositionY: Int
        get() = prefs.getInt("floating_call_widget_position_y", 0)
        set(y) {
            prefs.edit { putInt("floating_call_widget_position_y", y) }
        }

    /**
     * Completion is recorded per account key prefix, so the same account id counts as not migrated
     * again once the server or port changes.
     */
    override fun isMigrationComplete(accountId: Int): Boolean {
        return prefs.getStringSet("pref_settings_migration_complete_for_users", emptySet())?.contains(accountKeyPrefix(accountId)) ?: false
    }

    /**
     * The set from getStringSet is copied into a new HashSet before adding, because
     * SharedPreferences documents that the returned set must not be modified. Adding a prefix that
     * is already present leaves the set unchanged.
     */
    override fun markMigrationComplete(accountId: Int) {
        prefs.edit {
            putStringSet(
                    "pref_settings_migration_complete_for_users",
                    (prefs.getStringSet("pref_settings_migration_complete_for_users", emptySet())
                            ?: emptySet()).toHashSet().apply {
                        add(accountKeyPrefix(accountId))
                    }
            )
        }
    }

    override fun isShowBackgroundLocationDialog(): Boolean {
        return prefs.getBoolean("pref_show_background_location_permission_dialog", true)
    }

    override fun disableBackgroundLocationDialog() {
        prefs.edit {
            putBoolean("pref_show_background_location_permission_dialog", false)
        }
    }

    /**
     * Records the current time, in epoch milliseconds, as the moment location permission was
     * denied. It is kept in basePreferences, which writes to the same SharedPreferences.
     */
    override fun onAskAgain() {
        basePreferences.locationPermissionDeniedTime = System.currentTimeMillis()
    }

    /**
     * Created on first use and then reused for the life of this store.
     */
    override val basePreferences: BasePreferences by lazy { BasePreferences(prefs) }

    override var locationPermissionBackgroundDismissed: Boolean
        get() = prefs.getBoolean("location_permission_background_dismissed", false)
        set(value) = prefs.edit { putBoolean("location_permission_background_dismissed", value) }

    /**
     * A null country removes the key instead of storing an empty value.
     */
    override fun setCountry(country: String?) {
        prefs.edit {
            if (country != null) putString("country", country) else remove("country")
        }
    }

    /**
     * The stored "hot_buttons" switch, on by default, applies only when the caller does not
     * suppress it.
     */
    override fun renraRexEnabled(suppressed: Boolean): Boolean {
        return prefs.getBoolean("hot_buttons", true) && !suppressed
    }

    override val shortcutsBlockBack: Boolean
        get() = prefs.getBoolean("shortcuts_block_back", true)

    override fun setShortcutsBlockBack(block: Boolean) {
        prefs.edit {
            putBoolean("shortcuts_block_back", block)
        }
    }

    /**
     * The default is the companion's filter set written as enum names. If any stored name does not
     * match a BeaconPlacementEvent constant, valueOf throws and the whole default set is returned
     * rather than a partial one.
     */
    override fun getMaintenanceFilters(): Set<BeaconPlacementEvent> {
        val types: Set<BeaconPlacementEvent>? = try {
            prefs.getStringSet("pref_fixed_beacon_maintenance_filters", beaconMaintenanceFilters.map { it.toString() }.toSet())?.map { BeaconPlacementEvent.valueOf(it) }?.toSet()
        } catch (e: Exception) {
            return beaconMaintenanceFilters;
        }
        return types ?: beaconMaintenanceFilters
    }

    /**
     * Stored as enum names so that getMaintenanceFilters can map them back with valueOf.
     */
    override fun setMaintenanceFilters(maintenanceFilters: Set<BeaconPlacementEvent>) {
        prefs.edit().putStringSet("pref_fixed_beacon_maintenance_filters", maintenanceFilters.map { it.toString() }.toSet()).apply()
    }

    // Emits whenever the preference with the given key changes while subscribed.
    override fun observePreference(key: String): io.reactivex.Observable<Unit> {
        // A PublishSubject never replays, so a subscriber sees only changes made after it
        // subscribed. The listener is registered on subscribe and unregistered when the stream
        // completes, errors or is disposed. The operator lambdas keep a reference to the listener
        // for that whole time.
        val subject = io.reactivex.subjects.PublishSubject.create<Unit>()
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (changedKey == key) {
                subject.onNext(Unit)
            }
        }
        return subject
                .doOnSubscribe { prefs.registerOnSharedPreferenceChangeListener(listener) }
                .doFinally { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /**
     * Overwrites the whole list as one JSON string. Every account change goes through here, so the
     * last write wins.
     */
    fun saveAccounts(list: List<Account>) {
        prefs.edit {
            putString("accounts", Gson().toJson(list).toString())
        }
    }

    /**
     * Run once as the app starts. Connection settings stored before accounts were kept (a server
     * and user but no account) become the one account, selected, so the list mirrors the flat
     * keys from then on; the alias is the user name.
     */
    fun initialize() {
        if (accounts.isNotEmpty() || server.isEmpty() || userName.isEmpty()) return
        val type = if (isLocalMode) Account.AccountType.LOCAL else Account.AccountType.SERVER
        // The account is marked selected and uses the user name as its alias. A group that is
        // empty or not numeric is stored as 0.
        saveAccounts(listOf(Account(true, userName, server, port, userName, effectiveUserPhrase,
                group.toIntOrNull() ?: 0, type)))
    }

    // Writes the current connection settings back into the selected account.
    fun refreshSelectedAccount() {
        // Rebuilds the selected entry from the flat keys, keeping only its alias. Its position is
        // found with indexOf on a fresh copy, so it matches by equals.
        val clone = accounts.toMutableList()
        val selected = accounts.firstOrNull { it.selected }
        if (selected != null) {
            val index = clone.indexOf(selected)
            if (index > -1) {
                val type = if (isLocalMode) Account.AccountType.LOCAL else Account.AccountType.SERVER
                // The rebuilt entry always has selected set to true. A group that is empty or not
                // numeric becomes 0.
                clone[index] = Account(true, selected.alias, server, port, userName, effectiveUserPhrase,
                        group.toIntOrNull() ?: 0, type)
                saveAccounts(clone)
            }
        }
        // With phrase saving off, the list is read again, which includes the save just made. The
        // phrase of every account is then blanked and the list saved a second time.
        if (!isUserPhraseSave) {
            val cleared = accounts.toMutableList()
            cleared.forEach {
                it.userPhrase = ""
            }
            saveAccounts(cleared)
        }
    }

    override val accounts: List<Account>
        get() {
            // A missing key reads as "[]".
            val accountsJson = prefs.getString("accounts", "[]") ?: "[]"

            // A blank string or "[]" yields an empty list directly, which skips the legacy
            // conversion below. Otherwise, entries whose isValid is false or throws are dropped.
            // If none survive, including when parsing fails, takeIf yields null and the legacy
            // path runs.
            var accounts = if (!accountsJson.isBlank() && accountsJson != "[]") {
                val list: List<Account> = try {
                    val listType = object : TypeToken<List<Account>>() {}.type
                    Gson().fromJson(accountsJson, listType)
                } catch (e: Throwable) {
                    emptyList()
                }
                list.filter {
                    try {
                        it.isValid
                    } catch (e: Throwable) {
                        false
                    }
                }.takeIf { it.isNotEmpty() }
            } else {
                emptyList()
            }

            // Nothing valid could be parsed: convert the legacy account format.
            if (accounts == null) {
                // Re-parses the same JSON as legacy records. Each becomes a SERVER account with
                // group 0, and the converted list is saved, so the next read takes the normal
                // path. If this parse also fails, the stack trace is printed and the result is an
                // empty list, with nothing written.
                val type = object : TypeToken<ArrayList<AccountMigrationDto>>() {}.type
                accounts = try {
                    val list = Gson().fromJson<ArrayList<AccountMigrationDto>>(accountsJson, type).map {
                        Account(
                                it.selected,
                                it.alias,
                                it.server,
                                it.port,
                                it.username,
                                it.userPhrase,
                                0,
                                Account.AccountType.SERVER
                        )
                    }
                    // Reads isValid on each converted account and discards the result. Unlike the
                    // normal path, invalid entries are not filtered out here.
                    list.forEach {
                        it.isValid
                    }
                    saveAccounts(list)
                    list
                } catch (e: Throwable) {
                    e.printStackTrace()
                    emptyList()
                }
            }

            return accounts
        }

    /**
     * The duplicate check uses contains, so it matches by equals. An account already in the list
     * is not added a second time and nothing is written.
     */
    override fun addAccount(account: Account) {
        val clone = accounts.toMutableList()
        if (!accounts.contains(account)) {
            clone.add(account)
            saveAccounts(clone)
        }
    }

    /**
     * Marks the chosen account selected and clears selected on every other entry that is not equal
     * to it.
     */
    override fun selectAccount(account: Account, useSameAlias: Boolean) {
        val clone = accounts.toMutableList()

        account.selected = true
        clone.forEach { acc ->
            acc.selected = acc == account
        }
        // When useSameAlias is set, the stored selection is read again and its slot in the copy is
        // replaced by the new account. This happens before the copy is saved, so the read still
        // sees the previous selection.
        if (useSameAlias) {
            val previous = accounts.firstOrNull { it.selected }
            if (previous != null) {
                val index = clone.indexOf(previous)
                if (index > -1) {
                    clone[index] = account
                }
            }
        }

        saveAccounts(clone)
        // The keys the selected entry is rebuilt from go in first, so no setter below rebuilds it
        // half-updated (a blank server, a local account's group 0) into an entry the list drops.
        prefs.edit { putString("server", account.server).putString("group", account.localGroup.toString())
            .putString("operation_mode", if (account.type == Account.AccountType.LOCAL) "local" else "server") }
        setUsername(account.username)
        // If PhraseHasher.isSha1Hex accepts the account's phrase, it is stored as the host phrase
        // and the plain phrase is cleared. Otherwise, the plain phrase is stored and its
        // PhraseHasher.hashPhrase result becomes the host phrase. This must follow setUserPhrase,
        // because it reads the userPhrase that was just written.
        val hashed = PhraseHasher.isSha1Hex(account.userPhrase)
        setUserPhrase(if (hashed) "" else account.userPhrase)
        setHostUserPhrase(if (hashed) account.userPhrase else PhraseHasher.hashPhrase(userPhrase))
        // The server and port setters each rebuild the selected entry again, now with the username
        // and phrases already in place.
        server = account.server
        port = account.port
        prefs.edit {
            // The !! throws NullPointerException for an account that has no type.
            putString("operation_mode", when (account.type!!) {
                Account.AccountType.SERVER -> "server"
                Account.AccountType.LOCAL -> "local"
            })
        }
        refreshSelectedAccount()
        // Set last, through the validating setter. A local group of 0 is outside 1024..65534, so
        // it is stored as an empty string.
        group = account.localGroup.toString()
    }

    /**
     * Removes the first entry equal to the account. A missing account still causes the unchanged
     * list to be saved.
     */
    override fun removeAccount(account: Account) {
        val clone = accounts.toMutableList()
        clone.remove(account)
        saveAccounts(clone)
    }

    fun useLocalTileSource(): Boolean {
        return prefs.getBoolean("pref_local_map_use_local_tile_source", false)
    }

    /**
     * The stored code, "1" by default, is mapped through MapProvider.fromCode.
     */
    override fun getMapEngine(): MapProvider = prefs.getString("pref_local_map_engine", "1").let(MapProvider::fromCode)

    /**
     * Visible only when its flag is on and the lock is not "0", the setting that hides
     * credentials.
     */
    override val isCredentialsInputVisible: Boolean
        get() = prefs.getBoolean("credentials_input_visible", false) && prefs.getString("lock", "1") != "0"

    /**
     * The zone is kept per account prefix, so it follows the current server and port. It reads -1
     * when no zone has been stored.
     */
    override fun getChannelListZone(serverId: Int): Int = prefs.getInt(accountKeyPrefix(serverId) + "channel_list_zone", -1)

    override fun setChannelListZone(serverId: Int, zoneId: Int) {
        prefs.edit {
            putInt(accountKeyPrefix(serverId) + "channel_list_zone", zoneId)
        }
    }

    /**
     * Stored as text. A value that is missing or not numeric falls back to -60. The minimum signal
     * difference below does the same with 10.
     */
    override val fixedBeaconThreshold: Int
        get() = prefs.getString("pref_fixed_beacon_threshold", "-60")?.toIntOrNull() ?: -60

    override val fixedBeaconMinSignalDifference: Int
        get() = prefs.getString("pref_fixed_beacon_min_signal_difference", "10")?.toIntOrNull() ?: 10

    override var fixedBeaconLowBatteryThreshold: Int
        get() = prefs.getInt("pref_fixed_beacon_low_battery_threshold", 20)
        set(value) {
            prefs.edit().putInt("pref_fixed_beacon_low_battery_threshold", value).apply()
        }

    override var fixedBeaconLastSeenDaysThreshold: Int
        get() = prefs.getInt("pref_fixed_beacon_last_seen_days_threshold", 5)
        set(value) {
            prefs.edit().putInt("pref_fixed_beacon_last_seen_days_threshold", value).apply()
        }

    override fun getWebViewUri(): String {
        val uri = prefs.getString("srv_uri", "")
        return if (uri.isNullOrEmpty() && server.isEmpty()) {
            ""
        } else if (uri != null && uri.isNotEmpty()) {
            uri
        } else {
            "https://$server:4000"
        }
    }

    override fun setSrvUri(url: String) {
        prefs.edit {
            putString("srv_uri", url)
        }
    }

    /**
     * An unknown stored name makes valueOf throw IllegalArgumentException.
     */
    val mapLightingColor: AccountSettings.Color
        get() = prefs.getString("map_lighting_color", "DEFAULT")
            .let { AccountSettings.Color.valueOf(it ?: "DEFAULT") }

    var isMapCompassMode: Boolean
        get() = prefs.getBoolean("map_compass_mode", false)
        set(value) = prefs.edit { putBoolean("map_compass_mode", value) }

    var isMapGridMode: Boolean
        get() = prefs.getBoolean("map_grid_mode", false)
        set(value) = prefs.edit { putBoolean("map_grid_mode", value) }

    /**
     * Only the exact value "local" selects local mode. Both selectAccount and initialize rely on
     * this key.
     */
    override val isLocalMode: Boolean
        get() = prefs.getString("operation_mode", "server") == "local"

    fun userListSortKey(accountId: Int) = "${accountKeyPrefix(accountId)}user_list_sort_type"

    override fun userListSortOrder(accountId: Int): AccountSettings.SortOrder =
        AccountSettings.SortOrder.valueOf(prefs.getString(userListSortKey(accountId), "DEFAULT") ?: "DEFAULT")

    /**
     * The user list's sort order; the sort dialog edits it as its DEFAULT type.
     */
    fun getDefaultSortKey(accountId: Int): AccountSettings.SortOrder = userListSortOrder(accountId)

    /**
     * Writes the constant's name, which userListSortOrder reads back with valueOf.
     */
    fun setDefaultSortKey(accountId: Int, order: AccountSettings.SortOrder) =
        prefs.edit { putString(userListSortKey(accountId), order.name) }

    /**
     * The channel list's sort order; the sort dialog's DIALING and PTT types share it.
     */
    fun getSortKey(accountId: Int): AccountSettings.SortOrder = channelListSortOrder(accountId)

    fun setSortKey(accountId: Int, order: AccountSettings.SortOrder) =
        prefs.edit { putString(channelListSortKey(accountId), order.name) }

    /**
     * Builds a new store on each call. All of them share the same default SharedPreferences.
     */
    companion object {
        /**
         * A store over the default shared preferences of the context's application.
         */
        @JvmStatic
        fun instance(context: Context): PreferenceStore = PreferenceStore(context)

        /**
         * A key name formed from EnumNames.nameOf(1) with a "_ptt" suffix. msgKey below uses the
         * same prefix with "_msg".
         */
        @JvmField
        val pttKey: String = EnumNames.nameOf(1) + "_ptt"

        @JvmField
        val msgKey: String = EnumNames.nameOf(1) + "_msg"

        /**
         * The maintenance filters used when none are stored or a stored name cannot be read.
         */
        @JvmField
        val beaconMaintenanceFilters: Set<BeaconPlacementEvent> = setOf(
                BeaconPlacementEvent.MAINTENANCE,
                BeaconPlacementEvent.LOW_BATTERY,
                BeaconPlacementEvent.PLACED,
                BeaconPlacementEvent.NOT_PLACED
        )
    }


    /** The login screen asks for credentials when the credentials input is shown. */
    override val isInputRequired: Boolean
        get() = isCredentialsInputVisible

    /** Set by a successful login and cleared by clearLoginSuccessful. */
    override val isSignedIn: Boolean
        get() = prefs.getBoolean("login_successful", false)

    /**
     * Reads the same "username" key as userName. This is separate from "last_username".
     */
    override val username: String
        get() = userName

    /** The stored password is the user phrase. */
    override val password: String
        get() = userPhrase

    /**
     * Returns the plain phrase only, never the hashed one.
     */
    override fun password(): String = userPhrase

    /**
     * Password setters go through the phrase setters, so each one also rebuilds the selected
     * account.
     */
    override fun setPassword(password: String) = setUserPhrase(password)

    override fun setPasswordHash(passwordHash: String) = setHostUserPhrase(passwordHash)

    /** Local mode connects directly, with the group as its port. */
    override val isDirectMode: Boolean
        get() = isLocalMode

    override fun groupId(): String = group

    /**
     * Goes through the group setter, so a value outside 1024..65534 is stored as an empty string.
     */
    override fun setDirectGroup(group: String) {
        this.group = group
    }

    /** The group setter keeps only a valid port, so an empty group is an invalid one. */
    override val isDirectGroupValid: Boolean
        get() = group.isNotEmpty()

    /** Only server mode signs in with a password. */
    override val isPasswordRequired: Boolean
        get() = !isLocalMode

    override fun serverAddress(): String = server

    /** Lock "0" hides the credentials input and the settings. */
    override val isLockedDown: Boolean
        get() = isLockOff

    override val isServerLimited: Boolean
        get() = isLock2

    override val isCredentialsBlocked: Boolean
        get() = !isCredentialsInputVisible

    /** The user is still to be asked whether the password may be saved. */
    override fun isSavePasswordAllowed(): Boolean = isUserPhraseSaveAsk

    /** The user is still to be asked whether logs may be collected. */
    override fun isLogCollectingAllowed(): Boolean = isAllowLogAsk

    override fun isPasswordSaveEnabled(): Boolean = isUserPhraseSave

    override fun getLastServer(): String = server

    /** The update server is the REST gateway. */
    override fun getUpdatesUrl(): String = getWebViewUri()

    override fun getSavedUsername(): String = userName

    /**
     * Kept under its own key. No account method reads or writes it.
     */
    override fun getLastUsername(): String = prefs.getString("last_username", "") ?: ""

    override fun setLastUsername(username: String) {
        prefs.edit {
            putString("last_username", username)
        }
    }

    /**
     * Requires phrase saving to be on and either the plain or the hashed phrase to be non-blank.
     */
    override fun hasSavedCredentials(): Boolean = isUserPhraseSave && effectiveUserPhrase.isNotBlank()

    /**
     * True when the stored server no longer matches the selected account, as after an edit on the
     * settings screen, which writes the key without refreshing the account.
     */
    override fun isServerChanged(): Boolean = accounts.firstOrNull { it.selected }?.let { it.server != server } ?: false

    /**
     * Only the login-success flag is cleared. Phrases, accounts and connection keys stay as they
     * are.
     */
    override fun resetSession() {
        clearLoginSuccessful()
    }
}
