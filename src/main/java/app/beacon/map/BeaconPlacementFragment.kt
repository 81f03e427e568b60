/*
 * Runs a screen for placing fixed beacons on a Mapbox map before deployment. The view model's UI
 * state is bound to the coordinate and note fields, a level spinner, previous/next buttons, an
 * action list and an import menu item, and the beacon list goes to a BeaconLayerController that
 * draws it. Edits flow back through debounced text watchers, which copy parsed values into the
 * view model's savedBeacon and ask it to refresh the available actions. Each fragment lifecycle
 * callback is forwarded to the MapView, and map work is queued with getMapAsync. Observers and
 * subscriptions start in onViewCreated or onResume and are released in onDestroyView or onPause.
 */
package app.beacon.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import app.actions.BeaconPlacementAction
import app.actions.BeaconEditViewModel.Companion.emptyBeacon
import app.beacon.BeaconEditViewModel
import app.beacon.BeaconPlacementPreDeploymentUiState as UiState
import app.beacon.UpdateNoteMessage
import app.beacon.UpdateSelectedBeaconLatitudeMessage
import app.beacon.UpdateSelectedBeaconLongitudeMessage
import app.beacon.placement.BeaconActionAdapter
import app.callbacks2.BaseKoinFragment
import app.config.ConfigHelper
import app.errors.ErrorConsumers
import app.actions2.ActionDispatcher
import app.crash3.Updatable
import app.feature3.FeatureWrapper
import app.feature3.ItemDetailsSource
import app.menu.setPeekHeightAfterLayout
import app.menu.DebouncedTextWatcher
import io.reactivex.disposables.Disposable
import app.ui.listeners.ConfirmDialog
import beacon.model.FixedBeacon
import beacon.model.FixedBeaconLevelWrapper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.norvivex.flex.legacy.databinding.FragmentBeaconPlacemenPredeploymenttBinding
import com.norvivex.flex.ptt100.R
import connection.ConnectionFeature
import app.connect.AppComponentHolder
import logging.logDebug
import numbers.DoubleConverter
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.SettingsStore
import ui.PlaceholderSpinnerAdapter
import app.listing.setupNavigationArrow
import java.text.DecimalFormat

class BeaconPlacementFragment : BaseKoinFragment(), ItemDetailsSource {

    val viewModel: BeaconEditViewModel by viewModel()

    private lateinit var binding: FragmentBeaconPlacemenPredeploymenttBinding

    /**
     * Set in onViewCreated; subscribeToDataUpdates reads it, which works because beaconsView is
     * only observed from onResume onward.
     */
    internal lateinit var mapController: BeaconLayerController

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    private var selectionAdapter: PlaceholderSpinnerAdapter<String>? = null

    private var beaconAdapter: BeaconActionAdapter? = null

    /**
     * The event-stream subscription made in onViewCreated and disposed in onDestroyView.
     */
    private var viewModelSubscription: Disposable? = null

    /**
     * Made in onResume and disposed in onPause, so one subscription belongs to each resumed
     * period.
     */
    private var activitySubscription: Disposable? = null

