/*
 * Forms a base fragment that implements PositionView by drawing floors, zones and a floor image on
 * a map view that subclasses supply. Both the map view and the floor drop list come from abstract
 * factories called in onViewCreated. Until then both fields are null and every view call does
 * nothing. Map operations act only when the view is the indoor MapView type; any other view type,
 * including the other MapView, is silently skipped. The floor image is loaded through an Rx chain
 * kept in a disposable set, which onPause clears before detaching the fragment from the indoor
 * presenter.
 */
package app.sort

import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.dialog.DrawMarker
import app.feature3.FeatureWrapper
import app.indoor5.IndoorFeature
import com.davemorrissey.labs.subscaleview.ImageSource
import com.norvivex.flex.features.indoor.data.model.SimplePoint
import com.norvivex.flex.features.indoor.presentation.ui_blocks.MapView
import com.norvivex.flex.features.indoor.presentation.ui_blocks.view_panel.IndoorDropList
import features.indoor.view.PositionView
import indoor.model.LocationWithLevel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import com.prisaza.dm.android.mapsdk.MapView as DmMapView

abstract class BaseMapFragment : Fragment(), PositionView {
    private var mapView: View? = null
    protected var dropList: IndoorDropList? = null
    /**
     * Time of the last accepted menu click, used for a 500 ms debounce.
     */
    protected var lastClickTime: Long = 0

    private val disposables = CompositeDisposable()
    protected val eventBus = FeatureWrapper(IndoorFeature::class.java)

    final override fun showFloors(data: Collection<LocationWithLevel>) {
        // An empty floor list also removes the drawn markers before the drop list gets the data.
        if (data.isEmpty()) clear()
        dropList?.setData(data)
    }

    final override fun moveToPoint(zoomLevel: Float, point: SimplePoint) {
        val p = PointF(point.x, point.y)
        mapView?.let { mapView ->
            when (mapView) {
                is MapView -> {
                    val currentScale = mapView.scale
                    // Uses exact float and point equality, so a scale of 2.0 with the same center
                    // skips the animation, but 2.0001 still animates.
                    if (currentScale == zoomLevel && mapView.center == p) return
                    // If the image is not ready yet, the animation is handed to an image event
                    // listener on the view instead of running now.
                    if (mapView.isReady) mapView.animateToPoint(zoomLevel, p)
                    else mapView.setOnImageEventListener(mapView.ReadyImageListener { mapView.animateToPoint(zoomLevel, p) })
                }
            }
        }
    }

    final override fun setProgressVisible(visible: Boolean) {
        // Map and drop list share one state; false uses GONE, so both views are removed from the
        // layout.
        val state = if (visible) View.VISIBLE else View.GONE
        mapView?.visibility = state
        dropList?.visibility = state
    }

    final override fun clear() {
        mapView?.let { mapView ->
            when (mapView) {
                is MapView -> {
                    // While an animation is running the markers are left as they are; the clear is
                    // skipped, not deferred.
                    if (!mapView.isAnimating.get()) {
                        mapView.markers.clear()
                        mapView.invalidate()
                    }
                }
            }
        }
    }

    /**
     * Called when loading the floor image fails, either in the Rx chain or while building it.
     */
    protected abstract fun onLoadError()

    /**
     * Each factory is called once per onViewCreated; either may return null, which turns the
     * related calls into no-ops.
     */
    protected abstract fun createDropList(): IndoorDropList?
    protected abstract fun createMapView(): View?

    override fun setTitle2(fileUri: String) {
        try {
            mapView?.let {
                when (it) {
                    is MapView -> {
                        // The emitted value is ignored; the chain only runs setImage on the main
                        // thread. Its errors are printed and reported through onLoadError. The catch
                        // below only sees failures while building the chain.
                        disposables.add(Observable.just(INITIAL_STATE)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ (mapView as MapView).setImage(ImageSource.uri(Uri.fromFile(File(fileUri)))) },
                                           { e -> e.printStackTrace(); onLoadError() }))
                    }

                    is DmMapView -> {

                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            onLoadError()
        }
    }

    final override fun showZones(markers: Collection<DrawMarker>) {
        mapView?.let {
            when (it) {
                is MapView -> {
                    // Replaces the whole marker set with the given zones.
                    it.markers.apply { clear(); addAll(markers) }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A click within 500 ms of the last accepted one returns false and does not move the
        // timestamp: clicks at 1000, 1300 and 1600 ms give true, false, true.
        if (System.currentTimeMillis() - lastClickTime < 500) return false
        lastClickTime = System.currentTimeMillis()
        return true
    }

    override fun onPause() {
        // Clearing here cancels any image load still in flight, so its callback cannot reach the
        // view after the pause.
        disposables.clear()
        // Detaches this fragment from the indoor feature's userPresenter through a fresh wrapper.
        FeatureWrapper(IndoorFeature::class.java).invoke {
            it.userPresenter.detachView(this@BaseMapFragment)
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The drop list is created before the map view.
        dropList = createDropList()
        mapView = createMapView()
    }

    companion object {
        /**
         * Only the value emitted to start the image load chain; nothing reads it.
         */
        private const val INITIAL_STATE = 0
    }
}
