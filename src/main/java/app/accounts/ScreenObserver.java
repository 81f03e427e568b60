/*
 * Handles LiveData emissions for six screens through one Observer, with the int kind choosing
 * which branch of onChanged runs and what target and the emitted value are cast to. The account,
 * beacon-placement, broadcast-call and incoming-emergency branches read the screen's view binding
 * or adapters and show, hide, fill or enable views from the value. The two view-model branches
 * copy their current state with one part replaced and set it back on the same MutableLiveData. The
 * default branch only logs and refreshes a capture surface. The constructor's target must have the
 * class its kind's branch casts to, or the first emission throws ClassCastException.
 */
package app.accounts;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.common.view.user_list.ConnectedUsersButton;
import com.norvivex.flex.features.accounts.AccountsActivity;
import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog;
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentCapture;
import com.norvivex.flex.legacy.databinding.ActivityAccountsBinding;
import com.norvivex.flex.legacy.databinding.DialogIncomingEmergencyBinding;
import com.norvivex.flex.legacy.databinding.FragmentBeaconPlacementBinding;
import com.norvivex.flex.legacy.databinding.FragmentBroadcastCallBinding;
import com.norvivex.flex.ptt100.R;

import app.actions.BeaconEditViewModel;
import app.actions.ExpertBeaconEditViewModel;
import app.actions.BeaconPlacementUiState;
import app.actions.LevelNameByIdLog;
import app.beacon.BeaconPlacementPreDeploymentUiState;
import app.beacon.placement.BeaconActionAdapter;
import app.beacon.placement.BeaconPlacementFragment;
import app.beacon.placement.SelectedBeaconLogMessage;
import app.beacon.placement.UiStateLogMessage;
import app.broadcast2.BroadcastCallFragment;
import app.config.ConfigHelper;
import app.emergency11.HideVideoPlayerLogMessage;
import app.emergency11.IncomingEmergencyData;
import app.emergency11.ShowVideoPlayerLogMessage;
import app.emergency11.UpdateCurrentEventLogMessage;
import app.userlist2.UserListPopup;
import beacon.model.FixedBeacon;
import beacon.model.FixedBeaconLevelWrapper;
import kotlin.collections.CollectionsKt;
import download.EventBus;
import logging.Logger2;
import util.CallResultMapper;
import tasks.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import ui.PlaceholderSpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.SortedSet;

/**
 * Shared observer; {@code kind} selects which screen's callback handles the emitted value.
 */
public final class ScreenObserver implements Observer {
    /**
     * Values 0 to 5 pick a branch in onChanged; every other value, negative ones included, falls
     * through to the RemoteVideoControlFragmentCapture branch.
     */
    public final int kind;
    /**
     * Cast to a different class in each branch, so it must match kind: for example, kind 3 needs a
     * BeaconPlacementFragment and kind 5 an IncomingEmergencyDialog.
     */
    public final Object target;

