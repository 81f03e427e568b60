/*
 * Hosts the location disclosure fragment and handles permission results arriving with request code
 * 1. onCreate inflates the layout and places ProminentDisclosureFragment in its frame. When a
 * result for code 1 arrives, each denied permission is logged, the view model is told to refresh
 * its location state, and the activity finishes whether or not anything was granted.
 */
package com.norvivex.flex.app.permissions

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Bundle
import app.observers.LocationPermissionViewModel
import app.observers.ProminentDisclosureFragment
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.ptt100.R
import logging.logDebug
import logging.logWarning
import download.replaceFrameLayoutFragment
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProminentDisclosureActivity : AppCompatActivity() {

    /**
     * Created lazily through Koin the first time the result callback uses it.
     */
    private val disclosureViewModel: LocationPermissionViewModel by viewModel()

    companion object LocationPermissionsHolder {
        val requiredPermissions: Array<String>
            get() {
                val sdkInt = Build.VERSION.SDK_INT
                // Each branch yields only ACCESS_FINE_LOCATION, so callers get the same
                // one-element array on every SDK level, built anew on each access.
                return when {
                    sdkInt >= Build.VERSION_CODES.R -> arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                    sdkInt == Build.VERSION_CODES.Q -> arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                    else -> arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prominent_disclosure)

        PreferenceStore(this)
        val prominentDisclosure = ProminentDisclosureFragment()

        replaceFrameLayoutFragment(
            R.id.frameLayout_prominentDisclosure,
            prominentDisclosure,
            ProminentDisclosureFragment.TAG
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        logDebug { "onRequestPermissionsResult" }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any other request code is only passed to super and leaves the activity open.
        when (requestCode) {
            1 -> {
                grantResults.indices.forEach {
                    if (grantResults[it] != PERMISSION_GRANTED) {
                        logWarning { "onRequestPermissionsResult: permission ${permissions[it]} is not granted" }
                    }
                }

                // Runs after the loop on grant and denial alike, so the view model re-reads state
                // either way.
                disclosureViewModel.refreshLocationState()
                finish()
            }
        }
    }
}
