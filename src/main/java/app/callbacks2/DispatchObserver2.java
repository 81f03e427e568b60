/*
 * Routes LiveData emissions to one of eight handlers, chosen by the kind given at construction.
 * Kind 0 marks the picked shortcut in a bottom sheet adapter. Kinds 1 and 3 write a copy of a view
 * model's UI state with some fields replaced, and kind 2 draws a full beacon placement state onto
 * its fragment. Kind 4 passes a number to a map controller, 5 refreshes a message list's selection
 * label, 6 shows a file upload result, and any other kind recolours an emergency screen. The owner
 * is held as Object and cast inside each branch, so kind and owner type must be paired when the
 * observer is built; a mismatch fails with a ClassCastException on the first emission.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.norvivex.flex.features.emergency.view.EmergencyRedFragment;
import com.norvivex.flex.legacy.databinding.ActivityEmergencyBinding;
import com.norvivex.flex.legacy.databinding.DialogBottomNavigationShortcutsBinding;
import com.norvivex.flex.legacy.databinding.FragmentBeaconPlacemenPredeploymenttBinding;
import com.norvivex.flex.legacy.databinding.FragmentDebugFileServerBinding;
import com.norvivex.flex.legacy.databinding.FragmentMessageListBinding;
import com.norvivex.flex.ptt100.R;

import java.util.Objects;

import app.actions.BeaconPlacementUiState;
import app.actions.BeaconScanViewModel;
import app.beacon.BeaconEditViewModel;
import app.beacon.BeaconPlacementPreDeploymentUiState;
import app.chat.MessageListFragment;
import download.EventBus;
import app.debug.fileserver.DebugFileServerFragment;
import app.beacon.map.BeaconLayerController;
import app.beacon.map.BeaconPlacementFragment;
import app.beacon.map.ImportingUiLog;
import app.beacon.map.LevelOverlayController;
import app.beacon.map.SelectedBeaconUiLog;
import app.beacon.map.UiStateLog;
import beacon.model.FixedBeacon;
import app.beacon.placement.BeaconActionAdapter;
import app.beacon.placement.BeaconMapController;
import app.feature3.ActionItem;
import tasks.DispatchRunnable;
import app.ui.ContextUtilsKt;
import app.ui.DrawableUtilsKt;
import uu.Intrinsics;
import ui.PlaceholderSpinnerAdapter;

/**
 * LiveData observer that runs one of several fragment and view model callbacks,
 * picked by {@code kind}, on the given owner.
 */
public final class DispatchObserver2 implements Observer {
    /**
     * Picks the branch in onChanged; every value outside 0 to 6 falls to the emergency colour
     * branch.
     */
    public final int kind;
    /**
     * Cast per branch to the type its kind expects: ShortcutsBottomSheetFragment,
     * BeaconEditViewModel, BeaconPlacementFragment, BeaconScanViewModel, the placement package's
     * BeaconPlacementFragment, MessageListFragment, DebugFileServerFragment or
     * EmergencyRedFragment.
     */
    public final Object owner;