    /**
     * Runs the branch that kind picks and returns at the end of it, so no branch falls into the
     * next. Each branch casts target and the emitted value itself, and most of them require
     * target's binding to be non-null: Intrinsics.checkNotNull throws if a value arrives after the
     * binding was cleared.
     */
    @Override
    public final void onChanged(Object it) {
        // Reused by several branches: as the no-accounts flag in case 0, as the zero compared with
        // in the unset-coordinate tests of case 3, as the counter in case 4 and as the color in
        // case 5. Case 3 depends on it still being 0.
        int i = 0;
        switch (this.kind) {
            case 0:
                AccountsActivity this$0 = (AccountsActivity) this.target;
                AccountsViewModel.Mode mode = (AccountsViewModel.Mode) it;
                int i2 = AccountsActivity.INITIAL_STATE;
                // Both checks throw NullPointerException when the value is null, so a null mode
                // stops the branch before any view changes.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(mode, "mode");
                int intValue = mode.ordinal();
                // Ordinals 1 and 2 both call EventBus.hide on the select layout and EventBus.show
                // on the edit layout. Every other ordinal, 0 included, does the reverse.
                if (intValue == 1) {
                    ActivityAccountsBinding activityAccountsBinding = this$0.binding;
                    Intrinsics.checkNotNull(activityAccountsBinding);
                    ScrollView scrollView = activityAccountsBinding.layoutSelect;
                    Intrinsics.checkNotNullExpressionValue(scrollView, "binding.layoutSelect");
                    EventBus.hide(scrollView);
                    ActivityAccountsBinding activityAccountsBinding2 = this$0.binding;
                    Intrinsics.checkNotNull(activityAccountsBinding2);
                    ScrollView scrollView2 = activityAccountsBinding2.layoutEdit;
                    Intrinsics.checkNotNullExpressionValue(scrollView2, "binding.layoutEdit");
                    EventBus.show(scrollView2);
                } else if (intValue != 2) {
                    ActivityAccountsBinding activityAccountsBinding3 = this$0.binding;
                    Intrinsics.checkNotNull(activityAccountsBinding3);
                    ScrollView scrollView3 = activityAccountsBinding3.layoutSelect;
                    Intrinsics.checkNotNullExpressionValue(scrollView3, "binding.layoutSelect");
                    EventBus.show(scrollView3);
                    ActivityAccountsBinding activityAccountsBinding4 = this$0.binding;
                    Intrinsics.checkNotNull(activityAccountsBinding4);
                    ScrollView scrollView4 = activityAccountsBinding4.layoutEdit;
                    Intrinsics.checkNotNullExpressionValue(scrollView4, "binding.layoutEdit");
                    EventBus.hide(scrollView4);
                } else {
                    ActivityAccountsBinding activityAccountsBinding5 = this$0.binding;
                    Intrinsics.checkNotNull(activityAccountsBinding5);
                    ScrollView scrollView5 = activityAccountsBinding5.layoutSelect;
                    Intrinsics.checkNotNullExpressionValue(scrollView5, "binding.layoutSelect");
                    EventBus.hide(scrollView5);
                    ActivityAccountsBinding activityAccountsBinding6 = this$0.binding;
                    Intrinsics.checkNotNull(activityAccountsBinding6);
                    ScrollView scrollView6 = activityAccountsBinding6.layoutEdit;
                    Intrinsics.checkNotNullExpressionValue(scrollView6, "binding.layoutEdit");
                    EventBus.show(scrollView6);
                }
                // Whatever the mode, the edit button is passed to EventBus.hide when the accounts
                // LiveData has no value yet or holds an empty collection, and to EventBus.show
                // otherwise. For example, a null value sets i to 1 and returns after the hide
                // call.
                Collection d2 = this$0.getViewModel().accounts.getValue();
                if (d2 == null || d2.isEmpty()) {
                    i = 1;
                }
                if (i != 0) {
                    ActivityAccountsBinding activityAccountsBinding7 = this$0.binding;
                    Intrinsics.checkNotNull(activityAccountsBinding7);
                    Button button = activityAccountsBinding7.btnEdit;
                    Intrinsics.checkNotNullExpressionValue(button, "binding.btnEdit");
                    EventBus.hide(button);
                    return;
                }
                ActivityAccountsBinding activityAccountsBinding8 = this$0.binding;
                Intrinsics.checkNotNull(activityAccountsBinding8);
                Button button2 = activityAccountsBinding8.btnEdit;
                Intrinsics.checkNotNullExpressionValue(button2, "binding.btnEdit");
                EventBus.show(button2);
                return;
            case 1:
                // Written with its full name because the imported BeaconEditViewModel is the class
                // in app.actions, not this one from app.beacon.
                app.beacon.BeaconEditViewModel this$02 = (app.beacon.BeaconEditViewModel) this.target;
                Iterable levels = (SortedSet) it;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                MutableLiveData<BeaconPlacementPreDeploymentUiState> uiStateLiveData = this$02.getUiStateLiveData();
                // The UI state must already hold a value: checkNotNull throws if the levels arrive
                // before the first state is set.
                BeaconPlacementPreDeploymentUiState d3 = uiStateLiveData.getValue();
                Intrinsics.checkNotNull(d3);
                BeaconPlacementPreDeploymentUiState uiState = d3;
                Intrinsics.checkNotNullExpressionValue(levels, "levels");
                // collectionSizeOrDefault gives the size of the set, since a SortedSet is a
                // Collection, so three levels give a list with capacity 3. The 10 is used only for
                // iterables that aren't collections.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(levels, 10));
                Iterator it2 = levels.iterator();
                while (it2.hasNext()) {
                    // Labels keep the iteration order of the set, so the list is sorted by the
                    // set's own ordering, not by the labels' text.
                    arrayList.add(((FixedBeaconLevelWrapper) it2.next()).toLabel());
                }
                // copy takes every field from the current state except the second argument, which
                // becomes the new label list. Setting it sends the new state to this LiveData's
                // observers.
                uiStateLiveData.setValue(uiState.copy(uiState.getAvailableActions(), arrayList, uiState.getSelectedLevel(), uiState.getSelectedBeacon(), uiState.getEditEnabled(), uiState.getImportButtonEnabled(), uiState.getImportingInProgress(), uiState.getSelectedBeaconWasChanged(), uiState.getPreviousEnabled(), uiState.getNextEnabled()));
                return;
            case 2:
                ExpertBeaconEditViewModel this$03 = (ExpertBeaconEditViewModel) this.target;
                Boolean enabled = (Boolean) it;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // mutableState must already hold a value, or checkNotNull throws before anything
                // is copied.
                MutableLiveData<BeaconPlacementUiState> stateLiveData = this$03.mutableState;
                BeaconPlacementUiState d4 = stateLiveData.getValue();
                Intrinsics.checkNotNull(d4);
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                // The flag replaces only the eighth argument, between the level-selector flag and
                // the not-placed button flags. The other ten come from the current state, so the
                // order of the arguments must follow copy's parameter order.
                stateLiveData.setValue(d4.copy(d4.getAvailableActions(), d4.getAvailableLevels(), d4.getSelectedBeacon(), d4.getSelectedBeaconWasChanged(), d4.getSimpleMode(), d4.getEditMode(), d4.getLevelSelectorEnabled(), enabled, d4.getNotPlacedBeaconsButtonVisible(), d4.getNotPlacedBeaconsButtonActive(), d4.getMaintenanceButtonVisible()));
                return;
            case 3:
                BeaconPlacementFragment this$04 = (BeaconPlacementFragment) this.target;
                BeaconPlacementUiState beaconPlacementUiState = (BeaconPlacementUiState) it;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // Each state is logged before rendering, so the log shows states even when a later
                // step throws.
                EventBus.logDebug(new UiStateLogMessage(beaconPlacementUiState));
                // The options menu is invalidated only when one of the three menu flags differs
                // from the values cached on the fragment. The cached fields are written before
                // invalidateOptionsMenu, so they already hold the new values when the menu is
                // rebuilt. getActivity returns null while the fragment is detached, and then the
                // menu is left as it is.
                if (this$04.showNotPlacedVisible != beaconPlacementUiState.getNotPlacedBeaconsButtonVisible() || this$04.showNotPlaced != beaconPlacementUiState.getNotPlacedBeaconsButtonActive() || this$04.maintenanceVisible != beaconPlacementUiState.getMaintenanceButtonVisible()) {
                    this$04.showNotPlaced = beaconPlacementUiState.getNotPlacedBeaconsButtonActive();
                    this$04.showNotPlacedVisible = beaconPlacementUiState.getNotPlacedBeaconsButtonVisible();
                    this$04.maintenanceVisible = beaconPlacementUiState.getMaintenanceButtonVisible();
                    Activity activity = this$04.getActivity();
                    if (activity != null) {
                        activity.invalidateOptionsMenu();
                    }
                }
                // Simple mode sends the latitude and longitude layouts to EventBus.hide, and the
                // full mode sends them to EventBus.show. This matches the coordinate fields, which
                // are filled below only when simple mode is off.
                if (beaconPlacementUiState.getSimpleMode()) {
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding);
                    TextInputLayout textInputLayout = fragmentBeaconPlacementBinding.latitudeLayout;
                    Intrinsics.checkNotNullExpressionValue(textInputLayout, "binding.tilBeaconPlacementSelectedBeaconLat");
                    EventBus.hide(textInputLayout);
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding2 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding2);
                    TextInputLayout textInputLayout2 = fragmentBeaconPlacementBinding2.longitudeLayout;
                    Intrinsics.checkNotNullExpressionValue(textInputLayout2, "binding.tilBeaconPlacementSelectedBeaconLon");
                    EventBus.hide(textInputLayout2);
                } else {
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding3 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding3);
                    TextInputLayout textInputLayout3 = fragmentBeaconPlacementBinding3.latitudeLayout;
                    Intrinsics.checkNotNullExpressionValue(textInputLayout3, "binding.tilBeaconPlacementSelectedBeaconLat");
                    EventBus.show(textInputLayout3);
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding4 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding4);
                    TextInputLayout textInputLayout4 = fragmentBeaconPlacementBinding4.longitudeLayout;
                    Intrinsics.checkNotNullExpressionValue(textInputLayout4, "binding.tilBeaconPlacementSelectedBeaconLon");
                    EventBus.show(textInputLayout4);
                }
                // The action adapter and the spinner adapter are each checked for null on their
                // own, so a state can arrive before either one exists and the rest of the
                // rendering still runs.
                BeaconActionAdapter beaconActionAdapter = this$04.adapter;
                if (beaconActionAdapter != null) {
                    beaconActionAdapter.submitActions(beaconPlacementUiState.getAvailableActions());
                }
                ArrayAdapter<String> arrayAdapter = this$04.spinnerAdapter;
                if (arrayAdapter != null) {
                    // Clearing before addAll replaces the level items instead of adding to them.
                    // For example, levels [A, B] followed by [A, B, C] leave three items, not
                    // five.
                    arrayAdapter.clear();
                }
                ArrayAdapter<String> arrayAdapter2 = this$04.spinnerAdapter;
                if (arrayAdapter2 != null) {
                    arrayAdapter2.addAll(beaconPlacementUiState.getAvailableLevels());
                }
                FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding5 = this$04.binding;
                Intrinsics.checkNotNull(fragmentBeaconPlacementBinding5);
                fragmentBeaconPlacementBinding5.levelSpinner.setEnabled(beaconPlacementUiState.getLevelSelectorEnabled());
                FixedBeacon selectedBeacon = beaconPlacementUiState.getSelectedBeacon();
                boolean simpleMode = beaconPlacementUiState.getSimpleMode();
                EventBus.logDebug(new SelectedBeaconLogMessage(selectedBeacon));
                BeaconEditViewModel.Companion companion = BeaconEditViewModel.Companion;
                // The empty beacon is found with equals against the shared emptyBeacon, and then
                // the selected-beacon panel goes to EventBus.hide. The steps below still run and
                // write the empty beacon's fields into the hidden views.
                if (Intrinsics.areEqual(selectedBeacon, BeaconEditViewModel.emptyBeacon)) {
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding6 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding6);
                    ConstraintLayout constraintLayout = fragmentBeaconPlacementBinding6.selectedRoot;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.clBeaconPlacementSelectedRoot");
                    EventBus.hide(constraintLayout);
                } else {
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding7 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding7);
                    ConstraintLayout constraintLayout2 = fragmentBeaconPlacementBinding7.selectedRoot;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.clBeaconPlacementSelectedRoot");
                    EventBus.show(constraintLayout2);
                }
                String displayName = selectedBeacon.displayName();
                FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding8 = this$04.binding;
                Intrinsics.checkNotNull(fragmentBeaconPlacementBinding8);
                // The id text is written only when it differs from the displayed text, so an
                // unchanged name doesn't reset the field while the user works. The field takes
                // focus before the new text is set.
                if (!Intrinsics.areEqual(fragmentBeaconPlacementBinding8.beaconIdText.getText().toString(), displayName)) {
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding9 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding9);
                    fragmentBeaconPlacementBinding9.beaconIdText.requestFocus();
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding10 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding10);
                    fragmentBeaconPlacementBinding10.beaconIdText.setText(displayName);
                }
                FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding11 = this$04.binding;
                Intrinsics.checkNotNull(fragmentBeaconPlacementBinding11);
                Object selectedItem = fragmentBeaconPlacementBinding11.levelSpinner.getSelectedItem();
                // The selected item counts only if it is a String. Any other item, or no
                // selection, becomes null for the comparison below.
                String str = selectedItem instanceof String ? (String) selectedItem : null;
                BeaconEditViewModel viewModel = this$04.getViewModel();
                int i5 = selectedBeacon.getLevel();
                // Throws NullPointerException if getViewModel returned null.
                Objects.requireNonNull(viewModel);
                EventBus.logVerbose(new LevelNameByIdLog(i5));
                // A linear search for the first level whose id equals the beacon's level. For
                // example, level 2 among ids {1, 2, 3} gives the label of id 2. str2 stays null
                // when the levels LiveData has no value or no id matches.
                SortedSet<FixedBeaconLevelWrapper> d5 = viewModel.levels.getValue();
                String str2 = null;
                if (d5 != null) {
                    Iterator it3 = d5.iterator();
                    Object obj;
                    while (true) {
                        if (!it3.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it3.next();
                        if (((FixedBeaconLevelWrapper) obj).getId() == i5) {
                            break;
                        }
                    }
                    FixedBeaconLevelWrapper fixedBeaconLevelWrapper = (FixedBeaconLevelWrapper) obj;
                    if (fixedBeaconLevelWrapper != null) {
                        str2 = fixedBeaconLevelWrapper.toLabel();
                    }
                }
                // The spinner is moved only when its current label differs from the beacon's level
                // label, so a matching selection isn't set again on every state. The position
                // comes from the adapter's own lookup of that label.
                if (!Intrinsics.areEqual(str, str2)) {
                    PlaceholderSpinnerAdapter<String> placeholderSpinnerAdapter = this$04.spinnerAdapter;
                    if (placeholderSpinnerAdapter != null) {
                        int position = placeholderSpinnerAdapter.getPosition(str2);
                        FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding12 = this$04.binding;
                        Intrinsics.checkNotNull(fragmentBeaconPlacementBinding12);
                        fragmentBeaconPlacementBinding12.levelSpinner.setSelection(position);
                    }
                }
                FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding13 = this$04.binding;
                Intrinsics.checkNotNull(fragmentBeaconPlacementBinding13);
                // The note is rewritten only when it differs. If the note field has focus, the
                // cursor goes to the end of the new text: a note "abc" puts the selection at 3, so
                // typing continues after it.
                if (!Intrinsics.areEqual(fragmentBeaconPlacementBinding13.beaconNoteEdit.getText().toString(), selectedBeacon.getNote())) {
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding14 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding14);
                    fragmentBeaconPlacementBinding14.beaconNoteEdit.setText(selectedBeacon.getNote());
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding15 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding15);
                    if (fragmentBeaconPlacementBinding15.beaconNoteEdit.hasFocus()) {
                        FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding16 = this$04.binding;
                        Intrinsics.checkNotNull(fragmentBeaconPlacementBinding16);
                        fragmentBeaconPlacementBinding16.beaconNoteEdit.setSelection(selectedBeacon.getNote().length());
                    }
                }
                // The not-placed text goes to EventBus.hide when the beacon's position is valid
                // and to EventBus.show when it is not.
                if (selectedBeacon.getPosition().isValid()) {
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding17 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding17);
                    TextView textView = fragmentBeaconPlacementBinding17.notPlacedText;
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.tvBeaconPlacementSelectedBeaconNotPlaced");
                    EventBus.hide(textView);
                } else {
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding18 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding18);
                    TextView textView2 = fragmentBeaconPlacementBinding18.notPlacedText;
                    Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvBeaconPlacementSelectedBeaconNotPlaced");
                    EventBus.show(textView2);
                }
                // Coordinates are filled only in full mode, where the latitude and longitude
                // layouts were shown above. In simple mode the fields keep whatever text they had.
                if (!simpleMode) {
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding19 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding19);
                    TextInputEditText textInputEditText = fragmentBeaconPlacementBinding19.latitudeEdit;
                    double lat = selectedBeacon.getPosition().getLat();
                    FixedBeacon.GpsPosition.Companion gpsCompanion = FixedBeacon.GpsPosition.Companion;
                    // The error flag follows isValidLatitude, and the text is still filled, so an
                    // out-of-range latitude is displayed along with its error.
                    this$04.setLatitudeError(!gpsCompanion.isValidLatitude(lat));
                    double lat2 = selectedBeacon.getPosition().getLat();
                    FixedBeacon.Companion companion2 = FixedBeacon.Companion;
                    FixedBeacon.Companion companion3 = FixedBeacon.Companion;
                    FixedBeacon.GpsPosition invalidPosition = FixedBeacon.INVALID_POSITION;
                    // Double.MIN_VALUE marks a coordinate that has not been set
                    if ((lat2 == Double.MIN_VALUE ? 1 : i) != 0) {
                        textInputEditText.setText("");
                    } else {
                        // The latitude is written through the fragment's coordinateFormat, and the
                        // cursor goes to the end when the field has focus, the same as for the
                        // note.
                        String format = this$04.coordinateFormat.format(lat2);
                        textInputEditText.setText(format);
                        if (textInputEditText.hasFocus()) {
                            textInputEditText.setSelection(format.length());
                        }
                    }
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding20 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding20);
                    TextInputEditText textInputEditText2 = fragmentBeaconPlacementBinding20.longitudeEdit;
                    double lon = selectedBeacon.getPosition().getLon();
                    // Longitude follows the same steps as latitude: error flag from
                    // isValidLongitude, empty text for an unset value, and formatted text
                    // otherwise.
                    this$04.setLongitudeError(!gpsCompanion.isValidLongitude(lon));
                    // The same unset test as for latitude, again relying on i still being 0 in
                    // this branch.
                    if ((lon == Double.MIN_VALUE ? 1 : i) != 0) {
                        textInputEditText2.setText("");
                    } else {
                        String format2 = this$04.coordinateFormat.format(selectedBeacon.getPosition().getLon());
                        textInputEditText2.setText(format2);
                        if (textInputEditText2.hasFocus()) {
                            textInputEditText2.setSelection(format2.length());
                        }
                    }
                }
                FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding21 = this$04.binding;
                Intrinsics.checkNotNull(fragmentBeaconPlacementBinding21);
                // View.post queues the runnable on the UI thread, so it runs only after this
                // method has returned and with the same state object. The 3 picks the runnable's
                // own case.
                fragmentBeaconPlacementBinding21.bottomSheetRoot.post(new DispatchRunnable(this$04, beaconPlacementUiState, 3));
                // The scanning card goes to EventBus.show while scanning is in progress and to
                // EventBus.hide otherwise. Either path ends the branch.
                if (beaconPlacementUiState.getScanningInProgress()) {
                    FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding22 = this$04.binding;
                    Intrinsics.checkNotNull(fragmentBeaconPlacementBinding22);
                    CardView cardView = fragmentBeaconPlacementBinding22.scanningCard;
                    Intrinsics.checkNotNullExpressionValue(cardView, "binding.cvBeaconPlacementScanningCard");
                    EventBus.show(cardView);
                    return;
                }
                FragmentBeaconPlacementBinding fragmentBeaconPlacementBinding23 = this$04.binding;
                Intrinsics.checkNotNull(fragmentBeaconPlacementBinding23);
                CardView cardView2 = fragmentBeaconPlacementBinding23.scanningCard;
                Intrinsics.checkNotNullExpressionValue(cardView2, "binding.cvBeaconPlacementScanningCard");
                EventBus.hide(cardView2);
                return;
            case 4:
                BroadcastCallFragment this$05 = (BroadcastCallFragment) this.target;
                List listeners = (List) it;
                BroadcastCallFragment.Companion companion4 = BroadcastCallFragment.Companion;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                FragmentBroadcastCallBinding fragmentBroadcastCallBinding = this$05.binding;
                Intrinsics.checkNotNull(fragmentBroadcastCallBinding);
                ConnectedUsersButton connectedUsersButton = fragmentBroadcastCallBinding.connectedListenersButton;
                Intrinsics.checkNotNullExpressionValue(listeners, "listeners");
                // Counts the listeners whose pair has true as its second value. For example, [(a,
                // true), (b, false), (c, true)] gives 2. The negative check fires only if the
                // count wraps past Integer.MAX_VALUE.
                Iterator it4 = listeners.iterator();
                while (it4.hasNext()) {
                    if (((Boolean) ((Pair) it4.next()).getSecond()).booleanValue()) {
                        i++;
                    }
                    if (i < 0) {
                        EventBus.throwCountOverflow();
                        throw null;
                    }
                }
                // The button shows only the count of listeners marked true, while the popup below
                // is given the full list.
                connectedUsersButton.setUsersCount(i);
                // The popup must be set before the first list arrives. When it is null,
                // throwUninitializedPropertyAccessException reports the property as "userList"
                // after the button count has already been updated.
                UserListPopup userListPopup = this$05.userListPopup;
                if (userListPopup != null) {
                    userListPopup.updateUserList(listeners);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("userList");
                    throw null;
                }
            case 5:
                IncomingEmergencyDialog this$06 = (IncomingEmergencyDialog) this.target;
                IncomingEmergencyData currentEvent = (IncomingEmergencyData) it;
                IncomingEmergencyDialog.Companion companion5 = IncomingEmergencyDialog.Companion;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                Intrinsics.checkNotNullExpressionValue(currentEvent, "currentEvent");
                // The event is logged and passed to the event view before the location, media and
                // color steps. A null event was already rejected by the check above.
                EventBus.logDebug(new UpdateCurrentEventLogMessage(currentEvent));
                DialogIncomingEmergencyBinding dialogIncomingEmergencyBinding = this$06.binding;
                Intrinsics.checkNotNull(dialogIncomingEmergencyBinding);
                dialogIncomingEmergencyBinding.bvIncomingEmergencyEvent.setSelected(currentEvent);
                // Locale.ENGLISH fixes the decimal separator to a dot whatever the device locale
                // is, so latitude 48.5 is formatted as 48.5 and not 48,5. The location card goes
                // to EventBus.show only when a location is present.
                if (currentEvent.getLocation() != null) {
                    Locale locale = Locale.ENGLISH;
                    String string = this$06.getString(R.string.emergency_latlong_vertical);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.emergency_latlong_vertical)");
                    String format3 = String.format(locale, string, Arrays.copyOf(new Object[]{Double.valueOf(currentEvent.getLocation().getLat()), Double.valueOf(currentEvent.getLocation().getLon())}, 2));
                    Intrinsics.checkNotNullExpressionValue(format3, "java.lang.String.format(locale, format, *args)");
                    DialogIncomingEmergencyBinding dialogIncomingEmergencyBinding2 = this$06.binding;
                    Intrinsics.checkNotNull(dialogIncomingEmergencyBinding2);
                    dialogIncomingEmergencyBinding2.tvIncomingEmergencyCoordinates.setText(format3);
                    DialogIncomingEmergencyBinding dialogIncomingEmergencyBinding3 = this$06.binding;
                    Intrinsics.checkNotNull(dialogIncomingEmergencyBinding3);
                    CardView cardView3 = dialogIncomingEmergencyBinding3.cvIncomingEmergencyLocation;
                    Intrinsics.checkNotNullExpressionValue(cardView3, "binding.cvIncomingEmergencyLocation");
                    EventBus.show(cardView3);
                } else {
                    DialogIncomingEmergencyBinding dialogIncomingEmergencyBinding4 = this$06.binding;
                    Intrinsics.checkNotNull(dialogIncomingEmergencyBinding4);
                    CardView cardView4 = dialogIncomingEmergencyBinding4.cvIncomingEmergencyLocation;
                    Intrinsics.checkNotNullExpressionValue(cardView4, "binding.cvIncomingEmergencyLocation");
                    EventBus.hide(cardView4);
                }
                // A mapped value of 0 hides the hint and the video player and shows the audio
                // background. A value of 1 does the reverse and gives the player the event's
                // session id. Any other value changes none of these three views, so they keep
                // their previous state.
                int mediaKind = CallResultMapper.ordinal(currentEvent.getType());
                if (mediaKind == 0) {
                    EventBus.logDebug(HideVideoPlayerLogMessage.INSTANCE);
                    DialogIncomingEmergencyBinding dialogIncomingEmergencyBinding5 = this$06.binding;
                    Intrinsics.checkNotNull(dialogIncomingEmergencyBinding5);
                    LinearLayout linearLayout = dialogIncomingEmergencyBinding5.llDebugHintContainer;
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.llDebugHintContainer");
                    EventBus.hide(linearLayout);
                    DialogIncomingEmergencyBinding dialogIncomingEmergencyBinding6 = this$06.binding;
                    Intrinsics.checkNotNull(dialogIncomingEmergencyBinding6);
                    NorvivexVideoPlayerWrapper norvivexVideoPlayerWrapper = dialogIncomingEmergencyBinding6.viewIncomingEmergencyVideoPlayer;
                    Intrinsics.checkNotNullExpressionValue(norvivexVideoPlayerWrapper, "binding.viewIncomingEmergencyVideoPlayer");
                    EventBus.hide(norvivexVideoPlayerWrapper);
                    DialogIncomingEmergencyBinding dialogIncomingEmergencyBinding7 = this$06.binding;
                    Intrinsics.checkNotNull(dialogIncomingEmergencyBinding7);
                    View view = dialogIncomingEmergencyBinding7.viewIncomingEmergencyAudioBackground;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.viewIncomingEmergencyAudioBackground");
                    EventBus.show(view);
                } else if (mediaKind == 1) {
                    int i6 = currentEvent.getSessionId();
                    EventBus.logDebug(new ShowVideoPlayerLogMessage(i6));
                    DialogIncomingEmergencyBinding dialogIncomingEmergencyBinding8 = this$06.binding;
                    Intrinsics.checkNotNull(dialogIncomingEmergencyBinding8);
                    View view2 = dialogIncomingEmergencyBinding8.viewIncomingEmergencyAudioBackground;
                    Intrinsics.checkNotNullExpressionValue(view2, "binding.viewIncomingEmergencyAudioBackground");
                    EventBus.hide(view2);
                    DialogIncomingEmergencyBinding dialogIncomingEmergencyBinding9 = this$06.binding;
                    Intrinsics.checkNotNull(dialogIncomingEmergencyBinding9);
                    dialogIncomingEmergencyBinding9.viewIncomingEmergencyVideoPlayer.updateSessionId(i6);
                    DialogIncomingEmergencyBinding dialogIncomingEmergencyBinding10 = this$06.binding;
                    Intrinsics.checkNotNull(dialogIncomingEmergencyBinding10);
                    NorvivexVideoPlayerWrapper norvivexVideoPlayerWrapper2 = dialogIncomingEmergencyBinding10.viewIncomingEmergencyVideoPlayer;
                    Intrinsics.checkNotNullExpressionValue(norvivexVideoPlayerWrapper2, "binding.viewIncomingEmergencyVideoPlayer");
                    EventBus.show(norvivexVideoPlayerWrapper2);
                    // The hint container is shown only when the current user's network-quality
                    // config sets showHint. This branch never hides it, so otherwise it keeps
                    // whatever visibility it had.
                    if (ConfigHelper.getPtvNetworkQuality(this$06.getViewModel().userManager.getCurrentUser()).showHint) {
                        DialogIncomingEmergencyBinding dialogIncomingEmergencyBinding11 = this$06.binding;
                        Intrinsics.checkNotNull(dialogIncomingEmergencyBinding11);
                        LinearLayout linearLayout2 = dialogIncomingEmergencyBinding11.llDebugHintContainer;
                        Intrinsics.checkNotNullExpressionValue(linearLayout2, "binding.llDebugHintContainer");
                        EventBus.show(linearLayout2);
                    }
                }
                // Maps the event type's ordinal to its case label in the emergency-type switch
                int[] switchMap = IncomingEmergencyDialog.WhenMappings.$SwitchMap$com$norvivex$connectiongateway$retrofit$emergency$dto$EmergencyEventType;
                // A mapped value of 1 gives the yellow color and any other value gives the normal
                // background color. The color is stored in i, which overwrites its earlier use.
                int ordinal = switchMap[currentEvent.getEventType().ordinal()];
                if (ordinal != 1) {
                    i = this$06.getResources().getColor(R.color.emergency_incoming_background);
                } else {
                    i = this$06.getResources().getColor(R.color.emergency_incoming_yellow);
                }
                DialogIncomingEmergencyBinding dialogIncomingEmergencyBinding12 = this$06.binding;
                Intrinsics.checkNotNull(dialogIncomingEmergencyBinding12);
                dialogIncomingEmergencyBinding12.viewIncomingEmergencyAudioBackground.setBackgroundColor(i);
                DialogIncomingEmergencyBinding dialogIncomingEmergencyBinding13 = this$06.binding;
                Intrinsics.checkNotNull(dialogIncomingEmergencyBinding13);
                // The main text uses the same test as the color, so the yellow color and the
                // matching incoming-call text always appear together.
                dialogIncomingEmergencyBinding13.tvIncomingEmergencyMainText.setText(switchMap[currentEvent.getEventType().ordinal()] != 1 ? this$06.getResources().getString(R.string.emergency_call_incoming) : this$06.getResources().getString(R.string.emergency_ya_call_incoming));
                return;
            default:
                // Reached for every kind outside 0 to 5, so a wrong kind with any other target
                // fails here on the cast.
                RemoteVideoControlFragmentCapture this$07 = (RemoteVideoControlFragmentCapture) this.target;
                Long sessionId = (Long) it;
                RemoteVideoControlFragmentCapture.Companion screenFinisher = RemoteVideoControlFragmentCapture.Companion;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                // The session id is only logged: stringPlus appends "null" when it is null. The
                // refresh below doesn't receive it.
                Logger2.log("RVCFCapture", Intrinsics.stringPlus("onCreate restartCapture sessionId=", sessionId));
                this$07.updateSurfaceVisibility();
                return;
        }
    }

    /**
     * The object is stored as given and checked only when a value arrives, so a kind and target
     * that don't match fail at the first emission and not here.
     */
    public ScreenObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
