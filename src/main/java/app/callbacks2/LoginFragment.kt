/*
 * Drives the login screen: it picks and hosts a child credentials fragment, wires the screen's
 * buttons and view-model LiveData to observers, and sends sign-in through a permission check
 * before connecting. A login starts in attemptLogin, which validates the server or direct-mode
 * settings and the entered credentials and then opens PermissionsActivity with request 9. That
 * result comes back through onActivityResult, which connects once every permission is granted and
 * otherwise shows the missing-permissions dialog. The same method also takes QR scan results and
 * passes their contents to the view model as credentials. The fragment and the view model share
 * state through viewModel.settings and LiveData such as errorMessageRes.
 */
package app.callbacks2

import com.google.zxing.integration.android.IntentIntegrator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.menu.PhraseHasher
import app.ui.showToastResId
import app.wire.WireUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.symbol.emdk.EMDKResults
import com.norvivex.flex.AppConfig
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.app.main.arePermissionsGrantedLog
import com.norvivex.flex.app.main.PermissionsActivity
import com.norvivex.flex.dto.Account
import com.norvivex.flex.legacy.databinding.FragmentLoginBinding
import com.norvivex.flex.legacy.databinding.LogoBinding
import com.norvivex.flex.ptt100.R
import download.EventBus
import app.crash.BackgroundTask
import logging.Logger2
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import scanner.BarcodeScanner
import scanner.ScannerErrorListener
import util.Disposables as ServiceUtils
import unnamed.ActionClickListener
import unnamed.RouterClickListener
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import javax.net.ssl.SSLContext

class LoginFragment : Fragment(), ScannerErrorListener, KoinComponent {

  /**
   * These flags are read only when viewModel is first created, so they must be set before
   * onCreate; changing them later has no effect on the view model.
   */
  var firstStart = false
  var skipSplash = false
  var skipUpdateIfInstalled = false
  var forceConnectByQrCode = false
  var actionMain = false
  private var binding: FragmentLoginBinding? = null
  private var logoBinding: LogoBinding? = null
  private var scannerHelper: BarcodeScanner? = null
  private val connectionSettings: MainScreenProvider by inject()
  private val resourceSettings: AppConfig2 by inject()
  /**
   * The current flag values are passed as constructor parameters in this order, and the view model
   * is scoped to this fragment.
   */
  val viewModel: ConnectionViewModel by viewModel(owner = { ViewModelOwner.from(this) }) {
    parametersOf(actionMain, firstStart, skipUpdateIfInstalled, forceConnectByQrCode, skipSplash)
  }
  private val disposables = io.reactivex.disposables.CompositeDisposable()
  /**
   * Looks up the hosted child fragment by tag on each access, so it is null until onResume has
   * committed one and may change after a replacement.
   */
  private val credentialsFragment: PreferenceFragmentBase?
    get() = childFragmentManager.findFragmentByTag(PreferenceFragmentBase.TAG) as? PreferenceFragmentBase

  /**
   * The result returns to onActivityResult under the same code; attemptLogin passes 9, which leads
   * to connect(false).
   */
  private fun startPermissionsActivity(code: Int) {
    EventBus.logDebug { "checkPermissions" }
    val intent = Intent(requireContext(), PermissionsActivity::class.java)
    startActivityForResult(intent, code)
  }

  /**
   * Runs the action only when hasAllPermissions is true; otherwise it shows the dialog and drops
   * the action without queueing it.
   */
  private fun runWithPermissions(action: () -> Unit) {
    EventBus.logDebug { "checkPermissionsAndFinishIfCanceled" }
    if (hasAllPermissions) action() else showPermissionDialog()
  }

  /**
   * When WireUtils.isGooglePlay() is true, sign-in goes straight into onActivityResult's request-6
   * branch with resultCode -1, which equals Activity.RESULT_OK. Otherwise the view model starts
   * sign-in.
   */
  private fun connect(autoSignIn: Boolean) {
    EventBus.logDebug(CheckVersionUpdateLog())
    if (WireUtils.isGooglePlay()) {
      onActivityResult(6, -1, null)
    } else {
      viewModel.startSignIn(autoSignIn)
    }
  }

