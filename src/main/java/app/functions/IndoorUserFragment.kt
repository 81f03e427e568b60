/*
 * Hosts the user's indoor map screen: a zoomable image view and a level drop list, handed to the
 * base map fragment through createMapView and createDropList. Lifecycle callbacks, menu actions
 * and map scale or center changes are forwarded to the feature's userPresenter through
 * eventBus.withFeature. The view binding exists only between onCreateView and onDestroyView. The
 * presenter is bound in onResume and its view disposables are cleared in onDestroyView. The
 * presenter drives the view-state setters here, and setNavigating decides whether the training
 * menu item shows.
 */
package app.functions

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.GpsPermissionDialog
import app.sort.BaseMapFragment
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.norvivex.flex.features.indoor.data.model.SimplePoint
import com.norvivex.flex.features.indoor.presentation.ui_blocks.view_panel.IndoorDropList
import com.norvivex.flex.legacy.databinding.FragmentIndoorUserBinding
import com.norvivex.flex.ptt100.R
import app.feature3.ItemDetailsSource
import download.EventBus
import features.indoor.view.IntentStatusView
import indoor.model.LocationWithLevel
import unnamed.ActionClickListener

class IndoorUserFragment : BaseMapFragment(), IntentStatusView, ItemDetailsSource {

    /**
     * Non-null only from onCreateView until onDestroyView. The binding!! uses throw if they run
     * outside that window.
     */
    private var binding: FragmentIndoorUserBinding? = null

    /**
     * Written by setNavigating and read by onPrepareOptionsMenu to show or hide the training item.
     */
    private var trainingEnabled = false;

    override fun onLoadError() {
        eventBus.withFeature {
            it.userPresenter.feature.notifyUserCase.showMessage(R.string.map_not_found)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feature_indoor_user, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
        // invoked.
        setHasOptionsMenu(true)

        binding = FragmentIndoorUserBinding.inflate(inflater, container, false)

        // The presenter is told the view exists here, but bindView waits for onResume, when the
        // drop list is ready.
        eventBus.withFeature { feature ->
            feature.userPresenter.onCreateBindView()
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the presenter's view disposables ends subscriptions tied to this view before
        // binding is dropped.
        eventBus.withFeature { feature ->
            val presenter = feature.userPresenter
            EventBus.log { "onCreateUnbindView" }
            presenter.viewDisposables.clear()
        }

        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            // Every branch and any unlisted item fall through to return true, so each selection
            // counts as handled.
            R.id.action_indoor_training -> eventBus.withFeature {
                it.userPresenter.startTraining()
            }

            R.id.action_ind_refresh -> {
                eventBus.withFeature {
                    val presenter = it.userPresenter
                    // The auto-select flag is raised before refreshMapData runs, so it is already
                    // set when the refresh starts.
                    presenter.autoSelectLevel.set(true)
                    presenter.feature.mapDataCase.refreshMapData()
                }
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        eventBus.withFeature {
            it.userPresenter.onViewEvent(this@IndoorUserFragment)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The item may be absent, so a missing item is skipped rather than failing.
        val item = menu.findItem(R.id.action_indoor_training)
        item?.isVisible = trainingEnabled
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        eventBus.withFeature { feature ->
            feature.userPresenter.bindView(this@IndoorUserFragment, binding!!.userDroplist)
            binding!!.centerMapButton.setOnClickListener(ActionClickListener(feature, 11))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mapView = binding!!.mapView

        mapView.setOnStateChangedListener(ScaleStateListener())

        mapView.setMinimumScaleType(3)
        // PAN_LIMIT_INSIDE keeps the image from being panned off screen.
        mapView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE)

        // The maximum scale is 20, so a double tap zooms to half the maximum.
        mapView.setMaxScale(10F * 2)
        mapView.setDoubleTapZoomScale(10F)

        binding!!.userDroplist.showListOnly()
        // Shows a one-entry placeholder floor list titled with the no-location string, or an empty
        // title if resources are null.
        val noAnnLocation = requireContext().resources?.getString(R.string.indoor_no_location) ?: ""
        super.showFloors(EventBus.singletonListOf(LocationWithLevel(title = noAnnLocation)))

        // In landscape the drop list takes half the display width. For example, 2400 px gives 1200
        // px. With no activity or display the layout is left as it is.
        val display = activity?.windowManager?.defaultDisplay
        val point = Point()
        if (display != null) {
            display.getSize(point)
            val width = point.x
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val layoutParams = binding!!.userDroplist.layoutParams as ConstraintLayout.LayoutParams

                layoutParams.width = (width / 2)

                binding!!.userDroplist.layoutParams = layoutParams
            }
        }
    }

    override fun setLevelsVisible(visible: Boolean) {
        // Hides only the list container, while setLevelSwitcherVisible hides the whole drop list.
        // GONE also removes the view from layout.
        dropList?.listContainer?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setLevelSwitcherVisible(visible: Boolean) {
        dropList?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setNavigating(navigating: Boolean) {
        trainingEnabled = navigating
        // Invalidating the menu makes onPrepareOptionsMenu run again with the new flag.
        activity?.invalidateOptionsMenu()
    }

    override fun setEnabledState(enabled: Boolean) {
        // Only a false value shows the GPS dialog, and confirming it backs out of the screen. A
        // true value does nothing.
        if (!enabled) {
            GpsPermissionDialog(object : GpsPermissionDialog.GpsDialogListener {
                override fun onConfirmed() {
                    activity?.onBackPressed()
                }
            }).show(parentFragmentManager, GpsPermissionDialog::class.java.name)
        }
    }

    override fun setRecording(recording: Boolean) {
        binding!!.mapRefreshProgress.visibility = if (recording) View.VISIBLE else View.GONE
    }

    override fun getTitle(): String {
        return "UserFragment"
    }

    override fun isExpandable(): Boolean {
        return false
    }

    override fun isSelectable(): Boolean {
        return true
    }

    /**
     * Returns null once the view is destroyed, because the binding is null then.
     */
    override fun createDropList(): IndoorDropList? {
        return binding?.userDroplist
    }

    override fun createMapView(): View? {
        return binding?.mapView
    }

    override fun handleIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Each call returns a new empty Bundle.
     */
    override fun getArguments2(): Bundle {
        return Bundle()
    }

    /**
     * Each callback sends one field and passes null for the other. A null center is dropped.
     */
    inner class ScaleStateListener : SubsamplingScaleImageView.OnStateChangedListener {
        override fun onScaleChanged(newScale: Float, origin: Int) {
            eventBus.withFeature {
                it.userPresenter.updateMapState(newScale, null)
            }
        }

        override fun onCenterChanged(newCenter: PointF?, origin: Int) {
            eventBus.withFeature { feature ->
                if (null != newCenter) {
                    feature.userPresenter.updateMapState(null, SimplePoint(newCenter.x, newCenter.y))
                }
            }
        }
    }
}
