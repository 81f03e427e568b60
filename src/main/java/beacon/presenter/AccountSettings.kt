package beacon.presenter

import com.norvivex.flex.AppLog
import com.norvivex.flex.dto.Account
import app.beacon.placement.BeaconPlacementEvent
import io.reactivex.Observable

/**
 * Settings and account state kept on the device; PreferenceStore implements it. Every member is
 * abstract, so range checks and null or empty handling belong to each implementation.
 */
interface AccountSettings {
    fun isFlagChecked(s: String): Boolean
    fun getApiVersion(defaultApiVersionString: String): String?
    var group: String
    val ptt2Group: String
    /** What the second PTT key of a headset does (the "ptt2_option" setting); null when none is chosen. */
    fun getPtt2Setting(): String?
    val userName: String
    fun setUsername(userName: String)
    var server: String
    fun getFontSize(): Int
    val audioPttAutoTest: Boolean
    val audioPttAutoTestSource: String
    val audioPttAutoTestPttDown: String
    val audioPttAutoTestPttUp: String
    fun markProminentDisclosureShown()
    var port: Int
    fun isPortValid(): Boolean
    fun alwaysReconnect(): Boolean
    val volumeLevel: Float
    val micVolumeLevel: Float
    val channelDigKb: Boolean
    fun accountKey(accountId: Int): String
    fun channelListSortKey(accountId: Int): String
    fun channelListSortOrder(accountId: Int): SortOrder
    fun getTtsFeatures(): Set<String>
    val eventSoundsPercent: Int
    val isEventSoundsEnabled: Boolean
    var soundSchemeOverride: AppLog.AccountType?
    val earphoneOptions: String
    val isLockOn: Boolean
    val isLockOff: Boolean
    val isLock2: Boolean
    val isLock2NotSet: Boolean
    fun contains(key: String): Boolean
    fun <T> getPreferenceValue(key: String, defaultValue: T): T?
    fun <T> getPreferenceOrDefault(key: String, defaultValue: T): T
    fun getTlsVersion(defaultVersion: String): String
    fun isFlagSet(key: String): Boolean
    fun isflagSet2(key: String): Boolean
    fun setFlag(key: String)
    fun setFlag2(key: String)
    /**
     * Whether a sensor check the user put off ("later") is pending; login passes it on to the main
     * screen, which asks again.
     */
    fun getStartFlag(): Boolean
    fun clearStartFlag()
    var boot: Boolean
    val bluetoothDeviceId: String
    var isAutologin: Boolean
    val orientation: String
    fun getFavorites(): List<String>
    val isUserPhraseSaveAsk: Boolean
    val isUserPhraseSave: Boolean
    val userPhrase: String
    val hUserPhrase: String
    val effectiveUserPhrase: String
    fun setHostUserPhrase(userPhrase: String)
    fun setUserPhrase(userPhrase: String)
    fun clearUserPhraseIfNotSaved()
    val isSensorCheckLogin: Boolean
    fun markSensorCheckLogin()
    fun clearSensorCheckLater()
    val isMicOpenAfterPttStartTone: Boolean
    val isRedundant: Boolean
    val isBlueparrott: Boolean
    val isAllowLog: Boolean
    val isAllowLogAsk: Boolean
    val isUseHwIntents: Boolean
    val isUsePoundAsPtt: Boolean
    val isUseVolumeDownAsPtt: Boolean
    fun isUseHwIntentsChannel(): Boolean
    fun isUseHwIntentsChannelReverse(): Boolean
    val isUseHwIntentsPtt: Boolean
    fun isUseHwIntentsSos(): Boolean
    fun isUseHwIntentsSosCancelAlarm(): Boolean
    fun isUseHwIntentsSosCancelPrealarm(): Boolean
    fun isUseHwIntentsPttAsSos(): Boolean
    /** Raising an own emergency is turned off on this device. */
    fun isEmergencyDisabled(): Boolean
    val isNameAliasEnabled: Boolean
    fun setNameAliasEnabled(enabled: Boolean)
    fun setEmcEnhanced(emcEnhanced: Boolean)
    /** Keeps the EMC server address the user entered. */
    fun saveEmcUrl(url: String)
    val isBringToForegroundOnPtt: Boolean
    /** Whether a held PTT is released when a full-duplex call starts. */
    val releaseOnCall: Boolean
    fun isHwIntentsEnabled(): Boolean
    val isRenraRexShowEmergency: Boolean
    val isRenraRexShowContext: Boolean
    fun isUseAudioEffectAec(): Boolean
    fun isUseAudioEffectAgc(): Boolean
    fun isUseAudioEffectNs(): Boolean
    fun isUseAudioEffectGsmDisableEvents(): Boolean
    fun isUseAudioEffectGsmDisableVoice(): Boolean
    fun isUseAudioSoundNVoiceSameOutput(): Boolean
    val isPttMediaButtonEnabled: Boolean
    fun isPttMediaButtonPttOrEm(): Boolean
    val isPttMediaButtonRsm1: Boolean
    fun isPttEmMediaButton(): Boolean
    fun setPttMediaButtonEnabled(enabled: Boolean)
    var floatingCallWidgetPositionX: Int
    var floatingCallWidgetPositionY: Int
    fun isMigrationComplete(accountId: Int): Boolean
    fun markMigrationComplete(accountId: Int)
    fun isShowBackgroundLocationDialog(): Boolean
    fun disableBackgroundLocationDialog()
    /** The user declined the background location request for now; the denial time is kept. */
    fun onAskAgain()
    /** The location permission's state: last denial time, whether it was allowed. */
    val basePreferences: com.norvivex.flex.BasePreferences
    /** Set whenever the background location screen is closed, whatever the answer. */
    var locationPermissionBackgroundDismissed: Boolean
    /** Keeps the country the server config names ("GB" key); null removes it. */
    fun setCountry(country: String?)
    fun renraRexEnabled(suppressed: Boolean): Boolean
    val shortcutsBlockBack: Boolean
    fun setShortcutsBlockBack(block: Boolean)
    fun getMaintenanceFilters(): Set<BeaconPlacementEvent>
    fun setMaintenanceFilters(maintenanceFilters: Set<BeaconPlacementEvent>)
    fun observePreference(key: String): Observable<Unit>
    val accounts: List<Account>
    fun addAccount(account: Account)
    fun selectAccount(account: Account, useSameAlias: Boolean)
    fun removeAccount(account: Account)
    fun getMapEngine(): AppLog.MapProvider
    val isCredentialsInputVisible: Boolean
    fun getChannelListZone(serverId: Int): Int
    fun setChannelListZone(serverId: Int, zoneId: Int)
    val fixedBeaconThreshold: Int
    val fixedBeaconMinSignalDifference: Int
    var fixedBeaconLowBatteryThreshold: Int
    var fixedBeaconLastSeenDaysThreshold: Int
    fun getWebViewUri(): String
    fun setSrvUri(url: String)
    val isLocalMode: Boolean
    fun userListSortOrder(accountId: Int): SortOrder