    /**
     * Called on each LiveData emission. The cast of value differs per branch: ActionItem, Boolean,
     * BeaconPlacementPreDeploymentUiState, FixedBeacon, Integer or String.
     */
    @Override
    public final void onChanged(Object value) {
        // kind never changes after construction, so a given instance takes the same branch on
        // every emission.
        switch (this.kind) {
            case 0: {
        ShortcutsBottomSheetFragment owner = (ShortcutsBottomSheetFragment) this.owner;
        ActionItem action = (ActionItem) value;
        Intrinsics.f(owner, "this$0");
        DialogBottomNavigationShortcutsBinding dialogBottomNavigationShortcutsBinding = owner.binding;
        Intrinsics.d(dialogBottomNavigationShortcutsBinding);
        // The adapter is tested with instanceof rather than cast, so a list holding some other
        // adapter, or none, makes the emission a no-op instead of throwing.
        RecyclerView.Adapter<?> adapter = dialogBottomNavigationShortcutsBinding.shortcutsList.getAdapter();
        ShortcutsAdapter shortcutsAdapter = null;
        if (adapter instanceof ShortcutsAdapter) {
            shortcutsAdapter = (ShortcutsAdapter) adapter;
        }
        if (shortcutsAdapter == null) {
            return;
        }
        // notifyDataSetChanged rebinds every row, so both the row that lost the selection and the
        // one that gained it are redrawn.
        shortcutsAdapter.setSelectedAction(action);
        shortcutsAdapter.notifyDataSetChanged();
        return;
    }
            case 1: {
        // Writes the emitted flag into a copy of the current BeaconPlacementPreDeploymentUiState, so every other field of the
        // state keeps its present value.
        BeaconEditViewModel this$0 = (BeaconEditViewModel) this.owner;
        Boolean it = (Boolean) value;
        Intrinsics.f(this$0, "this$0");
        androidx.lifecycle.MutableLiveData<BeaconPlacementPreDeploymentUiState> p_2Var = this$0.uiStateLiveData;
        // getValue is null until the state LiveData has been given a value, and the copy below
        // reads every field from it, so this branch expects the state to be seeded first.
        BeaconPlacementPreDeploymentUiState p0 = p_2Var.getValue();
        Intrinsics.d(p0);
        Intrinsics.e(it, "it");
        // The emitted flag goes in as the seventh copy argument, between the import button flag
        // and selectedBeaconWasChanged; the other nine arguments are read back from the current
        // state unchanged.
        p_2Var.setValue(p0.copy(p0.getAvailableActions(), p0.getAvailableLevels(), p0.getSelectedLevel(), p0.getSelectedBeacon(), p0.getEditEnabled(), p0.getImportButtonEnabled(), it, p0.getSelectedBeaconWasChanged(), p0.getPreviousEnabled(), p0.getNextEnabled()));
        return;
    }
            case 2: {
        // Renders one full BeaconPlacementPreDeploymentUiState onto the placement screen. Most text fields are written only
        // when they differ from what is shown, so repeated emissions do not reset the cursor in a
        // field being edited.
        BeaconPlacementFragment this$0 = (BeaconPlacementFragment) this.owner;
        BeaconPlacementPreDeploymentUiState it = (BeaconPlacementPreDeploymentUiState) value;
        Intrinsics.f(this$0, "this$0");
        // The whole state is logged before anything is drawn, then its two importing flags are
        // logged on their own.
        EventBus.logState(new UiStateLog(it));

        boolean z = it.importingInProgress;
        boolean z2 = it.importButtonEnabled;
        EventBus.logState(new ImportingUiLog(z, z2));
        // The importing card follows importingInProgress on each emission: it is passed to
        // EventBus.show while true and to EventBus.hide while false.
        if (z) {
            FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding = this$0.binding;
            Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding);
            CardView cardView = fragmentBeaconPlacemenPredeploymenttBinding.importingCard;
            Intrinsics.e(cardView, "binding.cvBeaconPlacementImportingCard");
            EventBus.show(cardView);
        } else {
            FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding2 = this$0.binding;
            Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding2);
            CardView cardView2 = fragmentBeaconPlacemenPredeploymenttBinding2.importingCard;
            Intrinsics.e(cardView2, "binding.cvBeaconPlacementImportingCard");
            EventBus.hide(cardView2);
        }
        // The options menu is invalidated only when the import flag changes, so repeated emissions
        // with the same value skip it; a fragment with no activity still stores the new flag but
        // skips the invalidation.
        if (this$0.importEnabled != z2) {
            this$0.importEnabled = z2;
            Activity activity = this$0.getActivity();
            if (activity != null) {
                activity.invalidateOptionsMenu();
            }
        }
        // The action list is handed to the adapter whole; with no adapter it is dropped for this
        // emission.
        BeaconActionAdapter beaconActionAdapter = this$0.beaconAdapter;
        if (beaconActionAdapter != null) {
            beaconActionAdapter.submitActions(it.availableActions);
        }
        // The level list is cleared and refilled in full on each emission, and both steps are
        // skipped while there is no selection adapter.
        ArrayAdapter arrayAdapter = this$0.selectionAdapter;
        if (arrayAdapter != null) {
            arrayAdapter.clear();
        }
        ArrayAdapter arrayAdapter2 = this$0.selectionAdapter;
        if (arrayAdapter2 != null) {
            arrayAdapter2.addAll(it.availableLevels);
        }
        FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding3 = this$0.binding;
        Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding3);
        // The spinner's current item counts only if it is a String; any other item becomes null,
        // never equals the label, and so forces a reselect.
        Object selectedItem = fragmentBeaconPlacemenPredeploymenttBinding3.levelSpinner.getSelectedItem();
        String str = selectedItem instanceof String ? (String) selectedItem : null;
        String levelName = it.selectedLevel.toLabel();
        if (!Intrinsics.b(str, levelName)) {
            PlaceholderSpinnerAdapter<String> placeholderSpinnerAdapter = this$0.selectionAdapter;
            // With no adapter the position passed to setSelection is -1.
            int position = placeholderSpinnerAdapter == null ? -1 : placeholderSpinnerAdapter.getPosition(levelName);
            FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding4 = this$0.binding;
            Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding4);
            fragmentBeaconPlacemenPredeploymenttBinding4.levelSpinner.setSelection(position);
        }
        // Both the layer's level filter and its overlay are switched to the selected level's name,
        // and the overlay's features are refreshed so the map shows that level.
        BeaconLayerController beaconLayerController = this$0.mapController;
        if (beaconLayerController != null) {
            String str2 = it.selectedLevel.name;
            Intrinsics.f(str2, "levelName");
            beaconLayerController.levelFilter = str2;
            LevelOverlayController levelOverlayController = beaconLayerController.levelOverlay;
            Objects.requireNonNull(levelOverlayController);
            levelOverlayController.setLevelName(str2);
            levelOverlayController.updateFeatures();
        }
        // The not-placed hint is hidden while the selected beacon's position passes isValid and
        // shown otherwise.
        if (it.selectedBeacon.position.isValid()) {
            FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding5 = this$0.binding;
            Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding5);
            TextView textView = fragmentBeaconPlacemenPredeploymenttBinding5.notPlacedText;
            Intrinsics.e(textView, "binding.tvBeaconPlacementSelectedBeaconNotPlaced");
            EventBus.hide(textView);
        } else {
            FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding6 = this$0.binding;
            Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding6);
            TextView textView2 = fragmentBeaconPlacemenPredeploymenttBinding6.notPlacedText;
            Intrinsics.e(textView2, "binding.tvBeaconPlacementSelectedBeaconNotPlaced");
            EventBus.show(textView2);
        }
        // The selected beacon and its previous and next flags are logged together before the
        // selection panel is drawn.
        FixedBeacon fixedBeacon = it.selectedBeacon;
        boolean z3 = it.previousEnabled;
        boolean z4 = it.nextEnabled;
        EventBus.logState(new SelectedBeaconUiLog(fixedBeacon, z3, z4));
        app.actions.BeaconEditViewModel.Companion companion = app.actions.BeaconEditViewModel.Companion;
        // Matching the view model's emptyBeacon means nothing is selected: the whole selection
        // panel is hidden, and none of its text fields or buttons are touched on this emission.
        if (Intrinsics.areEqual(fixedBeacon, app.actions.BeaconEditViewModel.emptyBeacon)) {
            FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding7 = this$0.binding;
            Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding7);
            ConstraintLayout constraintLayout = fragmentBeaconPlacemenPredeploymenttBinding7.selectedRoot;
            Intrinsics.e(constraintLayout, "binding.clBeaconPlacementSelectedRoot");
            EventBus.hide(constraintLayout);
        } else {
            FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding8 = this$0.binding;
            Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding8);
            ConstraintLayout constraintLayout2 = fragmentBeaconPlacemenPredeploymenttBinding8.selectedRoot;
            Intrinsics.e(constraintLayout2, "binding.clBeaconPlacementSelectedRoot");
            EventBus.show(constraintLayout2);
            String displayName = fixedBeacon.displayName();
            FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding9 = this$0.binding;
            Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding9);
            // The name is rewritten only when the shown text differs, and the cursor moves to the
            // end only if the field has focus; for example, shown "B1" against display name "B12"
            // writes "B12" and puts the cursor at 3.
            if (!Intrinsics.b(fragmentBeaconPlacemenPredeploymenttBinding9.etBeaconPlacementName.getText().toString(), displayName)) {
                FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding10 = this$0.binding;
                Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding10);
                fragmentBeaconPlacemenPredeploymenttBinding10.etBeaconPlacementName.setText(displayName);
                FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding11 = this$0.binding;
                Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding11);
                if (fragmentBeaconPlacemenPredeploymenttBinding11.etBeaconPlacementName.hasFocus()) {
                    fragmentBeaconPlacemenPredeploymenttBinding11.etBeaconPlacementName.setSelection(displayName.length());
                }
            }
            FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding12 = this$0.binding;
            Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding12);
            // The note follows the same pattern as the name: compare, write only on a difference,
            // then move the cursor to the end if focused.
            if (!Intrinsics.areEqual(fragmentBeaconPlacemenPredeploymenttBinding12.beaconNoteEdit.getText().toString(), fixedBeacon.getNote())) {
                FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding13 = this$0.binding;
                Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding13);
                fragmentBeaconPlacemenPredeploymenttBinding13.beaconNoteEdit.setText(fixedBeacon.getNote());
                FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding14 = this$0.binding;
                Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding14);
                if (fragmentBeaconPlacemenPredeploymenttBinding14.beaconNoteEdit.hasFocus()) {
                    FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding15 = this$0.binding;
                    Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding15);
                    fragmentBeaconPlacemenPredeploymenttBinding15.beaconNoteEdit.setSelection(fixedBeacon.getNote().length());
                }
            }
            FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding16 = this$0.binding;
            Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding16);
            TextInputEditText textInputEditText = fragmentBeaconPlacemenPredeploymenttBinding16.latitudeEdit;
            double d = fixedBeacon.getPosition().getLat();
            FixedBeacon.GpsPosition.Companion validator = FixedBeacon.GpsPosition.Companion;
            // The error flag comes from the validator before the text is written, so an
            // out-of-range latitude still shows its formatted value alongside the error.
            this$0.setLatitudeError(!validator.isValidLatitude(d));
            double d2 = fixedBeacon.getPosition().getLat();
            FixedBeacon.Companion companion2 = FixedBeacon.Companion;
            FixedBeacon.Companion companion3 = FixedBeacon.Companion;
            FixedBeacon.GpsPosition invalidPosition = FixedBeacon.INVALID_POSITION;
            // Double.MIN_VALUE marks a coordinate that has not been set
            if (d2 == Double.MIN_VALUE) {
                textInputEditText.setText("");
            } else {
                // Unlike the name and note, a set coordinate is formatted with coordinateFormat
                // and written on every emission without comparing to the shown text; only the
                // cursor move depends on focus.
                String format = this$0.coordinateFormat.format(d2);
                textInputEditText.setText(format);
                if (textInputEditText.hasFocus()) {
                    textInputEditText.setSelection(format.length());
                }
            }
            FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding17 = this$0.binding;
            Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding17);
            TextInputEditText textInputEditText2 = fragmentBeaconPlacemenPredeploymenttBinding17.longitudeEdit;
            double d3 = fixedBeacon.getPosition().getLon();
            // Longitude repeats the latitude steps: the error flag from isValidLongitude, empty
            // text for the unset marker, otherwise the formatted value with the cursor at the end
            // when focused.
            this$0.setLongitudeError(!validator.isValidLongitude(d3));
            if (d3 == Double.MIN_VALUE) {
                textInputEditText2.setText("");
            } else {
                String format2 = this$0.coordinateFormat.format(fixedBeacon.getPosition().getLon());
                textInputEditText2.setText(format2);
                if (textInputEditText2.hasFocus()) {
                    textInputEditText2.setSelection(format2.length());
                }
            }
            FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding18 = this$0.binding;
            Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding18);
            // Apply and Remove take their enabled state straight from the BeaconPlacementPreDeploymentUiState, and only while
            // a beacon is selected.
            fragmentBeaconPlacemenPredeploymenttBinding18.btnBeaconPlacementApply.setEnabled(z3);
            FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding19 = this$0.binding;
            Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding19);
            fragmentBeaconPlacemenPredeploymenttBinding19.btnBeaconPlacementRemove.setEnabled(z4);
        }
        FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding20 = this$0.binding;
        Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding20);
        // Posted to the content root's message queue, so the DispatchRunnable of kind 2 runs later
        // on the UI thread with this same state, after this callback has returned.
        fragmentBeaconPlacemenPredeploymenttBinding20.contentRoot.post(new DispatchRunnable(this$0, it, 2));
        // editEnabled sets the enabled state of the level spinner, both coordinate fields and the
        // note field on every emission, whether or not a beacon is selected.
        boolean z5 = it.editEnabled;
        FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding21 = this$0.binding;
        Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding21);
        fragmentBeaconPlacemenPredeploymenttBinding21.levelSpinner.setEnabled(z5);
        FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding22 = this$0.binding;
        Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding22);
        fragmentBeaconPlacemenPredeploymenttBinding22.latitudeEdit.setEnabled(z5);
        FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding23 = this$0.binding;
        Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding23);
        fragmentBeaconPlacemenPredeploymenttBinding23.longitudeEdit.setEnabled(z5);
        FragmentBeaconPlacemenPredeploymenttBinding fragmentBeaconPlacemenPredeploymenttBinding24 = this$0.binding;
        Intrinsics.d(fragmentBeaconPlacemenPredeploymenttBinding24);
        fragmentBeaconPlacemenPredeploymenttBinding24.beaconNoteEdit.setEnabled(z5);
        return;
    }
            case 3: {
        BeaconScanViewModel beaconScanViewModel = (BeaconScanViewModel) this.owner;
        FixedBeacon it = (FixedBeacon) value;
        Intrinsics.f(beaconScanViewModel, "this$0");
        // The flag written into the copy starts true. It is taken from positionConfirmed only when
        // the original beacon already had a position other than INVALID_POSITION and the launch
        // mode is not 0. For example, an original at INVALID_POSITION gives true whatever the
        // LiveData holds, while a placed beacon in mode 1 with positionConfirmed false gives
        // false.
        FixedBeacon.GpsPosition gpsPosition = beaconScanViewModel.originalBeacon.position;
        boolean z6 = true;
        FixedBeacon.Companion companion4 = FixedBeacon.Companion;
        FixedBeacon.Companion companion5 = FixedBeacon.Companion;
        if (!Intrinsics.b(gpsPosition, FixedBeacon.INVALID_POSITION) && beaconScanViewModel.getArgs().mode != 0) {
            // positionConfirmed must hold a value here; it is read only once both earlier
            // conditions have passed.
            Boolean d4 = beaconScanViewModel.positionConfirmed.getValue();
            Intrinsics.d(d4);
            if (!d4.booleanValue()) {
                z6 = false;
            }
        }
        androidx.lifecycle.MutableLiveData<BeaconPlacementUiState> p_2Var2 = beaconScanViewModel.mutableState;
        BeaconPlacementUiState i2 = p_2Var2.getValue();
        Intrinsics.d(i2);
        Intrinsics.e(it, "it");
        // The emitted beacon becomes the selection, and the changed flag is recomputed against
        // originalBeacon on each emission rather than latched once set.
        p_2Var2.setValue(i2.copy(i2.getAvailableActions(), i2.getAvailableLevels(), it, !Intrinsics.areEqual(beaconScanViewModel.originalBeacon, it), i2.getSimpleMode(), i2.getEditMode(), z6, i2.getScanningInProgress(), i2.getNotPlacedBeaconsButtonVisible(), i2.getNotPlacedBeaconsButtonActive(), i2.getMaintenanceButtonVisible()));
        return;
    }
            case 4: {
        app.beacon.placement.BeaconPlacementFragment beaconMapFragment = (app.beacon.placement.BeaconPlacementFragment) this.owner;
        Integer num = (Integer) value;
        Intrinsics.f(beaconMapFragment, "this$0");
        // While there is no map controller the emitted value is dropped; nothing keeps it for a
        // controller created later.
        BeaconMapController beaconMapController = beaconMapFragment.mapController;
        if (beaconMapController != null) {
            Intrinsics.e(num, "daysAgoThreshold");
            // The emitted Integer is stored into staleMinutes as it is, with no conversion.
            beaconMapController.staleMinutes = num;
        }
        return;
    }
            case 5: {
        MessageListFragment this$02 = (MessageListFragment) this.owner;
        Integer selectedCount = (Integer) value;
        MessageListFragment.Factory factory = MessageListFragment.Factory;
        Intrinsics.f(this$02, "this$0");
        // Selection actions are rebuilt only while multiSelectMode holds TRUE; a null or false
        // mode skips them, but the count label below is updated either way.
        if (Intrinsics.areEqual(this$02.getViewModel().multiSelectMode.getValue(), Boolean.TRUE)) {
            this$02.populateSelectionActions();
        }
        FragmentMessageListBinding fragmentMessageListBinding = this$02.binding;
        Intrinsics.d(fragmentMessageListBinding);
        // The emitted count is the format argument of the message_list_selected string resource.
        fragmentMessageListBinding.multiSelectedText.setText(this$02.getResources().getString(R.string.message_list_selected, selectedCount));
        return;
    }
            case 6: {
        DebugFileServerFragment this$03 = (DebugFileServerFragment) this.owner;
        String text = (String) value;
        int i = DebugFileServerFragment.DEFAULT_VALUE;
        Intrinsics.f(this$03, "this$0");
        FragmentDebugFileServerBinding fragmentDebugFileServerBinding = this$03.binding;
        Intrinsics.d(fragmentDebugFileServerBinding);
        // The emitted text replaces the upload result label as it is, with no formatting.
        fragmentDebugFileServerBinding.uploadResult.setText(text);
        return;
    }
            default: {
        EmergencyRedFragment emergencyRedFragment = (EmergencyRedFragment) this.owner;
        Boolean it = (Boolean) value;
        EmergencyRedFragment.Companion companion6 = EmergencyRedFragment.Companion;
        Intrinsics.f(emergencyRedFragment, "this$0");
        Intrinsics.e(it, "it");
        boolean booleanValue = it.booleanValue();
        // All three colours are resolved from resources on each emission, before the branch
        // decides where each one goes.
        Context requireContext = emergencyRedFragment.requireContext();
        Intrinsics.e(requireContext, "requireContext()");
        int colorCompat = ContextUtilsKt.getColorCompat(requireContext, R.color.emergency_alarm_background);
        Context requireContext2 = emergencyRedFragment.requireContext();
        Intrinsics.e(requireContext2, "requireContext()");
        int colorCompat2 = ContextUtilsKt.getColorCompat(requireContext2, R.color.emergency_alarm_content);
        Context requireContext3 = emergencyRedFragment.requireContext();
        Intrinsics.e(requireContext3, "requireContext()");
        int colorCompat3 = ContextUtilsKt.getColorCompat(requireContext3, R.color.emergency_alarm_text);
        // True inverts the scheme: the background takes the content colour while the icon tint and
        // both texts take the background colour. False puts the background colour on the
        // background, the content tint on the icon and the text colour on title and subtitle.
        if (booleanValue) {
            ActivityEmergencyBinding binding = emergencyRedFragment.binding;
            Intrinsics.d(binding);
            binding.emergencyBackground.setBackgroundColor(colorCompat2);
            ActivityEmergencyBinding activityEmergencyBinding = emergencyRedFragment.binding;
            Intrinsics.d(activityEmergencyBinding);
            Drawable drawable = activityEmergencyBinding.emergencyIcon.getDrawable();
            Intrinsics.e(drawable, "binding.emergencyIcon.drawable");
            Context requireContext4 = emergencyRedFragment.requireContext();
            Intrinsics.e(requireContext4, "requireContext()");
            DrawableUtilsKt.setDrawableTint(drawable, requireContext4, R.color.emergency_alarm_background);
            ActivityEmergencyBinding activityEmergencyBinding2 = emergencyRedFragment.binding;
            Intrinsics.d(activityEmergencyBinding2);
            activityEmergencyBinding2.emergencyTitle.setTextColor(colorCompat);
            ActivityEmergencyBinding activityEmergencyBinding3 = emergencyRedFragment.binding;
            Intrinsics.d(activityEmergencyBinding3);
            activityEmergencyBinding3.emergencySubtitle.setTextColor(colorCompat);
        } else {
            ActivityEmergencyBinding binding = emergencyRedFragment.binding;
            Intrinsics.d(binding);
            binding.emergencyBackground.setBackgroundColor(colorCompat);
            ActivityEmergencyBinding activityEmergencyBinding4 = emergencyRedFragment.binding;
            Intrinsics.d(activityEmergencyBinding4);
            Drawable drawable = activityEmergencyBinding4.emergencyIcon.getDrawable();
            Intrinsics.e(drawable, "binding.emergencyIcon.drawable");
            Context requireContext5 = emergencyRedFragment.requireContext();
            Intrinsics.e(requireContext5, "requireContext()");
            DrawableUtilsKt.setDrawableTint(drawable, requireContext5, R.color.emergency_alarm_content);
            ActivityEmergencyBinding activityEmergencyBinding5 = emergencyRedFragment.binding;
            Intrinsics.d(activityEmergencyBinding5);
            activityEmergencyBinding5.emergencyTitle.setTextColor(colorCompat3);
            ActivityEmergencyBinding activityEmergencyBinding6 = emergencyRedFragment.binding;
            Intrinsics.d(activityEmergencyBinding6);
            activityEmergencyBinding6.emergencySubtitle.setTextColor(colorCompat3);
        }
        return;
    }
        }
    }

    /**
     * Stores the pair without checking that owner suits kind; a mismatch shows up only when
     * onChanged casts it.
     */
    public DispatchObserver2(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
