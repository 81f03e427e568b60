package beacon.presenter

import com.norvivex.flex.AppLog
import com.norvivex.flex.dto.Account
import app.beacon.placement.BeaconPlacementEvent
import io.reactivex.Observable

/**
 * Settings and account state read and written by the presenter. Every member is abstract, so range
 * checks and null or empty handling belong to each implementation.
 */
interface AccountSettings {
    fun getUserName(): String
    fun isRememberCredentials(): Boolean
    fun getRetryLimit(): Int
    fun isAutoConnect(): Boolean
    fun getAccountType(): AppLog.AccountType
    fun setRetryLimit(limit: Int)
    fun isOfflineMode(): Boolean
    fun setUserName(userName: String)
    fun setPassword(password: String)
    fun setSelectedIndex(index: Int)
    fun getPassword(): Boolean
    fun getDeviceId(): String
    fun isNotificationsEnabled(): Boolean
    /**
     * Unit carries no value: each emission is only a signal.
     */
    fun requestRefresh(value: String): Observable<Unit>
    fun getLastServer(): String
    fun setRefreshIntervalSeconds(seconds: Int)
    fun isPinProtected(): Boolean
    fun getRecentServers(): List<String>
    fun isFirstRun(): Boolean
    fun isMapEnabled(): Boolean
    fun isVoiceEnabled(): Boolean
    fun getLocale(): String
    /**
     * T is inferred from defaultValue at the call site, so the caller picks the result type.
     */
    fun <T> getSettingOr(key: String, defaultValue: T): T
    fun isDebugMode(): Boolean
    fun getLabelFor(key: String): String
    fun getVolume(): Float
    fun isLocked(): Boolean
    fun setLocale(locale: String)
    fun getTimezone(): String
    fun isAutoSync(): Boolean
    fun setAccount(account: Account)
    fun isSyncPending(): Boolean
    fun getMaxItems(): Int
    fun isCompact(): Boolean
    fun getFavoriteIds(): Set<String>
    fun isHighContrast(): Boolean
    fun isFavorite(id: String): Boolean
    fun setTheme(theme: String)
    fun isTablet(): Boolean
    fun setShowHints(show: Boolean)
    fun clearCache()
    fun isAnimationsEnabled(): Boolean
    /**
     * The out projection lets callers pass a Set of any BeaconPlacementEvent subtype.
     */
    fun setPlacementEvents(events: Set<out BeaconPlacementEvent>)
    fun getScale(): Float
    fun getPageSize(): Int
    fun sortOrderFor(index: Int): SortOrder
    fun isAutoRotate(): Boolean
    fun isWifiOnly(): Boolean
    fun getCount(): Int
    fun isAvailable(): Boolean
    fun setCurrentAccount(account: Account)
    fun setNotificationsEnabled(enabled: Boolean)
    fun getEntryName(index: Int): String
    fun isEnabled(): Boolean
    fun isOnline(): Boolean
    fun getSummary(): String
    fun getEmail(): String
    fun hasToken(token: String): Boolean
    fun isReady(): Boolean
    fun isRegistered(): Boolean
    fun isSyncing(): Boolean
    fun isVisible(): Boolean
    fun isDirty(): Boolean
    fun isMuted(): Boolean
    fun isReadOnly(): Boolean
    fun toggleFlag(value: Boolean): Boolean
    fun isSilent(): Boolean
    fun getTitle(): String
    fun setDebugEnabled(enabled: Boolean)
    fun isSecureConnection(): Boolean
    fun setSortOrderIndex(index: Int)
    fun getColorIndex(): Int
    fun isSelected(): Boolean
    fun getPort(): Int
    fun getAccounts(): List<Account>
    fun getBaseUrl(): String
    fun getMapProvider(): AppLog.MapProvider
    fun isPaused(): Boolean
    fun isConnected(): Boolean
    fun setVibrate(vibrate: Boolean)
    fun setSoundEnabled(enabled: Boolean)
    fun isLogoutAllowed(): Boolean
    fun updateAccount(account: Account, flag: Boolean)
    fun getKey(): String
    fun resetState()
    fun setBrightness(brightness: Int)
    fun setNickname(nickname: String)
    /**
     * Returns events typed as the base BeaconPlacementEvent, unlike the covariant parameter of
     * setPlacementEvents.
     */
    fun getPendingEvents(): Set<BeaconPlacementEvent>
    fun isKnownServer(server: String): Boolean
    /**
     * Same generic shape as getSettingOr: T comes from defaultValue.
     */
    fun <T> getSettingOrDefault(key: String, defaultValue: T): T
    fun isMigrated(): Boolean
    fun clampValue(value: Int): Int
    fun getLabel(index: Int): String
    fun isAirplaneMode(): Boolean
    fun isHidden(): Boolean
    fun getRevision(): Int
    fun getTimeoutSeconds(): Int
    fun getSessionToken(): String
    fun setRevision(revision: Int)
    fun setSessionToken(token: String)
    fun isBlocked(id: String): Boolean
    fun isTrusted(): Boolean
    fun setAutoLogin(enabled: Boolean)
    fun isFlagSet(flag: Int): Boolean
    fun isExpired(): Boolean
    fun isLoaded(): Boolean
    fun reloadSettings()
    fun getRegion(): String
    fun isWarningShown(): Boolean
    fun isPendingSync(): Boolean
    fun setWindow(start: Int, end: Int)
    fun normalizeName(name: String): String
    fun isUnlocked(): Boolean
    fun saveSettings()
    fun setHost(host: String)
    fun isAlive(): Boolean
    fun isPrimary(): Boolean
    fun clearErrors()
    fun getServerUrl(): String
    fun getDisplayName(): String
    fun isSubscribed(): Boolean
    fun getLimit(): Int
    fun setDisplayName(name: String)
    fun sortOrderAt(index: Int): SortOrder

    enum class Color { DEFAULT, RED, GREEN, BLUE }
    /**
     * Reordering these constants changes their ordinals and their compareTo results.
     */
    enum class SortOrder { DEFAULT, ID_ASC, ID_DESC, AZ_ASC, AZ_DESC }
}