  /**
   * True only when getMissingPermissions returns null and, if
   * resourceSettings.isOverlayPermissionGranted() is true, AppConfig.hasOverlayPermission also
   * holds. When that flag is false, the overlay check is skipped.
   */
  private val hasAllPermissions: Boolean
    get() {
      EventBus.logDebug { "hasPermissions" }
      val context  = requireContext()
      val resourceSettings = resourceSettings
      EventBus.logDebug(arePermissionsGrantedLog)
      return PermissionsActivity.getMissingPermissions(context) == null && (!resourceSettings.isOverlayPermissionGranted() || AppConfig.hasOverlayPermission(context))
    }

  private fun startQrScan() {
    EventBus.logDebug { "qrLogin" }
    // Starts the ZXing scanner with orientation unlocked.
    IntentIntegrator(requireActivity()).apply {
      addExtra("SCAN_ORIENTATION_LOCKED", false)
      initiateScan()
    }
  }

  private fun showCredentials(
    username: String?,
    showFakePassword: Boolean,
    isDirectMode: Boolean,
    group: String?
  ) {
    EventBus.logDebug { "showCredentials username=$username, showFakePassword: $showFakePassword" }
    // A null group is passed as an empty string, and nothing happens if no child fragment is
    // attached.
    credentialsFragment?.fillCredentials(username, showFakePassword, isDirectMode, group ?: "")
  }