    // Login screen view of the stored credentials and connection mode.
    val isInputRequired: Boolean
    val isSignedIn: Boolean
    val username: String
    val password: String
    fun password(): String
    fun setPassword(password: String)
    fun setPasswordHash(passwordHash: String)
    val isDirectMode: Boolean
    fun groupId(): String
    fun setDirectGroup(group: String)
    val isDirectGroupValid: Boolean
    val isPasswordRequired: Boolean
    fun serverAddress(): String
    val isLockedDown: Boolean
    val isServerLimited: Boolean
    val isCredentialsBlocked: Boolean
    fun isSavePasswordAllowed(): Boolean
    fun isLogCollectingAllowed(): Boolean
    fun isPasswordSaveEnabled(): Boolean
    fun getLastServer(): String
    fun getUpdatesUrl(): String
    fun getSavedUsername(): String
    fun getLastUsername(): String
    fun setLastUsername(username: String)
    fun hasSavedCredentials(): Boolean
    fun isServerChanged(): Boolean
    fun resetSession()

    enum class Color { DEFAULT, RED, GREEN, BLUE }
    /**
     * Reordering these constants changes their ordinals and their compareTo results.
     */
    enum class SortOrder { DEFAULT, ID_ASC, ID_DESC, AZ_ASC, AZ_DESC }

    /**
     * The font size setting by name: getFontSize 1, 2 and 3 are small, medium and large; any other
     * value is the default.
     */
    val fontScale: FontScale
        get() = FontScale.values().getOrElse(getFontSize()) { FontScale.DEFAULT }

    enum class FontScale { DEFAULT, SMALL, MEDIUM, LARGE }

    /**
     * Whether channel search takes digits: the channel digit keyboard setting.
     */
    fun isNumericInput(): Boolean = channelDigKb

    /**
     * The channel list's stored sort order and its preference key for the given account.
     */
    fun getSortOrder(accountId: Int): SortOrder = channelListSortOrder(accountId)

    fun preferenceKey(accountId: Int): String = channelListSortKey(accountId)
}
