/*
 * Runs a beacon placement screen that pairs a map with a bottom sheet of coordinate, note and
 * level fields and a list of actions. Debounced text watchers parse and validate what the user
 * types, then write it into the view model's edited beacon and notify it of the edit. The map
 * controller is built over the same view model, so map drags and selections and typed values meet
 * in one edited beacon. The MapView's lifecycle is forwarded from each fragment callback, with map
 * creation first in onViewCreated and destruction before the binding is cleared. Observers and
 * subscriptions are paired: those registered in onResume are dropped in onPause, and those made in
 * onViewCreated end in onDestroyView.
 */
package app.beacon.placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.accounts.DispatchingObserver
import app.accounts.ScreenObserver
import app.actions.BeaconEditViewModel
import app.actions.BeaconPlacementAction
import app.actions.UpdateLatitudeLog
import app.actions.UpdateLongitudeLog
import app.actions.UpdateNoteLog
import app.actions2.ActionDispatcher
import app.beacon.map.CameraRestoreCallback
import app.beacon.map.ViewStateObserver
import app.callbacks2.BaseKoinFragment
import app.callbacks2.SecondaryClickListener
import app.callbacks4.SwitchFunction
import app.connect.AppComponentHolder
import logging.logMessage
import app.core.setUpIcon
import app.crash3.Updatable
import app.config.ConfigHelper
import unnamed.SwitchDispatcher
import app.feature3.FeatureWrapper
import app.feature3.ItemDetailsSource
import app.map7.OverlayLayers
import app.menu.setPeekHeightAfterLayout
import app.menu.DebouncedTextWatcher
import org.koin.core.parameter.parametersOf
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import settings.SettingsStore
import app.ui.listeners.ConfirmDialog
import numbers.DoubleConverter
import app.viewmodel.ViewModelStoreHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.Mapbox
import com.norvivex.flex.legacy.databinding.FragmentBeaconPlacementBinding
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.AppLog.UserRole
import connection.ConnectionFeature
import java.text.DecimalFormat
import ui.PlaceholderSpinnerAdapter

/**
 * Also serves as an item details source whose title is its class name, with no expanding or
 * selecting.
 */
class BeaconPlacementFragment : BaseKoinFragment(), ItemDetailsSource {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the many non-null assertions below hold
     * only while the view exists.
     */
    private var binding: FragmentBeaconPlacementBinding? = null
    private var adapter: BeaconActionAdapter? = null
    /**
     * Messages subscription made in onViewCreated and disposed in onDestroyView.
     */
    private var subscription: Disposable? = null
    /**
     * Connection feature binding made in each onResume and disposed in the matching onPause.
     */
    private var resumeSubscription: Disposable? = null
    @JvmField
    internal var mapController: BeaconMapController? = null

    private var mapLayers: OverlayLayers? = null

    private var spinnerAdapter: PlaceholderSpinnerAdapter<String>? = null
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    /**
     * Ticks (one Long each) of a timer subscription that the screen's callbacks forward here;
     * watchers subscribe to it.
     */
    private val timerRelay: PublishSubject<Long> = PublishSubject.create()

    /**
     * These three flags decide in onPrepareOptionsMenu whether the two menu items stay and whether
     * the first is checked.
     */
    private var showNotPlacedVisible = false
    private var showNotPlaced = false
    private var maintenanceVisible = false
    private val uiScheduler: ActionDispatcher = ActionDispatcher.NUMERIC_STRING_EQUALITY

    /**
     * Builds the view model's injection parameters from the role argument: a Boolean for whether
     * the role is MAINTAINER, then the role's code as an Int. A missing role, a code of null or a
     * code such as "abc" that does not parse all give 0, while a code of "7" gives 7.
     */
    private val accessRightsProvider = {
        parametersOf(
            arguments?.getSerializable("beacon_placement_access_rights_args") as? UserRole ==
                    UserRole.MAINTAINER,
            (arguments?.getSerializable("beacon_placement_access_rights_args") as? UserRole)?.code?.toIntOrNull() ?: 0
        )
    }

    private val viewModelStoreProvider: () -> ViewModelStoreHolder = {
        ViewModelStoreHolder(viewModelStore)
    }

    /**
     * Not synchronized, so the view model is resolved on first access and that access is assumed
     * to come from one thread.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel(
            this,
            viewModelStoreProvider,
            BeaconEditViewModel::class,
            accessRightsProvider
        )
    }

    val viewModel: BeaconEditViewModel
        get() = viewModelLazy.value

    /**
     * Splits the space the bottom sheet leaves free so the camera centres in the visible map. When
     * the sheet is not collapsed its full measured height is used. For example, a content height
     * of 1000 and a sheet height of 400 give (1000 - 400) / 2 = 300, so top padding is 300 and
     * bottom padding is 300 + 400 = 700; integer division drops any odd pixel.
     */
    fun computeMapPadding(): CameraPadding {
        val behavior = bottomSheetBehavior
        val bottomSheetHeight = if (behavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            if (behavior?.peekHeight == BottomSheetBehavior.PEEK_HEIGHT_AUTO) {
                BottomSheetBehavior.PEEK_HEIGHT_AUTO
            } else {
                behavior?.peekHeight ?: BottomSheetBehavior.PEEK_HEIGHT_AUTO
            }
        } else {
            binding!!.bottomSheetRoot.height
        }
        val contentPadding = (binding!!.contentRoot.height - bottomSheetHeight) / 2
        return CameraPadding(top = contentPadding.toDouble(), bottom = (contentPadding + bottomSheetHeight).toDouble())
    }

