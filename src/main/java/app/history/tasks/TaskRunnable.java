package app.history.tasks;

import nl.qbusict.cupboard.DatabaseCompartment;
import android.content.Context;

import app.actions.BeaconEditViewModel;
import app.actions.MessageResource;
import app.channel.debug.VideoStreamsController;
import app.history2.HistoryRepository;
import app.menu.RxLogging;

import beacon.model.FixedBeacon;

import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO;
import com.norvivex.flex.ptt100.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import logging.Logger2;

import io.reactivex.functions.Action;

/**
 * Kind chooses one of five actions: cache a beacon, finish a beacon save, delete history by
 * creator, apply an empty stream list, or log a dispose.
 */
public final class TaskRunnable implements Action {
    public final int kind;
    public final Object owner;
    public final Object second;

    public TaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            BeaconRepositoryImpl repository = (BeaconRepositoryImpl) this.owner;
            FixedBeacon beacon = (FixedBeacon) this.second;
            repository.beaconCache.put(beacon.getId(), beacon);
        } else if (i == 1) {
            BeaconEditViewModel viewModel = (BeaconEditViewModel) this.owner;
            FixedBeacon beacon = (FixedBeacon) this.second;
            app.events.EventSubject<MessageResource> messages = viewModel.messages;
            String[] args = new String[0];
            // The success message is published before the list is updated and the beacon selected.
            messages.onNext(new MessageResource(R.string.beacon_placement_success_save, args));
            Object current = viewModel.beaconList.getValue();
            // requireNonNull throws when the value read from viewModel.beacons is null.
            Objects.requireNonNull(current);
            Collection collection = (Collection) current;
            // The change is made on a copy, so the collection that was read is never modified.
            ArrayList list = new ArrayList<>(collection);
            // replace an older copy of the saved beacon
            Iterator iterator = list.iterator();
            Object found;
            // This is a linear search by id. Only the first beacon with a matching id is removed.
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
            } while (!Objects.equals(((FixedBeacon) found).getId(), beacon.getId()));
            FixedBeacon existing = (FixedBeacon) found;
            if (existing != null) {
                list.remove(existing);
            }
            // The saved beacon always goes to the end of the list, whether or not it replaced one.
            list.add(beacon);
            viewModel.beaconList.setValue(list);
            viewModel.selectBeacon(beacon);
        } else if (i == 2) {
            HistoryRepository repository = (HistoryRepository) this.owner;
            String forUserUID = (String) this.second;
            if (!kotlin.text.StringsKt.isBlank(forUserUID)) {
                DatabaseCompartment database = repository.database;
                Logger2.debug("c",
                        "deleteMissedEntryByIdFromDB: deleted "
                        + (database != null ? database.delete(HistoryEntryDTO.class, "createdByUserUID = ?", forUserUID) : 0)
                        + " from DB");
            }
        } else if (i == 3) {
            VideoStreamsController controller = (VideoStreamsController) this.owner;
            Context context = (Context) this.second;
            // A new empty list is passed each time.
            controller.updateNotifications(context, new ArrayList<>());
        } else {
            RxLogging.StackTraceCarrier carrier = (RxLogging.StackTraceCarrier) this.owner;
            io.reactivex.Single observer = (io.reactivex.Single) this.second;
            // The observer's identity hash tells apart log lines from different observers that
            // share a tag and prefix.
            Logger2.verbose(carrier.tag, carrier.prefix + System.identityHashCode(observer) + " doOnDispose:");
        }
    }
}
