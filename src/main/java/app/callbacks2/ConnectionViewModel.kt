/*
 * Drives a connection and login screen. On creation it reads the current connection status and
 * does one of three things: marks the UI as connected, arms a 30-second connecting timeout, or
 * routes to sign-in, optionally after a user config file lookup. Sign-in runs a version check
 * through VersionManager. Routing ends in a dialog event or in startMainActivity, which builds a
 * connect intent and starts the service. After routing, the view model listens for connection
 * changes; each change re-arms the timeout, and from the second change on, updateUi maps the
 * status to a ConnectionState that sets loading, errors, reconnect timers or logout.
 */
package app.callbacks2

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callbacks3.VersionErrorFallback
import app.channel.ChannelManager
import app.connect.ServiceFacade
import app.connection3.ConnectErrorMapper
import app.connection3.ConnectionInfo
import app.connection3.ConnectionListener
import app.connection3.ConnectionManager
import app.dispatch6.PermissionChecker
import app.dispatch6.VersionManager
import app.events.ConsumableEvent
import app.feature3.FeatureHandle
import app.hotkey2.HotkeyReceiver
import app.koin.KoinHolder
import app.menu.PhraseHasher
import app.rx.SchedulerProvider
import app.ui.TypedLiveData
import app.updates.RetrofitUpdatesRepository
import app.wire.WireUtils
import beacon.presenter.AccountSettings
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.ClientVariant
import app.crash.report
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import device.DeviceModels
import emergency2.EmergencyManager
import io.reactivex.Observable
import location2.LocationSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import logging.logd
import logging.logi
import logging.logw
import util.Disposables

/**
 * The constructor flags only steer the start route in initNavigation and routeOnStart. Every timer
 * result is moved to the main scheduler before it touches a MutableLiveData, because setting
 * .value is only allowed on the main thread.
 */
