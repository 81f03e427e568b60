/*
 * Dispatches LiveData changes to one of nine handlers, picked by the integer type fixed at
 * construction, each acting on the stored target object. onChanged casts target and value to the
 * types its branch expects, so callers must pair each type with a matching target. The branches
 * cover bottom navigation selection, a permissions request, the account list, two beacon editing
 * state updates, merging a chat entry into a list adapter, a message list margin, emergency event
 * data and a shortcut list diff. Types above 7, and negative ones, reach the shortcut branch.
 */
package app.callbacks2;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import app.actions.ExpertBeaconEditViewModel;
import app.actions.BeaconPlacementUiState;
import app.beacon.BeaconEditViewModel;
import app.beacon.BeaconPlacementPreDeploymentUiState;
import app.chat.MessageListFragment;
import app.chat.OnViewCreatedLog;
import app.emergency11.UpdateEventsLogMessage;
import app.events.ConsumableEvent;
import beacon.model.FixedBeacon;
import chatlist.ChatComparator;
import chatlist.ChatListAdapter;
import chatlist.ChatListFragment;
import com.norvivex.flex.features.accounts.AccountsActivity;
import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog;
import com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector.ShortcutsSelectorFragment;
import com.norvivex.flex.legacy.databinding.DialogIncomingEmergencyBinding;
import com.norvivex.flex.legacy.databinding.FragmentMessageListBinding;
import message.ChatEntry;
import shortcuts.ShortcutsAdapter;

import kotlin.collections.CollectionsKt;
import download.EventBus;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.SortedSet;

public final class DispatchObserver implements Observer {
    /**
     * Chooses the onChanged branch and is never changed after construction.
     */
    public final int type;

    /**
     * Object that the chosen branch casts and updates.
     */
    public final Object target;

