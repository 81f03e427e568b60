package app.callbacks4;

import android.database.Cursor;

import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.List;

/**
 * Turns the rows of an events query (_id, transport_name, timestamp_ms, uptime_ms,
 * payload_encoding, payload, code, inline) into persisted events of one transport context and
 * adds them to the list. A payload that was not stored inline is read back from its chunks.
 */
public final class EventRowReader implements EventStore.Mapper<Cursor> {
    private final SQLiteEventStore store;
    private final List<PersistedEvent> events;
    private final TransportContext transportContext;

    public EventRowReader(SQLiteEventStore store, List<PersistedEvent> events, TransportContext transportContext) {
        this.store = store;
        this.events = events;
        this.transportContext = transportContext;
    }

    @Override
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            boolean inline = cursor.getInt(7) != 0;
            EventInternal.Builder event = EventInternal.builder()
                    .setTransportName(cursor.getString(1))
                    .setEventMillis(cursor.getLong(2))
                    .setUptimeMillis(cursor.getLong(3));
            byte[] bytes = inline ? cursor.getBlob(5) : EventStore.readPayload(store, id);
            event.setEncodedPayload(new EncodedPayload(EventStore.toEncoding(cursor.getString(4)), bytes));
            // A NULL code column leaves the event without a code.
            if (!cursor.isNull(6)) {
                event.setCode(cursor.getInt(6));
            }
            events.add(PersistedEvent.create(id, transportContext, event.build()));
        }
        return null;
    }
}
