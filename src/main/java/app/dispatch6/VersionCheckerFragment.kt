/*
 * Runs the start-up version check screen by observing two view-model results and turning each into
 * UI changes, a permission request or a switch to another activity. forceDownloadResult is handled
 * first and decides whether this screen stays up or is left for login. versionResult then drives
 * download progress, installation or fallback navigation, and it reads forceDownloadResult's data,
 * so that data must already be present. binding is usable only between onCreateView and
 * onDestroyView.
 */
package app.dispatch6

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callbacks2.DispatchingClickListener
import app.callbacks2.MissedPermissionsDialogFragment
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.app.main.PermissionsActivity
import com.norvivex.flex.legacy.databinding.FragmentVersioncheckerBinding
import com.norvivex.flex.ptt100.R
import lifecycle.observe
import intents.IntentFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.ui.Resource
import app.ui.ResourceState
import toasts.showToastResId
import logging.log
import logging.logError
import logging.logInfo
import utils.showProgress

class VersionCheckerFragment : Fragment(), KoinComponent {

    /**
     * Koin creates the view model lazily on first access, so forceConnectByQrCode and
     * forceDownloadByVersionName must be set before onCreate, whose first line touches it; later
     * changes are not passed on.
     */
    val viewModel: VersionUpdateViewModel by viewModel {
        parametersOf(forceConnectByQrCode, forceDownloadByVersionName)
    }
    val appConfig: AppConfig2 by inject()
    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! below throws if it runs
     * outside that window.
     */
    var binding: FragmentVersioncheckerBinding? = null

    var forceConnectByQrCode: Boolean = false
    var forceDownloadByVersionName: Pair<Boolean, String?> = Pair(false, "")
    /**
     * Stays true until the first force-download result that carries data; it decides between
     * opening login and showing retry on an error.
     */
    var firstCheck = true

    override fun onCreate(savedInstanceState: Bundle?) {
        logInfo { "onCreate serviceStarted=${viewModel.isMockEnabled} forceConnectByQrCode=$forceConnectByQrCode forceDownloadByVersionName=$forceDownloadByVersionName" }
        super.onCreate(savedInstanceState)

        // Keeps this fragment instance, and its fields, across configuration changes while its
        // view is rebuilt.
        retainInstance = true

        if (viewModel.isMockEnabled) {
            openLoginActivity()
        } else {
            observe(viewModel.forceDownloadResult) { version ->
                version.setupGetLastVersion()
            }

            observe(viewModel.versionResult) { download ->
                download.setupDownloadAndInstallLastVersion()
            }
        }
    }

    /**
     * Builds the handler for the force-download result; a null resource does nothing, and data is
     * handled before message. Example: data (false, _) on the first check starts the start intent
     * with firstCheck true and finishes the activity, while (true, _) keeps this screen, shows the
     * download layout and checks permissions.
     */
    private val Resource<Pair<Boolean, String?>>?.setupGetLastVersion: () -> Unit
        get() {
            return {
                this?.run {
                    log(SetupGetLastVersionLog)

                    if (state == ResourceState.Loading) {
                        binding!!.loginProgressBar2.showProgress()
                    } else {
                        binding!!.loginProgressBar2.visibility = View.INVISIBLE
                    }

                    data?.run {
                        val (force, _) = this
                        if (force) {
                            initContentView()

                            setLoadingState(retry = false)

                            log { "setupGetLastVersion loading=${viewModel.initiallyIdle}" }

                            // The no-op callback means nothing more runs here when permissions are
                            // held; if any are missing, PermissionsActivity opens and its result
                            // arrives in onActivityResult.
                            checkPermissionsRequest(EmptyResultLambda)
                        } else {
                            log(OpenLoginSkipUpdateLog)

                            // The last flag is true only when the host activity was launched with
                            // ACTION_MAIN.
                            startActivity(
                                IntentFactory.createStartIntent(
                                    appConfig.getPackageName(),
                                    firstCheck,
                                    activity?.intent?.action == Intent.ACTION_MAIN
                                )
                            )
                            activity?.finish()
                        }

                        // Set after either branch, so a message in the same resource, or any later
                        // error, shows retry instead of opening login.
                        this@VersionCheckerFragment.firstCheck = false
                    }

                    message?.run {
                        log { "setupGetLastVersion firstCheck=$firstCheck" }

                        if (firstCheck) {
                            openLoginActivity()
                        } else {
                            setLoadingState(retry = true)
                        }
                    }
                }
            }
        }
    /**
     * Builds the handler for the latest-version result, where the second element of the data is
     * the latest version name.
     */
    private val Resource<Pair<String?, String>>?.setupDownloadAndInstallLastVersion: () -> Unit
        get() {
            return setup@{
                this?.run {
                    log(SetupDownloadLog)

                    // The indeterminate indicator shows only while loading at progress 0; at
                    // progress 40, for example, it hides and the determinate bar shows 40.
                    if (state == ResourceState.Loading && progress == 0) {
                        binding!!.loginProgressBar2.showProgress()
                    } else {
                        binding!!.loginProgressBar2.visibility = View.INVISIBLE
                    }

                    binding!!.loginProgressBar.progress = progress

                    data?.run {
                        val (_, lastVersion) = this

                        // An empty version name means there is nothing to install, so login opens
                        // and the return skips the message handling below.
                        if (lastVersion.isEmpty()) {
                            startActivity(IntentFactory.createLoginIntent(appConfig.getPackageName()))
                            activity?.finish()
                            return@setup
                        } else {
                            log { "setupDownloadAndInstallLastVersion forceConnectByQrCode=$forceConnectByQrCode" }

                            // Requires forceDownloadResult to hold data by now; otherwise the !!
                            // throws.
                            val (_, lastForceDownloadVersion) = viewModel.forceDownloadResult.value!!.data!!

                            // When isVersionNewer holds for the forced and latest version names,
                            // this result is passed on for installation and every activity in the
                            // task is finished.
                            if (viewModel.versionUpdateInteractor.isVersionNewer(
                                    lastForceDownloadVersion,
                                    lastVersion
                                )
                            ) {
                                log(InstallStartedLog)
                                // The downloaded package goes to the installer (or the device's own).
                                app.dispatch8.TaggedCallback(viewModel.versionUpdateInteractor, 27).accept(this)

                                activity?.finishAffinity()
                            } else {
                                // Otherwise the user sees a toast, the task is finished and a new
                                // screen starts: the force-connect login if forceConnectByQrCode
                                // is set, else the start intent with both flags false.
                                showToastResId(
                                    requireContext(),
                                    R.string.login_force_connect_message,
                                    0
                                )

                                activity?.finishAffinity()

                                if (forceConnectByQrCode) {
                                    startActivity(IntentFactory.createLoginIntentByForceConnect(appConfig.getPackageName()))
                                } else {
                                    startActivity(
                                        IntentFactory.createStartIntent(
                                            appConfig.getPackageName(),
                                            false,
                                            false
                                        )
                                    )
                                }
                            }
                        }
                    }

                    // The elvis branch runs only when message is null, because run returns Unit:
                    // an error shows retry, and no error shows the progress layout.
                    message?.run {
                        logError { "setupDownloadAndInstallLastVersion failed: $this" }

                        setLoadingState(retry = true)
                    } ?: setLoadingState(retry = false)
                }
            }
        }