    public DispatchObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0: {
                BottomNavFragment fragment = (BottomNavFragment) this.target;
                Integer it = (Integer) value;
                fragment.updateSelection(it);
                return;
            }
            case 1: {
                LoginFragment fragment = (LoginFragment) this.target;
                ConsumableEvent event = (ConsumableEvent) value;
                EventBus.logEvent(new ViewCreatedLogMessage(event));
                // The event payload is an Integer request code; a null result from take() means no
                // activity is started.
                Number requestCode = (Integer) event.take();
                if (requestCode != null) {
                    fragment.startPermissionsActivity(requestCode.intValue());
                }
                return;
            }
            case 2: {
                AccountsActivity activity = (AccountsActivity) this.target;
                List accounts = (List) value;
                activity.setAccounts(accounts);
                return;
            }
            case 3: {
                BeaconEditViewModel viewModel = (BeaconEditViewModel) this.target;
                SortedSet levels = (SortedSet) value;
                androidx.lifecycle.MutableLiveData<BeaconPlacementPreDeploymentUiState> state = viewModel.uiStateLiveData;
                BeaconPlacementPreDeploymentUiState current = state.getValue();
                // The sorted set becomes a list in its sorted order and fills the first copy
                // argument, while availableLevels and every other field are carried over from the
                // current state.
                state.setValue(current.copy(CollectionsKt.toList(levels), current.getAvailableLevels(), current.getSelectedLevel(), current.getSelectedBeacon(), current.getEditEnabled(), current.getImportButtonEnabled(), current.getImportingInProgress(), current.getSelectedBeaconWasChanged(), current.getPreviousEnabled(), current.getNextEnabled()));
                return;
            }
            case 4: {
                ExpertBeaconEditViewModel viewModel = (ExpertBeaconEditViewModel) this.target;
                // Objects.equals tolerates a null initial beacon, and picking the initial beacon
                // again sets the changed flag back to false.
                FixedBeacon beacon = (FixedBeacon) value;
                androidx.lifecycle.MutableLiveData<BeaconPlacementUiState> state = viewModel.mutableState;
                BeaconPlacementUiState current = state.getValue();
                // the beacon counts as changed when it differs from the initial one
                state.setValue(current.copy(current.getAvailableActions(), current.getAvailableLevels(), beacon, !Objects.equals(viewModel.initialBeacon, beacon), current.getSimpleMode(), current.getEditMode(), current.getLevelSelectorEnabled(), current.getScanningInProgress(), current.getNotPlacedBeaconsButtonVisible(), current.getNotPlacedBeaconsButtonActive(), current.getMaintenanceButtonVisible()));
                return;
            }
            case 5: {
                ChatListFragment fragment = (ChatListFragment) this.target;
                ChatEntry entryUpdate = (ChatEntry) value;
                // A null update, or a fragment with no adapter yet, is ignored.
                if (entryUpdate != null) {
                    ChatListAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        Iterator<ChatEntry> iterator = adapter.items.iterator();
                        ChatEntry existing;
                        // Linear search for the first item with the same chatId; existing ends as
                        // null when none matches.
                        do {
                            if (!iterator.hasNext()) {
                                existing = null;
                                break;
                            }
                            existing = iterator.next();
                        } while (existing.chatId != entryUpdate.chatId);

                        // merge the update into the matching entry or append it as a new one
                        if (existing == null) {
                            adapter.items.add(entryUpdate);
                        } else {
                            // Only pinned and unreadCount are copied; other fields of the stored
                            // entry keep their old values.
                            existing.pinned = entryUpdate.pinned;
                            existing.unreadCount = entryUpdate.unreadCount;
                        }

                        List items = adapter.items;
                        // Lists of one item or none are already in order, so sorting is skipped.
                        if (items.size() > 1) {
                            java.util.Collections.sort(items, new ChatComparator());
                        }

                        // The whole list is rebound because a merge or sort can move any item.
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                return;
            }
            case 6: {
                MessageListFragment fragment = (MessageListFragment) this.target;
                Boolean horizontalPadding = (Boolean) value;
                EventBus.log(new OnViewCreatedLog(horizontalPadding));
                boolean padded = horizontalPadding;
                DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
                if (metrics != null) {
                    float density = metrics.density;
                    // Converts 72dp and 16dp to pixels rounded to nearest; e.g. density 2.0 gives
                    // 144.5 and 32.5, truncated to 144 and 32 px.
                    int paddedMargin = (int) (72 * density + 0.5F);
                    int defaultMargin = (int) (16 * density + 0.5F);
                    FragmentMessageListBinding binding = fragment.binding;
                    ViewGroup.LayoutParams layoutParams = binding.messageList.getLayoutParams();
                    // Only RelativeLayout params are changed; any other params type keeps its
                    // margin.
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) layoutParams).rightMargin = !padded ? defaultMargin : paddedMargin;
                    }
                }

                return;
            }
            case 7: {
                IncomingEmergencyDialog dialog = (IncomingEmergencyDialog) this.target;
                List events = (List) value;
                EventBus.log(new UpdateEventsLogMessage(events));
                DialogIncomingEmergencyBinding binding = dialog.binding;
                // The list is handed to the view unchanged after logging.
                binding.bvIncomingEmergencyEvent.setData(events);
                return;
            }
            default: {
                ShortcutsSelectorFragment fragment = (ShortcutsSelectorFragment) this.target;
                List it = (List) value;
                ShortcutsAdapter adapter = fragment.getAdapter();

                // The diff runs synchronously against the adapter's old list, so it finishes
                // before that list is cleared below.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ShortcutsAdapter.ShortcutDiffCallback(adapter.shortcuts, it));

                // The list is refilled in place, keeping the same instance the adapter reads from.
                adapter.shortcuts.clear();
                adapter.shortcuts.addAll(it);

                // Dispatching after the refill lets the item notifications bind against the new
                // contents.
                result.dispatchUpdatesTo(adapter);
                return;
            }
        }
    }
}