    /**
     * Last import-button state pushed to the menu. It starts as true, updateUi invalidates the
     * menu only when the state changes, and onPrepareOptionsMenu reads this value.
     */
    private var importEnabled: Boolean = true

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires; a null uri from a cancelled pick imports nothing.
     */
    private val filePickerLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let { viewModel.importBeacon(it) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads a token from the settings store and falls back to the fixed token when the store,
        // the key or its value is missing or blank.
        val token = AppComponentHolder.getComponent(SettingsStore::class.java)?.getString("mbat")
            ?.takeIf { !it.isBlank() }
            ?: "YOUR_MAPBOX_ACCESS_TOKEN"

        // The first use creates the Mapbox instance; later creations only replace the token on the
        // existing instance. Nothing happens while the fragment has no context.
        context?.let {
            if (!Mapbox.hasInstance()) {
                Mapbox.getInstance(it, token)
            } else {
                Mapbox.setAccessToken(token)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Needed so onCreateOptionsMenu is called and the import item appears.
        setHasOptionsMenu(true)
        binding = FragmentBeaconPlacemenPredeploymenttBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The watchers are cancelled here, so a pending debounced callback cannot write to the
     * destroyed view's binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        latitudeWatcher.dispose()
        longitudeWatcher.dispose()
        descriptionWatcher.dispose()
        binding.map.onDestroy()
        viewModelSubscription?.dispose()
        beaconAdapter = null
        selectionAdapter = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.map.onLowMemory()
    }

    override fun onResume() {
        super.onResume()
        // Observed from onResume and removed in onPause, so beacon lists reach the map only while
        // the fragment is resumed.
        viewModel.beaconsView.observe(viewLifecycleOwner, ::subscribeToDataUpdates)
        binding
            .map
            .getMapAsync(MapReadyAction(this, 1))
        binding.map.onResume()
        activitySubscription = FeatureWrapper(ConnectionFeature::class.java).subscribeOnPop(activity as? Updatable)
    }

    override fun onStart() {
        super.onStart()
        binding.map.onStart()
    }

    override fun onStop() {
        // The map is stopped before the fragment, the reverse of onStart's order.
        binding.map.onStop()
        super.onStop()
    }

    override fun onPause() {
        // Undoes the observer and subscription added in onResume before the map is paused.
        viewModel.beaconsView.removeObservers(viewLifecycleOwner)
        activitySubscription?.dispose()
        binding.map.onPause()
        binding
            .map
            .getMapAsync(CameraPositionSaver(this, 0))
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MapView must receive onCreate with the saved state before any other map call below.
        binding.map.onCreate(savedInstanceState)
        beaconAdapter = BeaconActionAdapter(::onActionClick)
        binding.actionsList.adapter = beaconAdapter
        binding.nextButton.run {
            setupNavigationArrow()
            // The selection changes first, so centerMapOnSelected reads the center after the
            // selection step.
            setOnClickListener {
                viewModel.selectNextBeacon()
                this@BeaconPlacementFragment.centerMapOnSelected()
            }
        }
        binding.previousButton.run {
            setupNavigationArrow()
            setOnClickListener {
                viewModel.selectPreviousBeacon()
                this@BeaconPlacementFragment.centerMapOnSelected()
            }
        }

        // The sheet opens expanded; its peek height is set once layout has placed the notch view.
        bottomSheetBehavior = BottomSheetBehavior
            .from(binding.bottomSheetRoot)
            .apply {
                binding.bottomSheetRoot.setPeekHeightAfterLayout(binding.bottomSheetNotch.id, this)
                state = BottomSheetBehavior.STATE_EXPANDED
            }

        // Error display is turned on for both coordinate fields, so the setLatitudeError and
        // setLongitudeError messages can be shown.
        binding.latitudeLayout.isErrorEnabled = true

        binding.longitudeLayout.isErrorEnabled = true

        binding.latitudeEdit.addTextChangedListener(latitudeWatcher)

        binding.longitudeEdit.addTextChangedListener(longitudeWatcher)

        binding.beaconNoteEdit.addTextChangedListener(descriptionWatcher)
        binding.beaconNoteEdit.onFocusChangeListener = EditTextFocusListener.INSTANCE

        selectionAdapter = PlaceholderSpinnerAdapter(requireContext())

        binding.levelSpinner.adapter = selectionAdapter

        binding.levelSpinner.onItemSelectedListener = LevelSpinnerListener(this)

        // Each emitted UI state repaints the whole screen through updateUi.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, ::updateUi)

        // Import results go to ImportResultHandler; errors go to the default consumer.
        viewModelSubscription = viewModel.eventStream.subscribe(ImportResultHandler(this), ErrorConsumers.DEFAULT)

        viewModel.messageLiveData.observe(viewLifecycleOwner, ::showMessage)

        // Created before the style loader below is registered; data updates read mapController.
        mapController = BeaconLayerController(binding.map, MapClickAdapter(viewModel))

        binding.map.getMapAsync(MapStyleLoader(this, 0))
    }

    /**
     * Actions whose labels are UNSET run at once; any other action runs its onClick only after the
     * user confirms a dialog built from its title and message resources.
     */
    private fun onActionClick(action: BeaconPlacementAction) {
        when (action.labels) {
            BeaconPlacementAction.LabelPair.UNSET -> action.onClick()
            else -> ConfirmDialog(
                requireContext(),
                action.labels.titleResId,
                action.labels.messageResId,
                action.onClick
            ).show()
        }
    }

    /**
     * Shows a message of the view model as a long toast.
     */
    private fun showMessage(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    /**
     * Refills the level list from scratch on every state, as the placement screen does, and moves
     * the spinner to the selected level's label only when it shows another one, so re-emitting
     * the same state leaves the user's selection alone.
     */
    private fun PlaceholderSpinnerAdapter<String>.setValuesAt(levels: List<String>, selected: FixedBeaconLevelWrapper) {
        clear()
        addAll(levels)
        val label = selected.toLabel()
        if (binding.levelSpinner.selectedItem != label) {
            binding.levelSpinner.setSelection(getPosition(label))
        }
    }

    /**
     * Applies one UI state to every widget. Fields are rewritten only when they differ, so
     * repeated states do not disturb typing.
     */
    private fun updateUi(uiState: UiState) {
        logDebug(UiStateLog(uiState))
        beaconAdapter?.submitActions(uiState.availableActions)

        // emptyBeacon counts as no selection, which clears the fields and disables editing below.
        val selectedBeacon: FixedBeacon? = uiState
            .selectedBeacon
            .takeUnless { it == emptyBeacon }

        val selectedPosition: FixedBeacon.GpsPosition? = selectedBeacon?.position

        // With no position, both fields are emptied and both error messages are shown.
        if (selectedPosition == null) {
            binding.latitudeEdit.setText("")
            setLatitudeError(true)

            binding.longitudeEdit.setText("")
            setLongitudeError(true)
        } else {
            // Text is only replaced when it holds another value, so typing is not interrupted
            if (binding.latitudeEdit.text?.toString()?.toDoubleOrNull() != selectedPosition.lat) {
                // "0.######" keeps up to six decimals and drops trailing zeros: lat 52.1234567
                // shows as 52.123457 and 10.5 as 10.5. A field holding "52.1" is left alone when
                // lat is 52.1.
                binding.latitudeEdit.setText(coordinateFormat.format(selectedPosition.lat))
            }

            if (binding.longitudeEdit.text?.toString()?.toDoubleOrNull() != selectedPosition.lon) {
                binding.longitudeEdit.setText(coordinateFormat.format(selectedPosition.lon))
            }
        }

        selectionAdapter?.setValuesAt(uiState.availableLevels, uiState.selectedLevel)

        logDebug(ImportingUiLog(uiState.importingInProgress, uiState.importButtonEnabled))
        // Invalidating the menu makes onPrepareOptionsMenu apply the new importEnabled value.
        if (importEnabled != uiState.importButtonEnabled) {
            importEnabled = uiState.importButtonEnabled
            requireActivity().invalidateOptionsMenu()
        }

        binding.importingCard.isVisible = uiState.importingInProgress
        // During an import the progress card is shown and the selection area is dimmed to 20%
        // opacity.
        binding.selectedRoot.alpha = if (uiState.importingInProgress) 0.2f else 1f

        logDebug(SelectedBeaconUiLog(uiState.selectedBeacon, uiState.previousEnabled, uiState.nextEnabled))
        binding.previousButton.isEnabled = uiState.previousEnabled
        binding.nextButton.isEnabled = uiState.nextEnabled
        // orEmpty makes a null note equal an empty field, so no needless setText is done.
        if (binding.beaconNoteEdit.text?.toString().orEmpty() != selectedBeacon?.note.orEmpty()) {
            binding.beaconNoteEdit.setText(selectedBeacon?.note)
        }
        // The note and level controls can only be edited while a beacon is selected.
        binding.beaconNoteEdit.isEnabled = selectedBeacon != null

        binding.levelSpinner.isEnabled = selectedBeacon != null
    }

    /**
     * true shows the latitude error text; false sets an empty error string.
     */
    fun setLatitudeError(enabled: Boolean) {
        binding.latitudeLayout.error = if (!enabled) {
            ""
        } else {
            getString(R.string.beacon_placement_coordinate_error_lat)
        }
    }

    fun setLongitudeError(enabled: Boolean) {
        binding.longitudeLayout.error = if (!enabled) {
            ""
        } else {
            getString(R.string.beacon_placement_coordinate_error_lon)
        }
    }

    /**
     * Moves the camera only when the view model has a center that is not INVALID_POSITION;
     * otherwise the map stays where it is.
     */
    private fun centerMapOnSelected() {
        viewModel
            .center
            ?.takeIf { it != FixedBeacon.INVALID_POSITION }
            ?.let { (lat, lon) ->
                binding
                    .map
                    .getMapAsync(CameraPositionSaver(LatLng(lat, lon), 1))
            }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feature_beacon_placement_predeployment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Opens a picker for CSV content; the let returns true to mark the item as handled.
            R.id.beacon_placement_predeployment_action_import -> filePickerLauncher.launch("text/comma-separated-values").let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The import item follows importEnabled; the find is null-safe in case the item is absent
        // from the menu.
        menu.findItem(R.id.beacon_placement_predeployment_action_import)?.isEnabled = importEnabled
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Forwards the MapView's own state into the bundle that onViewCreated hands back to
        // map.onCreate.
        binding.map.onSaveInstanceState(outState)
    }

    /**
     * ItemDetailsSource entries: the title is the fully qualified class name, and the screen is
     * neither expandable nor selectable.
     */
    override fun getTitle(): String = BeaconPlacementFragment::class.java.name

    override fun isExpandable(): Boolean = false

    override fun isSelectable(): Boolean = false

    /**
     * requireArguments throws when the fragment was created without arguments.
     */
    override fun getArguments2(): Bundle = requireArguments()

    /**
     * Replaces every feature of the controller's beacon source with the given list.
     */
    private fun subscribeToDataUpdates(beacons: List<FixedBeacon>) {
        logDebug(BeaconsUpdateLog(beacons))
        mapController.setBeacons(beacons)
    }

    /**
     * Declared before the watchers, so it is already initialized when their constructors read it.
     */
    private val defaultCoordinate = ActionDispatcher.NUMERIC_STRING_EQUALITY

    private val coordinateFormat = DecimalFormat("0.######")

    /**
     * Runs after typing pauses. The text must parse as a double and pass
     * DoubleConverter.toCoordinateOrNull; a null at either step shows the error and saves nothing.
     * A changed value is saved even outside -90..90, which only drives the error text. For
     * example, "45.5" is saved and the error clears.
     */
    private val latitudeWatcher: DebouncedTextWatcher = DebouncedTextWatcher(defaultCoordinate) {
        logDebug(UpdateSelectedBeaconLatitudeMessage(it))
        // savedBeacon must hold a value whenever the callback fires, or the !! throws.
        val selected: FixedBeacon = viewModel.savedBeacon.value!!
        // With no beacon selected, no position can be saved, so the error text is shown.
        if (selected == emptyBeacon) {
            setLatitudeError(true)
            return@DebouncedTextWatcher
        }
        val currentLat = it.toDoubleOrNull()?.let(DoubleConverter::toCoordinateOrNull)
        val isCorrectLatitude: Boolean
        if (currentLat != null) {
            if (selected.position.lat != currentLat) {
                // The copy keeps the longitude, and updateAvailableActions refreshes the action
                // list for the new position.
                viewModel.savedBeacon.value = selected.copy(position = FixedBeacon.GpsPosition(lat = currentLat, lon = selected.position.lon))
                viewModel.updateAvailableActions()
            }
            // Double.MIN_VALUE counts as no coordinate
            isCorrectLatitude = currentLat != Double.MIN_VALUE && currentLat in -90.0..90.0
        } else {
            isCorrectLatitude = false
        }
        setLatitudeError(!isCorrectLatitude)
    }

    /**
     * Mirrors latitudeWatcher for longitude, with the range -180..180, keeping the latitude in the
     * copy.
     */
    private val longitudeWatcher: DebouncedTextWatcher = DebouncedTextWatcher(defaultCoordinate) {
        logDebug(UpdateSelectedBeaconLongitudeMessage(it))
        val selected: FixedBeacon = viewModel.savedBeacon.value!!
        if (selected == emptyBeacon) {
            setLongitudeError(true)
            return@DebouncedTextWatcher
        }
        val currentLon = it.toDoubleOrNull()?.let(DoubleConverter::toCoordinateOrNull)
        val isCorrectLongitude: Boolean
        if (currentLon != null) {
            if (selected.position.lon != currentLon) {
                viewModel.savedBeacon.value = selected.copy(position = FixedBeacon.GpsPosition(lat = selected.position.lat, lon = currentLon))
                viewModel.updateAvailableActions()
            }
            // Double.MIN_VALUE counts as no coordinate
            isCorrectLongitude = currentLon != Double.MIN_VALUE && currentLon in -180.0..180.0
        } else {
            isCorrectLongitude = false
        }
        setLongitudeError(!isCorrectLongitude)
    }

    /**
     * Saves the note without validation, and only when it differs from the selected beacon's note,
     * which avoids a state update for unchanged text.
     */
    private val descriptionWatcher: DebouncedTextWatcher = DebouncedTextWatcher(null) {
        logDebug(UpdateNoteMessage(it))
        val selected: FixedBeacon = viewModel.savedBeacon.value!!
        if (selected.note != it) {
            viewModel.savedBeacon.value = selected.copy(note = it)
            viewModel.updateAvailableActions()
        }
    }
}
