/*
 * Explains and requests background location access, then records the user's choice in the
 * AccountSettings preferences. Accept launches the system permission request below Android 11 and
 * starts PermissionsFixAccessActivity otherwise. The settings button opens the app details screen
 * below Android 10 and otherwise dismisses with don't-ask-again. The shared requestPending flag
 * blocks repeat requests until resetState clears it, which also removes the dialog through
 * DialogController.
 */
package com.norvivex.flex.app.permissions.background_location

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import app.connect.AppComponentHolder
import beacon.presenter.AccountSettings
import callbacks.PermissionCallback
import com.norvivex.flex.legacy.databinding.FragmentBackgroundLocationPermissionBinding
import dialog.DialogController
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import ptt3.MediaKeyFragment

internal class BackgroundLocationPermissionFragment : MediaKeyFragment(), KoinComponent {

    companion object {
        /**
         * Kept in the companion so the flag outlives any single fragment instance; the accept and
         * settings paths set it and only resetState clears it.
         */
        @Volatile
        private var requestPending: Boolean = false

        /**
         * Set when the screen is first opened, so it is shown at most once.
         */
        @Volatile
        var isRequested: Boolean = false

        // Clears the pending request flag and removes this dialog.
        fun resetState() {
            requestPending = false
            // The !! throws if AppComponentHolder has no instance yet.
            AppComponentHolder.instance!!.getComponent(DialogController::class.java)
                .removeDialog(BackgroundLocationPermissionFragment::class.java)
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses below depend on that
     * window.
     */
    private var binding: FragmentBackgroundLocationPermissionBinding? = null

    private val permissionManager: AccountSettings by inject()
    val locationManager: PermissionCallback by inject()

    /**
     * Registered at construction, as the Activity Result API requires before the fragment is
     * created; the result goes to onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBackgroundLocationPermissionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.acceptButton.setOnClickListener {
            onAcceptClick()
        }
        binding!!.declineButton.setOnClickListener {
            resetState()
        }
        binding!!.dontAskAgainButton.setOnClickListener {
            onGotoSettingsClick()
        }
    }

    private fun onAcceptClick() {
        // Ignores taps while an earlier request or settings visit is still pending.
        if (requestPending) {
            return
        }
        if (locationManager.isSupportLocationAllowedPermanently) {
            permissionManager.basePreferences.locationPermissionDeniedTime = 0
            permissionManager.basePreferences.locationWasAllowed = true
        }
        requestPending = true

        // Below Android 11 the runtime dialog is used directly; on 11 and up a separate activity
        // in its own task handles the request, and requestPending stays set until resetState runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            return
        }

        val intent = Intent(activity, PermissionsFixAccessActivity::class.java).apply {
            putExtra(PermissionsFixAccessActivity.EXTRA_TYPE_KEY, PermissionsFixAccessActivity.PERMISSION_TYPE_LOCATION_BACKGROUND)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        }
        startActivity(intent)
    }

    private fun onGotoSettingsClick() {
        // only for android 9 and lower
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestPending = true
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:${requireActivity().packageName}".toUri()))
            return
        }
        dismiss(true)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPermissionResult(isGranted: Boolean) {
        // The grant result is not used; a false rationale flag after the request, as when further
        // prompts are blocked, dismisses with don't-ask-again.
        dismiss(!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
    }

    private fun dismiss(dontAskAgain: Boolean) {
        permissionManager.locationPermissionBackgroundDismissed = true
        if (dontAskAgain) {
            permissionManager.disableBackgroundLocationDialog()
        }
        resetState()
    }
}