class ConnectionViewModel(
    application: Application,
    private val actionMain: Boolean,
    private val firstStart: Boolean,
    private val skipUpdateIfInstalled: Boolean,
    private val forceConnectByQrCode: Boolean,
    private val undefinedScreen: Boolean,
    private val serviceManagers: ServiceFacade,
    internal val settings: AccountSettings,
    private val schedulerProvider: SchedulerProvider,
    private val connectionStateMapper: LocationSource,
    private val connectionManager: ConnectionManager,
    private val channelRepository: ChannelManager?,
    private val userConfigFileUseCase: FileListUseCase,
    private val navigationEvents: FeatureHandle<EmergencyManager>,
    private val permissionController: PermissionChecker
) : AndroidViewModel(application),
    ConnectionListener,
    KoinHolder {

    /**
     * Set by onCredentialsAcquired to whether a last username is stored once the parsed
     * credentials have been written to settings.
     */
    val isCredentialsSaved = MutableLiveData<Boolean>()

    /**
     * Filled once by initNavigation with the privacy options the settings allow; it is an empty
     * list when neither option is allowed.
     */
    val allowedFlags = MutableLiveData<List<PrivacyPermission>>()

    // ----------------------------------------------------------------------------------------------
    // UI data states
    // ----------------------------------------------------------------------------------------------
    val uiState = MutableLiveData<ConnectionState>()

    /**
     * In this class only startSignIn writes it, with 6, when neither a last server nor an updates
     * URL is known.
     */
    val errorCode = MutableLiveData<Int?>()

    /**
     * String resource of the current error. startSignIn and updateUi reset it to null first, so a
     * stale message does not survive a new attempt.
     */
    val errorMessageRes = MutableLiveData<Int?>()

    /**
     * True while a version check or connection attempt is running. The subscription's terminate
     * hook, updateUi and logout set it back to false.
     */
    val isLoading = MutableLiveData<Boolean>()

    val secondaryErrorCode = MutableLiveData<Int?>()

    /**
     * Written together with userName only at the end of updateUi, and only when the settings
     * report that the server changed.
     */
    val serverAddress = MutableLiveData<String>()

    val userName = MutableLiveData<String>()
    // ----------------------------------------------------------------------------------------------

    // ----------------------------------------------------------------------------------------------
    // UI one time events
    // ----------------------------------------------------------------------------------------------
    val wrongCredentialsEvent = TypedLiveData<Unit>()

    /**
     * Fired by stopNorvivexService after the stop request has been sent to the service.
     */
    val stopServiceEvent = TypedLiveData<Unit>()

    /**
     * Carries a dialog id for the screen; in this class handleConnectionEvent posts 7 and 9.
     */
    val showDialogEvent = TypedLiveData<Int>()
    // ----------------------------------------------------------------------------------------------

    // ----------------------------------------------------------------------------------------------
    // Disposables
    // ----------------------------------------------------------------------------------------------
    private var configDisposable: Disposable? = null

    /**
     * Holds at most one 30-second connecting timeout, because every add in
     * scheduleConnectingTimeout is preceded by clear.
     */
    private val connectionDisposables = CompositeDisposable()

    /**
     * Holds the running version check; startSignIn clears it before adding a new one.
     */
    private val loginDisposables = CompositeDisposable()

    /**
     * Pending 10-second reconnect started by updateUi in the RECONNECT case; a new one disposes
     * the old one first.
     */
    private var reconnectTimerDisposable: Disposable? = null

    /**
     * Username from the last accepted credentials string. startMainActivity uses it for one
     * connect and then blanks it, so later connects fall back to settings.
     */
    internal var pendingUsername: String = ""

    /**
     * Second choice for the account in startMainActivity after pendingUsername; it is blanked once
     * used.
     */
    private var pendingLogin: String = ""

    /**
     * Parsed form of a "server:username:password:port" string; only onCredentialsAcquired builds
     * it.
     */
    class Credentials(
        val server: String,
        val username: String,
        val password: String,
        val port: Int
    )

    // ----------------------------------------------------------------------------------------------
    // Koin
    // ----------------------------------------------------------------------------------------------
    private val flexService: Lazy<AppConfig2> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        /**
         * Resolved from Koin on first access under a lock, so init only resolves it on the
         * branches that read the flavor or the package name.
         */
        this@ConnectionViewModel.getKoin().get<AppConfig2>()
    }

    /**
     * Last status seen by onConnectionChanged. It is null until the first callback and again after
     * logout, so the change that follows only re-arms the timeout and does not call updateUi.
     */
    private var lastConnectionInfo: ConnectionInfo? = null

    init {

        logd {
            "init" +
                " firstStart=$firstStart" +
                " actionMain=$actionMain" +
                " autoLogin=${settings.isAutologin}" +
                " forceConnectByQrCode=$forceConnectByQrCode" +
                " skipUpdateIfInstalled=$skipUpdateIfInstalled" +
                " undefinedScreen=$undefinedScreen"
        }

        logd(FirstStartDialogLogger(this@ConnectionViewModel))

        initNavigation()
    }

    // ##############################################################################################
    // #                                  Initialize navigation                                     #
    // ##############################################################################################

    private fun initNavigation() {

        val list = ArrayList<PrivacyPermission>()

        if (settings.isSavePasswordAllowed()) {
            list.add(PrivacyPermission.ALLOW_SAVE_PASSWORD)
        }

        if (settings.isLogCollectingAllowed()) {
            list.add(PrivacyPermission.ALLOW_LOG_COLLECTING_AND_CRASHLYTICS)
        }

        // The list is always assigned, even when empty, so observers get a value on every
        // creation.
        allowedFlags.value = list

        val status = connectionManager.status

        logd(VerifyConnectionStateLog(status))

        val state = status.state

        // Branches are checked in order. Any Connecting or WaitingReconnect status that already
        // has visible channels is treated as connected, and any pending timeout is cancelled.
        when {

            state == ConnectionInfo.ConnectionState.Synchronised ||
                state == ConnectionInfo.ConnectionState.Connected -> {
                connectionDisposables.clear()
                uiState.value = ConnectionState.CONNECTED
            }

            state == ConnectionInfo.ConnectionState.WaitingReconnect &&
                channelRepository?.getVisibleChannels()?.isNotEmpty() == true -> {
                connectionDisposables.clear()
                uiState.value = ConnectionState.CONNECTED
            }

            state == ConnectionInfo.ConnectionState.Connecting &&
                channelRepository?.getVisibleChannels()?.isNotEmpty() == true -> {
                connectionDisposables.clear()
                uiState.value = ConnectionState.CONNECTED
            }

            // A null channelRepository makes this comparison false as well, so that case falls
            // through to the else branch below.
            state == ConnectionInfo.ConnectionState.Connecting &&
                channelRepository?.getVisibleChannels()?.isEmpty() == true -> {

                // Starts a timer for the first time.
                scheduleConnectingTimeout(status)

                // With state Connecting and no channels, updateUi yields CONNECTING: it sets
                // isLoading to true and then checks for a server change.
                updateUi(connectionInfo = status)
            }

            else -> {

                // && binds tighter than ||. For example, with firstStart=false, actionMain=false,
                // autologin on and no QR flag, the left part is true, so the screen stays manual.
                // With firstStart=true and autologin on, it is false and the sign-in route is
                // taken.
                if ((!firstStart && !actionMain || !settings.isAutologin) && !forceConnectByQrCode) {

                    // A logout with a real reason still goes through updateUi, which shows the
                    // error message and calls logout again.
                    if (status.state == ConnectionInfo.ConnectionState.Logout) {
                        if (status.reason != null && status.reason != ConnectionInfo.ConnectionReason.NoReason) {
                            updateUi(connectionInfo = status)
                        }
                    }

                    connectionDisposables.clear()

                    // DISCONNECTED is only published when the service is already running;
                    // otherwise uiState keeps no value.
                    if (serviceManagers.isRunning()) {
                        uiState.value = ConnectionState.DISCONNECTED
                    }
                } else {
                    if (!forceConnectByQrCode) {

                        val flavor = flexService.value.getFlavor()

                        val targetClient = ClientVariant.NORVIVEX_14

                        // Only flavors other than NORVIVEX_14 look for a user config file before
                        // routing.
                        if (!flavor.equals(targetClient.key, ignoreCase = true)) {

                            // Only one lookup may be in flight, because signInStarted and
                            // routeOnStart belong to a single lookup.
                            configDisposable?.dispose()

                            // A lookup failure becomes an empty path through onErrorReturnItem, so
                            // the error handler below is not reached for it. doOnComplete runs
                            // after the path is delivered. That means routeOnStart follows only
                            // when startSignIn has not already been called for a non-empty
                            // path.
                            var signInStarted = false

                            configDisposable = userConfigFileUseCase
                                .execute(
                                    FileListUseCase.Params.buildDefault(
                                        userConfigFileUseCase.directoriesProvider
                                    )
                                )
                                .onErrorReturnItem("")
                                .doOnComplete {
                                    // Proceed further in the flow
                                    if (!signInStarted) {
                                        routeOnStart()
                                    }
                                }
                                .subscribe(
                                    { configPath ->

                                        logd { "Config file path: $configPath" }

                                        // An empty path, including one produced by a failed
                                        // lookup, does not start sign-in, so doOnComplete then
                                        // routes instead.
                                        if (configPath.isNotEmpty()) {
                                            signInStarted = true
                                            startSignIn(forceShowDialog = false)
                                        }
                                    },
                                    { error ->
                                        logd { "Error: ${error.message}" }
                                    }
                                )
                        } else {
                            // The NORVIVEX_14 flavor and a QR-forced start skip the lookup and
                            // route at once.
                            routeOnStart()
                        }

                    } else {
                        routeOnStart()
                    }
                }
            }
        }

        // Registered last, so the listener's first callback comes after the start route has been
        // chosen; onCleared removes it.
        serviceManagers.registerObserver(this)
    }

    /**
     * The composites are disposed, not cleared, so anything added to them afterwards is disposed
     * at once. The reconnect timer is disposed here too, so connectServer never fires on a cleared
     * view model.
     */
    override fun onCleared() {

        logi { "onCleared" }

        configDisposable?.dispose()

        reconnectTimerDisposable?.dispose()

        connectionDisposables.dispose()

        loginDisposables.dispose()

        serviceManagers.unregisterObserver(this)
    }

    // ##############################################################################################
    // #                                   Public UI events                                         #
    // ##############################################################################################

    fun startSignIn(forceShowDialog: Boolean) {

        // Loading is raised before the early return below, and the pipeline's terminate hook
        // lowers it only when a check actually runs.
        errorMessageRes.value = null

        isLoading.value = true

        val lastServer = settings.getLastServer()

        val updateUrl = settings.getUpdatesUrl()

        logd(CheckLastVersionLog(updateUrl))

        // With forceShowDialog=true the check runs even with no known server or updates URL. The
        // repository then gets whatever URL the settings hold, possibly empty.
        if (!forceShowDialog && lastServer.isEmpty() && updateUrl.isEmpty()) {
            errorCode.value = 6
            return
        }

        val updatesRepository =
            RetrofitUpdatesRepository(updateUrl, ProgressListener(this))

        // Four dependencies come straight from Koin; only the updates repository is built here,
        // bound to the current updates URL.
        val versionManager = VersionManager(
            KoinHolder.requireKoin().get(),
            updatesRepository,
            KoinHolder.requireKoin().get(),
            KoinHolder.requireKoin().get(),
            KoinHolder.requireKoin().get()
        )

        // Drop a previous version check before starting a new one
        loginDisposables.clear()

        // Errors from getLastVersion go first to VersionErrorFallback. Results are observed on the
        // main scheduler, because the hooks and consumers write LiveData.
        loginDisposables.add(
            versionManager.getLastVersion()
                .onErrorResumeNext(VersionErrorFallback(this, versionManager, 5))
                .observeOn(schedulerProvider.mainScheduler())
                .doOnSubscribe {
                    isLoading.value = true
                }
                .doOnTerminate {
                    isLoading.value = false
                }
                .subscribe(
                    VersionCheckConsumer(this, forceShowDialog),
                    ResultCallbacks(this, 6),
                )
        )
    }

    // ----------------------------------------------------------------------------------------------
    // ConnectionListener
    // ----------------------------------------------------------------------------------------------

    override fun onConnectionChanged(connectionInfo: ConnectionInfo) {

        logi { "onConnectionStateChanged old=${lastConnectionInfo?.state} new=${connectionInfo.state} reason=${connectionInfo.reason}" }

        // The previous value is read before it is overwritten, so the check below can tell whether
        // this is the first callback after init or logout.
        val statusOld = lastConnectionInfo

        lastConnectionInfo = connectionInfo

        // Runs on every change, so any state other than Connecting or WaitingReconnect cancels the
        // pending timeout.
        scheduleConnectingTimeout(connectionInfo = connectionInfo)

        if (statusOld != null) {
            updateUi(connectionInfo = connectionInfo)
        }
    }

    fun startMainActivity() {

        logd { "connect" }

        val server = settings.server

        logd(HashPhraseLogMessage(this, settings))

        // Priority is pendingUsername, then pendingLogin, then the saved username, then the last
        // username. Each pending value is blanked after one use, so it drives only this connect.
        val account: String = if (!pendingUsername.isBlank()) {
            val res = pendingUsername
            pendingUsername = ""
            res
        } else if (!pendingLogin.isBlank()) {
            val res = pendingLogin
            pendingLogin = ""
            res
        } else {
            if (!settings.getSavedUsername().isBlank()) {
                settings.getSavedUsername()
            } else {
                settings.getLastUsername()
            }
        }

        // The account and the settings userName are passed separately, so a SHA-1 username kept
        // only in pendingUsername still reaches the intent.
        val intent = ConnectIntentBuilder
            .build(
                server,
                account,
                settings.userName,
                flexService.value.getPackageName()
            )

        // A null intent means nothing is started and no loading state is reset here.
        if (intent != null) {
            Disposables.startService(getApplication(), intent)
        }
    }

    // ##############################################################################################
    // #                                  Private methods                                           #
    // ##############################################################################################

    private fun scheduleConnectingTimeout(connectionInfo: ConnectionInfo?) {

        // A null status makes both comparisons false, so it cancels the timeout like any other
        // state.
        val isTarget = connectionInfo?.state == ConnectionInfo.ConnectionState.Connecting ||
            connectionInfo?.state == ConnectionInfo.ConnectionState.WaitingReconnect

        if (!isTarget) {
            connectionDisposables.clear()
            return
        }

        logd { "disconnectByConnectingTimeout state=$connectionInfo" }

        connectionDisposables.clear()

        // Each call restarts the full 30 seconds. For example, Connecting at t=0 and
        // WaitingReconnect at t=20 lead to logout at t=50 if no other state arrives, while
        // Connected at t=25 cancels it.
        connectionDisposables.add(
            Observable.timer(30, TimeUnit.SECONDS, schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe { logout() }
        )
    }

    // ##############################################################################################
    // #                              Internal Connection FSM helpers                               #
    // ##############################################################################################

    private fun handleConnectionEvent(event: AuthAction) {

        logd { "handleConnectionEvent event=$event" }

        // This maps each AuthAction to its side effect, and every route from the start flow, the
        // timers and credentials ends here.
        when (event) {
            AuthAction.SIGNIN -> startMainActivity()

            AuthAction.REQUEST_UPDATE_AND_SIGNIN -> {
                logd { "setupNavigation" }
                showDialogEvent.setTyped(ConsumableEvent(value = 7))
                isLoading.value = true
            }

            AuthAction.REQUEST_UPDATE_AND_SIGNIN_BY_QR_CODE -> {
                navigationEvents.post(DismissHandler)
                // The permissions screen's result 7 is the login screen's QR code sign-in.
                showDialogEvent.setTyped(ConsumableEvent(value = 7))
            }

            AuthAction.DISCONNECTED_BY_TIMEOUT -> {

                // The message is set before logout, and logout does not clear errorMessageRes, so
                // the message stays visible.
                errorMessageRes.value = R.string.connect_error_server_not_reachable

                logout()
            }

            AuthAction.GET_IDENTIFICATION_AND_RECOVER_USER_CONFIG -> {
                // Sign-in starts only when permissions are granted and the Google Play check is
                // false; otherwise dialog 9 is shown.
                if (permissionController.hasPermissions() && !WireUtils.isGooglePlay()) {
                    startSignIn(forceShowDialog = false)
                } else {
                    showDialogEvent.setTyped(ConsumableEvent(value = 9))
                }
            }

            AuthAction.SIGNOUT -> stopNorvivexService()

            // Nothing in the app posts CLOSE_APP.
            AuthAction.CLOSE_APP -> Unit
        }
    }

    private fun showConnectionError(connectionReason: ConnectionInfo.ConnectionReason) {

        // NoReason is shown as NoInternetConnection, so a disconnect without a cause still shows a
        // message; updateUi's CONNECTION_LOST case turns a null reason into NoReason before this
        // mapping.
        val reason =
            if (connectionReason == ConnectionInfo.ConnectionReason.NoReason) {
                ConnectionInfo.ConnectionReason.NoInternetConnection
            } else {
                connectionReason
            }

        errorMessageRes.value = ConnectErrorMapper.getConnectErrorResId(reason)
    }

    fun routeOnStart() {
        // && binds before ||, so the first branch is taken when actionMain and undefinedScreen are
        // both true, or when either of the other flags is set.
        if (actionMain && undefinedScreen || skipUpdateIfInstalled || forceConnectByQrCode) {
            handleConnectionEvent(event = AuthAction.SIGNIN)
        } else if (DeviceModels.matchesCurrentDevice(HotkeyReceiver.deviceNames)) {
            startMainActivity()
        } else {
            handleConnectionEvent(event = AuthAction.REQUEST_UPDATE_AND_SIGNIN)
        }
    }

    fun onCredentialsAcquired(stringCredentials: String, fromQrCode: Boolean) : Boolean {

        logw { "onCredentialsAcquired: fromQrCode=$fromQrCode" }

        // Example: srv:usr:pwd:1234

        val parts = stringCredentials.split(":").filter { s -> !s.isBlank() }

        // Blank segments are dropped after splitting, so "srv::usr:pwd:1234" still gives four
        // parts. Five non-blank parts, or a port such as "12a4", returns false before any setting
        // is written.
        val credentials = if (parts.count() == 4)

            Credentials(
                server = parts[0],
                username = parts[1],
                password = parts[2],
                port = parts[3].toIntOrNull() ?: return false
            )
        else null ?: return false

        // A username that is a SHA-1 hex string is not saved as the username. It is still kept as
        // pendingUsername and as the last username, so the next connect uses it.
        val isSha1Hex = PhraseHasher.isSha1Hex(credentials.username)

        settings.server = credentials.server
        settings.setUsername(if (isSha1Hex) "" else credentials.username)
        pendingUsername = credentials.username
        settings.setLastUsername(pendingUsername)

        // Password and port are written only when saving passwords is enabled, yet server and
        // usernames are always written.
        if (settings.isPasswordSaveEnabled()) {
            settings.setPassword(credentials.password)
            settings.port = credentials.port
        }

        // Because setLastUsername ran just above with a non-blank part, this is true after every
        // successful parse.
        isCredentialsSaved.value = !settings.getLastUsername().isBlank()

        // Credentials that did not come from a QR code are only stored; the caller decides what
        // happens next.
        if (fromQrCode) {
            handleConnectionEvent(event = AuthAction.REQUEST_UPDATE_AND_SIGNIN_BY_QR_CODE)
        }

        return true
    }

    private fun stopNorvivexService() {

        val app = getApplication<Application>()
        // The stop request goes out first, then the one-time event tells the UI.
        app.stopService(Intent(app.baseContext, NorvivexService::class.java))

        // Notify UI after initiating the shutdown
        stopServiceEvent.setTyped(ConsumableEvent(Unit))
    }

    fun connectServer() {

        // The connect is issued only from Dissconnected or Logout, so the 10-second reconnect
        // timer does nothing if the service has meanwhile moved to another state.
        val isServiceUnavailable = connectionManager.status.state == ConnectionInfo.ConnectionState.Dissconnected ||
            connectionManager.status.state == ConnectionInfo.ConnectionState.Logout

        logd { "connectServer state=${!isServiceUnavailable}" }

        if (!isServiceUnavailable) {
            return
        }

        isLoading.value = true

        // Connect
        handleConnectionEvent(event = AuthAction.SIGNIN)
    }

    internal fun logout() {

        logd { "tryToLogout" }

        // Clearing the last status means the next connection change only re-arms the timeout; the
        // pending reconnect timer is left running.
        lastConnectionInfo = null

        connectionDisposables.clear()

        // The session is reset before SIGNOUT stops the service.
        settings.resetSession()

        isLoading.value = false

        handleConnectionEvent(event = AuthAction.SIGNOUT)
    }

    /**
     * The status is mapped to a ConnectionState in a fixed order: Connecting with no channels,
     * then the autologin guard, then the manual guard, then a plain state mapping. Only CONNECTING
     * reaches the server-change check at the end.
     */
    private fun updateUi(connectionInfo: ConnectionInfo) {

        val reason = connectionInfo.reason

        errorMessageRes.value = null

        isLoading.value = false

        val isAutoLogin = settings.isAutologin

        val channelList = channelRepository?.getVisibleChannels()

        val channelListSize = channelList?.size ?: 0

        val model = run {

            val state = connectionInfo.state

            val isConnectingState = state == ConnectionInfo.ConnectionState.Connecting

            fun isIllegalAutologinState(): Boolean {
                // Illegal under autologin means Logout, WaitingReconnect, or Dissconnected or
                // ConnectionLost with a reason other than NoReason. Dissconnected with NoReason is
                // accepted.
                val acceptableState =
                    state != ConnectionInfo.ConnectionState.Logout &&
                        state != ConnectionInfo.ConnectionState.WaitingReconnect &&
                        (state != ConnectionInfo.ConnectionState.Dissconnected &&
                            state != ConnectionInfo.ConnectionState.ConnectionLost ||
                            reason == ConnectionInfo.ConnectionReason.NoReason)

                return !acceptableState
            }

            fun isIllegalStateForManualLogin(): Boolean {
                // Illegal for manual login means ConnectionLost, WaitingReconnect, or Logout with
                // a reason other than NoReason.
                val acceptableState =
                    state != ConnectionInfo.ConnectionState.ConnectionLost &&
                        state != ConnectionInfo.ConnectionState.WaitingReconnect &&
                        (state != ConnectionInfo.ConnectionState.Logout ||
                            reason == ConnectionInfo.ConnectionReason.NoReason)

                return !acceptableState
            }

            when {

                // Connecting and there are no channels yet
                isConnectingState && channelListSize == 0 -> ConnectionState.CONNECTING

                isAutoLogin && isIllegalAutologinState() -> {

                    // Example: autologin with ConnectionLost and NoInternetConnection gives
                    // RECONNECT, Logout with NoReason also gives RECONNECT, and Logout with
                    // ServerRejectWrongUsernameOrPassword gives DISCONNECTED.
                    if (isAutoLogin &&
                        (reason == ConnectionInfo.ConnectionReason.NoReason ||
                            reason == ConnectionInfo.ConnectionReason.ConnectionLost ||
                            reason == ConnectionInfo.ConnectionReason.UnexpectedErrorDuringConnection ||
                            reason == ConnectionInfo.ConnectionReason.NoInternetConnection
                            )
                    ) {
                        ConnectionState.RECONNECT
                    } else {
                        ConnectionState.DISCONNECTED
                    }
                }

                // Example: manual login with WaitingReconnect, or with Logout and a real reason,
                // gives CONNECTION_LOST, which shows an error but does not log out.
                !isAutoLogin && isIllegalStateForManualLogin() -> ConnectionState.CONNECTION_LOST

                else -> when (state) {

                    ConnectionInfo.ConnectionState.Synchronised -> ConnectionState.CONNECTED

                    ConnectionInfo.ConnectionState.Dissconnected,
                    ConnectionInfo.ConnectionState.Logout -> ConnectionState.DISCONNECTED

                    // Connected is still shown as CONNECTING here; only Synchronised reaches
                    // CONNECTED through updateUi.
                    ConnectionInfo.ConnectionState.Connecting,
                    ConnectionInfo.ConnectionState.Connected -> ConnectionState.CONNECTING

                    else -> {

                        // Any other state is reported and printed, then treated as DISCONNECTED,
                        // which goes on to log out.
                        val exception = IllegalStateException(
                            "Unsupported connectionState" +
                                " autoLogin=$isAutoLogin" +
                                " state=$connectionInfo" +
                                " channelSize=$channelListSize"
                        )

                        exception.report()

                        exception.printStackTrace()

                        ConnectionState.DISCONNECTED
                    }
                }
            }
        }

        logd { "updateUi state=${connectionInfo.state} reason=${connectionInfo.reason} autoLogin=${settings.isAutologin} model=$model" }

        when (model) {

            ConnectionState.CONNECTING -> isLoading.value = true

            ConnectionState.DISCONNECTED -> {

                // Under manual login, Logout with a real reason was already sent to
                // CONNECTION_LOST. So here a reason usually comes from Dissconnected, or from an
                // autologin case outside the four reconnect reasons.
                if (reason != null && reason != ConnectionInfo.ConnectionReason.NoReason) {
                    showConnectionError(connectionReason = reason)
                }

                // The wrong-credentials event is only raised when there are no saved credentials
                // to fall back on.
                if (!settings.hasSavedCredentials() &&
                    reason == ConnectionInfo.ConnectionReason.ServerRejectWrongUsernameOrPassword
                ) {
                    wrongCredentialsEvent.setTyped(ConsumableEvent(Unit))
                }

                // logout calls back into handleConnectionEvent, so this branch also stops the
                // service and fires stopServiceEvent.
                logout()
                return
            }

            ConnectionState.RECONNECT -> {

                logd(ReconnectStateLog(connectionInfo, this))

                // RECONNECT is only chosen when the reason equals one of four listed values, so
                // the reason is non-null here.
                showConnectionError(connectionReason = reason!!)

                reconnectTimerDisposable?.let { if (!it.isDisposed) it.dispose() }

                // A pending reconnect was disposed above, so only the latest one runs. After 10
                // seconds connectServer starts a connect only if the state is then Dissconnected
                // or Logout.
                reconnectTimerDisposable = Observable
                    .just(true)
                    .delay(10, TimeUnit.SECONDS, schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainScheduler())
                    .subscribe(
                        {
                            connectServer()
                        },
                        { err: Throwable -> err.printStackTrace() }
                    )
                return
            }

            ConnectionState.CONNECTED -> {
                logd(LoggedInAction)
                // Here uiState is set only for CONNECTED; the other states go through isLoading,
                // error messages or logout.
                uiState.value = ConnectionState.CONNECTED
                return
            }

            ConnectionState.CONNECTION_LOST -> {
                // A null reason becomes NoReason, which showConnectionError shows as the
                // no-internet message.
                val lostReason = reason ?: ConnectionInfo.ConnectionReason.NoReason
                logd(ConnectionLostLogMessage(lostReason))
                showConnectionError(connectionReason = lostReason)
                return
            }
        }

        // Only the CONNECTING case falls through to here; every other case returns above.
        if (settings.isServerChanged()) {
            serverAddress.value = settings.server
            userName.value = settings.userName
        }

    }
}
