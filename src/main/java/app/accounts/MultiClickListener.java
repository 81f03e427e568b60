/*
 * Handles row clicks in four list adapters, picked by the integer variant passed at construction:
 * single selection in the account picker dialog, toggling the selected beacon in the maintenance
 * list, and enabling or disabling a whole class of items in either of two selection adapters. The
 * adapter and model are cast per branch, so the variant must match them. Each branch changes
 * adapter or model state and then notifies the adapter.
 */
package app.accounts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.ToggleItemsVisibilityLambda;
import app.multisend.SelectionAdapter;
import app.multisend.ToggleVisibilityMessage;
import app.selection2.ClassBinding;
import app.selection2.ListEntry;
import app.selection2.SelectableBase;
import app.ui.listeners.BeaconMaintenanceAdapter;

import beacon.model.FixedBeacon;

import com.norvivex.flex.dto.Account;
import com.norvivex.flex.features.accounts.AccountsSelectDialog;

import download.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class MultiClickListener implements View.OnClickListener {
	/**
	 * Selects the branch: 0 account dialog, 1 beacon maintenance, 2 selection adapter, and any
	 * other value the filter selection adapter.
	 */
	public final int variant;

	public final RecyclerView.Adapter adapter;

	public final Object model;

	public MultiClickListener(RecyclerView.Adapter adapter, Object model, int variant) {
		this.variant = variant;
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public final void onClick(View view) {
		int variant = this.variant;
		Object item = this.model;
		RecyclerView.Adapter receiver = this.adapter;
		switch (variant) {
			case 0:
				AccountsSelectDialog.AccountsDialogAdapter accountsDialogAdapter = (AccountsSelectDialog.AccountsDialogAdapter) receiver;
				Account account = (Account) item;
				Intrinsics.checkNotNullParameter(accountsDialogAdapter, "this$0");
				Intrinsics.checkNotNullParameter(account, "$model");
				// The match uses equals, so entries equal to the clicked account are selected and
				// the rest cleared; unlike the accounts screen, nothing is written to a repository
				// here.
				for (Account candidate : accountsDialogAdapter.getAccounts()) {
					candidate.setSelected(Intrinsics.areEqual(candidate, account));
				}
				accountsDialogAdapter.notifyDataSetChanged();
				return;
			case 1:
				BeaconMaintenanceAdapter beaconMaintenanceAdapter = (BeaconMaintenanceAdapter) receiver;
				FixedBeacon fixedBeacon = (FixedBeacon) item;
				Intrinsics.checkNotNullParameter(beaconMaintenanceAdapter, "this$0");
				Intrinsics.checkNotNullParameter(fixedBeacon, "$beacon");
				// Clicking the beacon that is already selected clears the selection to null, and
				// any other beacon becomes the selection.
				FixedBeacon newSelection = !Intrinsics.areEqual(beaconMaintenanceAdapter.selectedBeacon, fixedBeacon) ? fixedBeacon : null;
				FixedBeacon previousSelection = beaconMaintenanceAdapter.selectedBeacon;
				beaconMaintenanceAdapter.selectedBeacon = newSelection;
				// Both the old and the new row are redrawn. indexOf yields -1 for null or for a
				// beacon missing from displayedBeacons, for example the previous selection on the
				// first click or the new one after a deselect.
				beaconMaintenanceAdapter.notifyItemChanged(beaconMaintenanceAdapter.displayedBeacons.indexOf(previousSelection));
				beaconMaintenanceAdapter.notifyItemChanged(beaconMaintenanceAdapter.displayedBeacons.indexOf(beaconMaintenanceAdapter.selectedBeacon));
				return;
			case 2:
				SelectionAdapter selectionAdapter = (SelectionAdapter) receiver;
				ListEntry listEntry = (ListEntry) item;
				int viewTypeNone = SelectionAdapter.VIEW_TYPE_NONE;
				Intrinsics.checkNotNullParameter(selectionAdapter, "this$0");
				Intrinsics.checkNotNullParameter(listEntry, "$model");
				ClassBinding classBinding = (ClassBinding) listEntry;
				KProperty<Object>[] properties = SelectionAdapter.properties;
				EventBus.post(new ToggleVisibilityMessage(classBinding));
				// The enabled flag flips before the loop, so every entry of the bound class is set
				// to the new value rather than toggled one by one.
				classBinding.setEnabled(!classBinding.getEnabled());
				ArrayList matchingEntries = new ArrayList();
				for (Object entry : selectionAdapter.getItems()) {
					// The match is on exact runtime class through Class equality, so subclasses of
					// getItemClass() are not affected.
					if (Intrinsics.areEqual(((ListEntry) entry).getClass(), classBinding.getItemClass())) {
						matchingEntries.add(entry);
					}
				}
				Iterator iterator = matchingEntries.iterator();
				while (iterator.hasNext()) {
					((SelectableBase) ((ListEntry) iterator.next())).selected = classBinding.getEnabled();
				}
				selectionAdapter.notifyDataSetChanged();
				return;
			// This works the same as variant 2 for the filter adapter and posts a different
			// message type; any variant other than 0–2 lands here.
			default:
				app.filter.SelectionAdapter filterSelectionAdapter = (app.filter.SelectionAdapter) receiver;
				ListEntry filterListEntry = (ListEntry) item;
				int defaultValue = app.filter.SelectionAdapter.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(filterSelectionAdapter, "this$0");
				Intrinsics.checkNotNullParameter(filterListEntry, "$model");
				ClassBinding filterClassBinding = (ClassBinding) filterListEntry;
				KProperty<Object>[] filterProperties = app.filter.SelectionAdapter.properties;
				EventBus.post(new ToggleItemsVisibilityLambda(filterClassBinding));
				filterClassBinding.setEnabled(!filterClassBinding.getEnabled());
				ArrayList filterMatchingEntries = new ArrayList();
				for (Object entry : filterSelectionAdapter.getItems()) {
					if (Intrinsics.areEqual(((ListEntry) entry).getClass(), filterClassBinding.getItemClass())) {
						filterMatchingEntries.add(entry);
					}
				}
				Iterator filterIterator = filterMatchingEntries.iterator();
				while (filterIterator.hasNext()) {
					((SelectableBase) ((ListEntry) filterIterator.next())).selected = filterClassBinding.getEnabled();
				}
				filterSelectionAdapter.notifyDataSetChanged();
				return;
		}
	}
}