  /**
   * The when block and the later checks are not exclusive: a request can pass its branch and still
   * reach the resultCode check and the scan parsing.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    EventBus.logInfo { "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode }
    when (requestCode) {
      9 -> runWithPermissions { connect(false) }
      // Request 6 with permissions granted connects to the server. Otherwise it may show the
      // permission dialog and re-enables input through showProgressBar(false).
      6 -> if (hasAllPermissions) {
        EventBus.logDebug { "onActivityResult signing" }
        viewModel.connectServer()
      } else {
        if (resultCode != Activity.RESULT_OK && !hasAllPermissions) {
          showPermissionDialog()
        }
        showProgressBar(false)
      }
    }
    if (requestCode == 7) {
      EventBus.logDebug { "onActivityResult qr code signing" }
      runWithPermissions { connect(true) }
    }
    // Any result other than RESULT_OK re-enables input and skips scan parsing.
    if (resultCode != Activity.RESULT_OK) {
      showProgressBar(false)
      return
    }

    // parseActivityResult returns null for request codes that are not the scanner's, so only scan
    // results reach onCredentialsAcquired. A false return from it shows the QR error toast.
    IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.let { result ->
      viewModel.onCredentialsAcquired(result.contents, true).let {
          if (it) return

        context?.showToastResId(R.string.main_qr_error, Toast.LENGTH_SHORT)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    EventBus.logInfo { "onCreate  actionMain=$actionMain firstStart=$firstStart skipUpdateIfInstalled=$skipUpdateIfInstalled forceConnectByQrCode=$forceConnectByQrCode" }
    // Keeps this instance across configuration changes, so the observers registered with this as
    // owner stay for the fragment's whole life.
    setRetainInstance(true)
    viewModel.uiState.observe(this, LoginObserver(this, 1))
    viewModel.errorCode.observe(this, ResultObserver(this, 1))
    viewModel.serverAddress.observe(this, GroupObserver(this, 1))
    viewModel.userName.observe(this, CallbackObserver(this, 1))
    // The hardware scanner helper is created only when the manufacturer string matches; every
    // later use of it is null-checked.
    if (Build.MANUFACTURER.contains("Zebra Technologies")) {
      scannerHelper = BarcodeScanner(requireContext(), this)
    }
    // allowedFlags is observed for the fragment's lifetime, unlike the view-scoped observers set
    // in onViewCreated.
    viewModel.allowedFlags.observe(this, EventObserver(this, 0))
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.login_menu, menu)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentLoginBinding.inflate(inflater, container, false)
    logoBinding = LogoBinding.bind(binding!!.root)
    return binding!!.root
  }

  /**
   * Disposes subscriptions and releases the scanner only when the fragment itself is destroyed,
   * not when its view is.
   */
  override fun onDestroy() {
    EventBus.logInfo { "onDestroy" }
    disposables.dispose()
    scannerHelper?.destroy()
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The bindings are cleared with the view, so binding!! must only be used between onCreateView
    // and onDestroyView.
    binding = null
    logoBinding = null
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == R.id.qr_login) {
      startQrScan()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  override fun onPause() {
    EventBus.logInfo { "onPause" }
    // Stops scanning while paused; a null helper means no hardware scanner was created.
    if (scannerHelper != null) {
      scannerHelper!!.stop()
    }
    super.onPause()
  }

  override fun onResume() {
    EventBus.logInfo { "onResume" }

    val credentialsFragment = credentialsFragment
    // The existing child fragment is kept only when its type matches the setting: an input
    // fragment when isInputRequired is true, and any other type when it is false. Then only its
    // listener is rewired to this instance.
    if (credentialsFragment != null && (credentialsFragment is LoginCredentialsInputFragment) == viewModel.settings.isInputRequired) {
      credentialsFragment.listener = SignInListenerRelay(this)
    } else {
      val transaction = childFragmentManager.beginTransaction()
      val needInput = viewModel.settings.isInputRequired
      val error = viewModel.errorMessageRes.value
      val clickReference = SignInClickReference(this)
      // Otherwise the child fragment is replaced, and any pending error message resource is passed
      // to it as the "error_res" argument.
      val newFragment = (if (needInput) LoginCredentialsInputFragment() else LoginNoInputFragment())
        .also { frag ->
          frag.listener = SignInCallbackAdapter(clickReference)
          if (error != null) {
            val args = Bundle().apply { putInt("error_res", error) }
            frag.setArguments(args)
          }
        }
      transaction.replace(R.id.credentialsFrame, newFragment, PreferenceFragmentBase.TAG)
      transaction.commit()
    }
    EventBus.logDebug(ShowSavedUserLog)
    viewModel.settings.apply {
      // For a user who is not signed in, the saved username is prefilled, and a placeholder
      // password is shown whenever a non-blank password is saved.
      if (!isSignedIn) {
        showCredentials(
          username, !password().isBlank(), isDirectMode, groupId()
        )
      }
    }
    // If the named external package is installed, its service is started by class name; a missing
    // class or package is only printed.
    val pttApplication = requireActivity().packageManager.getInstalledApplications(0)
      .firstOrNull { it.packageName == "com.dfl.ptt" }
    if (pttApplication != null) {
      try {
        val context = requireActivity().createPackageContext("com.dfl.ptt", Context.CONTEXT_RESTRICTED)
        val intent = Intent().setClassName(context, "com.dfl.ptt.PttService")
        ServiceUtils.startService(requireContext(), intent)
      } catch (e: ClassNotFoundException) {
        e.printStackTrace()
      } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
      }
    }
    // The first matching setting wins, so locked-down beats direct mode, and so on. If none match,
    // the buttons keep their current visibility.
    if (viewModel.settings.isLockedDown) {
      binding!!.settingsButton.visibility = View.INVISIBLE
      binding!!.qrButton.visibility = View.INVISIBLE
    } else if (viewModel.settings.isDirectMode) {
      binding!!.settingsButton.visibility = View.VISIBLE
      binding!!.qrButton.visibility = View.INVISIBLE
    } else if (viewModel.settings.isServerLimited) {
      binding!!.settingsButton.visibility = View.VISIBLE
      binding!!.qrButton.visibility = View.VISIBLE
    } else if (viewModel.settings.isCredentialsBlocked) {
      binding!!.settingsButton.visibility = View.VISIBLE
      binding!!.qrButton.visibility = View.VISIBLE
    }
    super.onResume()
    // The orientation value from the settings is applied to the host activity on every resume.
    requireActivity().requestedOrientation = viewModel.settings.orientation.toInt()
    try {
      val sslParameters = SSLContext.getDefault().defaultSSLParameters
      for (protocol in sslParameters.protocols) {
        EventBus.logDebug(TlsProtocolLog(protocol))
      }
      // Each enabled TLS protocol is logged. If TLSv1.2 is not enabled while the config asks for
      // newer TLS, a warning toast is shown.
      if (!sslParameters.protocols.contains("TLSv1.2") && resourceSettings.isTlsNew()) {
        context?.showToastResId(R.string.device_not_support_newtls, Toast.LENGTH_LONG)
        EventBus.logDebug(TlsUnsupportedLog)
      }
    } catch (e: NoSuchAlgorithmException) {
      if (Logger2.crashReportingEnabled) {
        FirebaseCrashlytics.getInstance().recordException(e)
      }
      val fileLogger = Logger2.logWriter
      val writer = fileLogger.writer
      if (writer != null) {
        writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e))
        fileLogger.close()
        fileLogger.rotate()
        val writerThread = Thread(BackgroundTask(fileLogger, e, 0))
        fileLogger.rotateThread = writerThread
        writerThread.start()
        fileLogger.bytesWritten = 0L
      }
      e.printStackTrace()
    }
  }

  override fun onStop() {
    EventBus.logInfo { "onStop" }
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    EventBus.logInfo { "onViewCreated" }
    super.onViewCreated(view, savedInstanceState)
    if ( "ptt100".equals("northwind", ignoreCase = true)
         || "ptt100".equals("contoso", ignoreCase = true)
         || "ptt100".equals("fabrikam", ignoreCase = true)
         || "ptt100".equals("tailspin", ignoreCase = true)
    ) {
      binding!!.applicationLabel.text = resources.getString(R.string.name_application, resources.getString(R.string.app_name))
      binding!!.applicationLabel.visibility = binding!!.aboutVersion.visibility
    }
    binding!!.aboutVersion.setTypeface(WireUtils.boldTypeface)
    binding!!.aboutVersion.text = getString(R.string.version_pattern, getString(R.string.version))
    logoBinding?.topLogo?.setOnClickListener(SecondaryClickListener(this, 1))
    binding!!.qrButton.setOnClickListener(ActionClickListener(this, 2))
    binding!!.settingsButton.setOnClickListener(RouterClickListener(this, 1))
    // These observers use viewLifecycleOwner, so they detach when the view is destroyed and are
    // added again with each new view.
    viewModel.isLoading.observe(viewLifecycleOwner, LoginObserver(this, 0))
    viewModel.secondaryErrorCode.observe(viewLifecycleOwner, ResultObserver(this, 0))
    viewModel.errorMessageRes.observe(viewLifecycleOwner, CallbackObserver(this, 0))
    viewModel.wrongCredentialsEvent.observe(viewLifecycleOwner, GroupObserver(this, 0))
    viewModel.stopServiceEvent.observe(viewLifecycleOwner, BindingObserver(this, 1))
    viewModel.showDialogEvent.observe(viewLifecycleOwner, DispatchObserver(this, 1))
  }

  private fun showProgressBar(connecting: Boolean) {
    EventBus.logDebug { "showProgressBar connecting=$connecting" }
    // Input is disabled while connecting and enabled again when false is passed.
    credentialsFragment?.setInputEnabled(!connecting)
  }

  private fun showPermissionDialog() {
    EventBus.logDebug { "showMissedPermissionsDialog" }
    // Runtime permissions only exist from API 23, so below that no dialog is shown. The fragment
    // must still be attached, because of the !!.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
    MissedPermissionsDialogFragment().show(activity?.supportFragmentManager!!, "DialogPermissionFragment")
  }

  override fun onEmdkFailure(results: EMDKResults) {
    // Scanner failures are only logged; login continues without hardware scanning.
    EventBus.logWarning { "onScannerError " + results.statusString }
  }

  companion object {
    @JvmField
    val TAG: String = LoginFragment::class.java.simpleName

    /**
     * Validates settings and input in a fixed order. Each failure sets errorMessageRes, logs out
     * and returns. Only on success does it request permissions with code 9.
     */
    @JvmStatic
    fun attemptLogin(
      fragment: LoginFragment,
      username: String?,
      password: String?,
      group: String?
    ) {
      val viewModel = fragment.viewModel
      val settings = viewModel.settings
      // Outside direct mode, a nonzero port and a non-blank server address are both required.
      val canConnect = if (!settings.isDirectMode) {
        val hasPort = settings.port != 0
        val hasAddress = !settings.serverAddress().isBlank()
        EventBus.logDebug(ConnectionConfigLogMessage(hasPort, hasAddress))
        if (hasPort && hasAddress) {
          true
        } else {
          viewModel.errorMessageRes.value = R.string.connect_error_server_not_reachable
          viewModel.logout()
          false
        }
      } else {
        // A group id that is not a number parses as 0; for example, "abc" gives 0, which must then
        // be in LOCAL_GROUP_AVAILABLE_VALUES for the login to pass.
        val groupNumber = settings.groupId().toIntOrNull() ?: 0
        val isWifiAvailable = groupNumber in Account.LOCAL_GROUP_AVAILABLE_VALUES
        EventBus.logDebug(ConnectionCheckMessage(isWifiAvailable))
        if (!isWifiAvailable) {
          viewModel.errorMessageRes.value = R.string.connect_error_no_wifi
          viewModel.logout()
        }
        isWifiAvailable
      }
      if (!canConnect) return

      // The username is stored before it is validated, with null stored as "".
      settings.setUsername(username ?: "")
      if (settings.isDirectMode && group != null) {
        settings.setDirectGroup(group)
      }
      val passwordBlank = password == null || password.isBlank()
      // Branch order matters: direct mode skips every password rule once the username and direct
      // group are valid.
      val proceed = when {
        username == null || username.isBlank() -> {
          viewModel.errorMessageRes.value = R.string.connect_error_username_empty
          viewModel.logout()
          false
        }
        settings.isDirectMode && !settings.isDirectGroupValid -> {
          viewModel.errorMessageRes.value = R.string.connect_error_wrong_direct_group
          viewModel.logout()
          false
        }
        settings.isDirectMode -> true
        // A required password fails only when both the saved and the entered passwords are blank.
        settings.isPasswordRequired && settings.password().isBlank() && passwordBlank -> {
          viewModel.errorMessageRes.value = R.string.connect_error_password_empty
          viewModel.logout()
          false
        }
        // a saved password is reused when the entered one is blank
        settings.isPasswordRequired && !settings.password().isBlank() && passwordBlank -> true
        // This checks isEmpty rather than isBlank, so a saved password of only spaces does not
        // fail here and falls through to the next branch, which returns true.
        passwordBlank && settings.password().isEmpty() -> {
          viewModel.errorMessageRes.value = R.string.connect_error_password_empty
          viewModel.logout()
          false
        }
        passwordBlank -> true
        else -> {
          val newPassword = password!!
          // An entered password that PhraseHasher.isSha1Hex accepts clears the stored plain
          // password; otherwise the password is stored as entered. Its hash is stored in both
          // cases.
          settings.setPassword(if (PhraseHasher.isSha1Hex(newPassword)) "" else newPassword)
          settings.setPasswordHash(PhraseHasher.hashPhrase(newPassword))
          true
        }
      }

      if (proceed) {
        fragment.startPermissionsActivity(9)
      }
    }
  }
}