    private fun setLatitudeError(error: Boolean) {
        // Setting the error to an empty string clears the message shown under the field.
        binding!!.latitudeLayout.error = if (error) {
            getString(R.string.beacon_placement_coordinate_error_lat)
        } else {
            ""
        }
    }

    private fun setLongitudeError(error: Boolean) {
        binding!!.longitudeLayout.error = if (error) {
            getString(R.string.beacon_placement_coordinate_error_lon)
        } else {
            ""
        }
    }

    /**
     * Outside edit mode the field is always marked valid and nothing is written.
     */
    private val latitudeWatcher = DebouncedTextWatcher(uiScheduler, { newLat: String ->
        val vm = viewModel
        logMessage(UpdateLatitudeLog(newLat))
        var valid = false
        if (vm.isEditing(false)) {
            // Text that does not parse, or that the converter rejects, leaves valid false, so the
            // error shows and the beacon keeps its old latitude.
            val doubleValue = newLat.toDoubleOrNull()?.let { DoubleConverter.toCoordinateOrNull(it) }
            if (doubleValue != null) {
                val selectedBeacon = vm.getEditedBeacon()
                // Writing only on a real change keeps onEditModeChanged from firing for retyped
                // identical values.
                if (selectedBeacon.position.lat != doubleValue) {
                    vm.setEditedBeacon(
                        selectedBeacon.copy(
                            position = selectedBeacon.position.copy(lat = doubleValue)
                        )
                    )

                    vm.onEditModeChanged()
                }
                // The range check runs after the write, so a value the converter accepts but that
                // lies outside -90..90 is stored while the error is shown.
                valid = doubleValue.isValidGpsLatitude()
            }
        } else {
            valid = true
        }
        setLatitudeError(!valid)
    })


    /**
     * Mirrors the latitude watcher for longitude, with the range -180..180 checked after the value
     * is stored.
     */
    private val longitudeWatcher = DebouncedTextWatcher(uiScheduler, { newLon: String ->
        val vm = viewModel
        logMessage(UpdateLongitudeLog(newLon))
        var valid = false
        if (vm.isEditing(false)) {

            val doubleValue = newLon.toDoubleOrNull()?.let { DoubleConverter.toCoordinateOrNull(it) }
            if (doubleValue != null) {
                val selectedBeacon = vm.getEditedBeacon()
                if (selectedBeacon.position.lon != doubleValue) {
                    vm.setEditedBeacon(
                        selectedBeacon.copy(
                            position = selectedBeacon.position.copy(lon = doubleValue)
                        )
                    )

                    vm.onEditModeChanged()
                }
                valid = doubleValue.isValidGpsLongitude()
            }
        } else {
            valid = true
        }
        setLongitudeError(!valid)
    })

    private val coordinateFormat = DecimalFormat("0.######")


    // Double.MIN_VALUE marks an unset coordinate
    private fun Double.isValidGpsLatitude(): Boolean {
        if (this == Double.MIN_VALUE) return false
        return this in -90.0..90.0
    }

    private fun Double.isValidGpsLongitude(): Boolean {
        if (this == Double.MIN_VALUE) return false
        return this in -180.0..180.0
    }

