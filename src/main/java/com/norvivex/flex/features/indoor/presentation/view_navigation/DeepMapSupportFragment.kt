/*
 * Hosts a MapView created in onCreateView and forwards the fragment's lifecycle callbacks and
 * saved state to it. The view exists only between onCreateView and onDestroyView, where it is set
 * back to null. Each forwarding call therefore uses a safe call and does nothing outside that
 * window. Map loading goes through loadMapFromDataPackage, which only acts once the view has been
 * created.
 */
package com.norvivex.flex.features.indoor.presentation.view_navigation

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.prisaza.dm.android.mapsdk.MapView

/**
 * A Fragment-Version of the [com.prisaza.dm.android.mapsdk.MapView].
 */
class DeepMapSupportFragment : Fragment() {
    var mapView: MapView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mapView is only created in onCreateView, so this does nothing unless the field was
        // assigned from outside before this point.
        mapView?.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        mapView = MapView(requireContext())
        return mapView!!.also { it.onCreate(savedInstanceState) }
    }

    override fun onDestroyView() {
        // The ready delegate is cleared before destroy, and the field is nulled afterwards, so any
        // later callback skips the map.
        mapView?._readyDelegate = null
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        mapView?.onPause()
        // drop the map view held in the data init task's thread-local
        mapView?.dataInitTask?.mapViewThreadLocal?.remove()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    /**
     * A null or empty URI loads through loadAsync and any other value through
     * loadAsyncDataPackage; passing the emptiness check implies the URI is non-null for the !!
     * operator.
     */
    fun loadMapFromDataPackage(dataPackageUri: String?, readyDelegate: MapView.ReadyDelegate?) {
        if (mapView != null) {
            if (TextUtils.isEmpty(dataPackageUri)) {
                mapView?.loadAsync(readyDelegate)
            } else {
                mapView?.loadAsyncDataPackage(dataPackageUri!!, readyDelegate)
            }
        }
    }
}