    /**
     * Runs on every view creation and again when a forced update is found; it shows the logo and
     * version text and sets the retry layout's click handler.
     */
    @SuppressLint("DefaultLocale")
    fun initContentView() {
        log { "initContentView" }

        binding!!.topLogo.visibility = View.VISIBLE
        binding!!.aboutVersion.run {
            text = getString(R.string.version_pattern, getString(R.string.version))
            visibility = View.VISIBLE
        }

        // the application name label is shown only for some client variants
        if ("ptt100".equals("northwind", true)
            || "ptt100".equals("contoso", true)
            || "ptt100".equals("fabrikam", true)
            || "ptt100".equals("tailspin", true)) {
            binding!!.labelApplication.text =
                resources.getString(R.string.name_application, resources.getString(R.string.app_name))
            binding!!.labelApplication.visibility = View.VISIBLE
        }

        binding!!.layoutRetry.setOnClickListener(DispatchingClickListener(this, 24))
    }

    /**
     * Switches between two exclusive layouts: retry shown with the progress bar and its label
     * gone, or the reverse.
     */
    fun setLoadingState(retry: Boolean) {
        if (retry) {
            binding!!.layoutRetry.visibility = View.VISIBLE
            binding!!.loginProgressBar.visibility = View.GONE
            binding!!.labelDownloadApplication.visibility = View.GONE
        } else {
            binding!!.layoutRetry.visibility = View.GONE
            binding!!.loginProgressBar.visibility = View.VISIBLE
            binding!!.labelDownloadApplication.visibility = View.VISIBLE
        }
    }

    fun openLoginActivity() {
        log { "openLoginActivity" }

        startActivity(IntentFactory.createLoginIntent(appConfig.getPackageName()))
        activity?.finish()
    }

    /**
     * First stage of the permission flow: runs build at once if nothing is missing, otherwise
     * opens PermissionsActivity for a result under request code 10.
     */
    private fun checkPermissionsRequest(build: () -> Unit) {
        log(CheckPermissionsRequestLog)

        if (hasPermission()) {
            build()
        } else {
            startActivityForResult(
                Intent(requireContext(), PermissionsActivity::class.java),
                10
            )
        }
    }

    /**
     * Second stage, after PermissionsActivity returns: runs build if permissions are now complete,
     * otherwise shows the missing-permissions dialog on API 23 and above; below that nothing
     * happens.
     */
    fun checkPermissions(build: () -> Unit) {
        log { "checkPermissionsAndFinishIfCanceled" }

        if (hasPermission()) {
            build()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val dialog = MissedPermissionsDialogFragment()
            dialog.show(activity?.supportFragmentManager!!, "DialogPermissionFragment")
        }
    }

    /**
     * True only when getMissingPermissions returns null; this needs an attached context.
     */
    fun hasPermission(): Boolean = missingPermissions == null

    private val missingPermissions
        get() = PermissionsActivity.getMissingPermissions(requireContext())

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log { "onActivityResult requestCode=$requestCode" }

        super.onActivityResult(requestCode, resultCode, data)

        // Handles only request code 10, the one that checkPermissionsRequest uses; once
        // permissions are complete, the interactor is told they were granted.
        when (requestCode) {
            10 -> checkPermissions {
                viewModel.versionUpdateInteractor.onPermissionsGranted()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentVersioncheckerBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view reference because the retained fragment outlives its views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logInfo { "onViewCreated" }

        super.onViewCreated(view, savedInstanceState)

        initContentView()
    }

    companion object {
    }
}