    /**
     * Unlike the coordinate watchers it has no scheduler and no edit mode check, so any differing
     * note is written to the edited beacon.
     */
    private val nameWatcher = DebouncedTextWatcher(null, { newName: String ->
        val vm = viewModel
        logMessage(UpdateNoteLog(newName))

        val selectedBeacon = vm.getEditedBeacon()
        if (selectedBeacon.note != newName) {
            vm.setEditedBeacon(selectedBeacon.copy(note = newName))

            vm.onEditModeChanged()
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or blank stored token falls back to the fixed literal.
        val mapboxToken =
            AppComponentHolder.getComponent(SettingsStore::class.java)?.getString("mbat")?.takeIf {
                !it.isBlank()
            }
                ?: "YOUR_MAPBOX_ACCESS_TOKEN"
        // Without a context nothing is set. An existing Mapbox instance only gets its token
        // replaced; otherwise the instance is created with the token.
        context?.let {
            if (Mapbox.hasInstance()) {
                Mapbox.setAccessToken(mapboxToken)
            } else {
                Mapbox.getInstance(it, mapboxToken)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feature_beacon_placement, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true)
        val binding = FragmentBeaconPlacementBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        latitudeWatcher.dispose()
        longitudeWatcher.dispose()
        nameWatcher.dispose()
        // Must run before the binding is cleared, as the map is reached through it.
        binding!!.map.onDestroy()
        subscription?.dispose()
        binding = null
        adapter = null
        spinnerAdapter = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding!!.map.onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both handled items return true to consume the click; any other item goes to the
            // superclass.
            R.id.beacon_placement_action_show_not_placed -> {
                viewModel.toggleNotDeployedVisibility()
                return true
            }

            R.id.beacon_placement_action_maintenance -> {
                viewModel.onDisplayMaintenanceDialog()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Undoes the observer added in onResume so repeated resumes do not stack observers.
        viewModel.filteredBeacons.removeObservers(viewLifecycleOwner)
        resumeSubscription?.dispose()
        binding!!.map.onPause()
        binding!!.map.getMapAsync(MapReadyDispatcher(this, 1))
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The show-not-placed item is removed when hidden; otherwise its check mark follows
        // showNotPlaced.
        if (!showNotPlacedVisible) {
            menu.removeItem(R.id.beacon_placement_action_show_not_placed)
        } else {
            menu.findItem(R.id.beacon_placement_action_show_not_placed)?.isChecked = showNotPlaced
        }
        if (!maintenanceVisible) menu.removeItem(R.id.beacon_placement_action_maintenance)
    }

    override fun onResume() {
        super.onResume()
        viewModel.filteredBeacons.observe(
            viewLifecycleOwner,
            DispatchingObserver(this, 3)
        )
        binding!!.map.getMapAsync(CameraRestoreCallback(this, 2))
        binding!!.map.onResume()
        // The cast gives null when the activity is not Updatable.
        resumeSubscription =
            FeatureWrapper(ConnectionFeature::class.java).bind(activity as? Updatable)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses safe calls because state can be saved when no view exists.
        binding?.map?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        binding!!.map.onStart()
    }

    override fun onStop() {
        // The map is stopped before the fragment's own onStop.
        binding!!.map.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The MapView must receive onCreate before any other lifecycle or getMapAsync call made
        // below.
        binding!!.map.onCreate(savedInstanceState)
        adapter = BeaconActionAdapter(this::onActionClick)
        binding!!.actionsList.setAdapter(adapter)
        binding!!.editButton.setUpIcon()
        binding!!.editButton.setOnClickListener(SecondaryClickListener(this, 5))
        bottomSheetBehavior = BottomSheetBehavior.from(binding!!.bottomSheetRoot)
        // Peek height is measured from the notch view once layout is done, then the sheet starts
        // expanded.
        binding!!.bottomSheetRoot.setPeekHeightAfterLayout(
            binding!!.bottomSheetNotch.id,
            bottomSheetBehavior!!
        )

        bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)

        // Enabling errors up front lets the watchers show and clear messages without the layout
        // changing size.
        binding!!.latitudeLayout.isErrorEnabled = true
        binding!!.longitudeLayout.isErrorEnabled = true
        binding!!.latitudeEdit.addTextChangedListener(latitudeWatcher)
        binding!!.longitudeEdit.addTextChangedListener(longitudeWatcher)
        binding!!.beaconNoteEdit.addTextChangedListener(nameWatcher)
        binding!!.beaconNoteEdit.onFocusChangeListener = SingleLineFocusListener.INSTANCE

        spinnerAdapter = PlaceholderSpinnerAdapter(requireContext())
        binding!!.levelSpinner.adapter = spinnerAdapter
        binding!!.levelSpinner.onItemSelectedListener = BeaconNameSpinnerListener(this)

        viewModel.note.observe(viewLifecycleOwner, ViewStateObserver(this, 3))
        subscription = viewModel.messages.subscribe(
            SwitchDispatcher(this, 11),
            SwitchFunction.ERROR_HANDLER
        )

        viewModel.uiState.observe(
            viewLifecycleOwner,
            ScreenObserver(this, 3)
        )

        val mapView = binding!!.map
        // Position updates and beacon selection from the map both go through the view model, the
        // same place the text watchers write to.
        mapController = BeaconMapController(
            mapView,
            BeaconPositionUpdater(viewModel),
            BeaconIdSelector(viewModel)
        )
        mapLayers = OverlayLayers(binding!!.map)
        binding!!.map.getMapAsync(MapInitializer(this, 0))
    }

    private fun onActionClick(action: BeaconPlacementAction) {
        // Actions without labels run at once; labelled ones show a confirmation dialog with the
        // action's title and message, passing it the action's click handler.
        if (action.labels == BeaconPlacementAction.LabelPair.UNSET) {
            action.onClick()
        } else {
            ConfirmDialog(
                requireContext(),
                action.labels.titleResId,
                action.labels.messageResId,
                action.onClick
            ).show()
        }
    }

    override fun getTitle(): String {
        return BeaconPlacementFragment::class.java.name
    }

    override fun isExpandable(): Boolean {
        return false
    }

    override fun isSelectable(): Boolean {
        return false
    }

    override fun getArguments2(): Bundle {
        // Throws if the fragment was created without arguments.
        return requireArguments()
    }

    companion object {
        /** Index of the first level and of an empty selection. */
        const val ZERO = 0
    }
}
