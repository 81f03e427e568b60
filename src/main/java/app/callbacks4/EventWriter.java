/*
 * Persists one event into a local SQLite transport store, or decides whether an incoming call
 * request goes on or is rejected, depending on which apply is called. The storage path checks the
 * database size first. It then reuses or creates a transport_contexts row, writes the events row,
 * splits a large payload into event_payloads chunks and adds one event_metadata row per entry,
 * returning the new id or -1. The call path reads two boolean flags and either fires a request on
 * the call handler's event bus or rejects the call.
 */
package app.callbacks4;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.norvivex.flex.NorvivexProto;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import app.call.flow.CallHandler;
import app.call.flow.CallReqToReceiveNewCallLog;
import app.call.flow.CallReqToRejectCallLog;
import app.call.flow.ReceiveNewCallRequest;
import kotlin.jvm.internal.Intrinsics;
import logging.CallLogFunctionsKt;
import io.reactivex.functions.BiFunction;
import app.config.UserProfile2;
import app.priority.PriorityMapping;
import kotlin.Unit;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

/**
 * Serves two callbacks through one set of fields: apply expects an EventStore, a TransportContext
 * and an EventInternal, while apply(p1, p2) expects a UserProfile, a CallHandler and a CallReq. Building
 * it with the other set makes the casts throw ClassCastException.
 */
public final class EventWriter implements EventStore.Mapper, BiFunction {
    /**
     * The event store in the storage path, or a possibly null user profile in the call path.
     */
    public final Object storage;

    public final Object context;

    public final Object event;

    public EventWriter(Object storage, Object context, Object event) {
        this.storage = storage;
        this.context = context;
        this.event = event;
    }

    /**
     * The argument is the SQLiteDatabase that all inserts go through. Size and configuration are
     * read through the store.
     */
    @Override
    public final Object apply(Object contextId) {
        SQLiteEventStore store = (SQLiteEventStore) this.storage;
        TransportContext transportContext = (TransportContext) this.context;
        EventInternal eventRecord = (EventInternal) this.event;
        SQLiteDatabase database = (SQLiteDatabase) contextId;
        long pageCount = EventStore.getDb(store).compileStatement("PRAGMA page_count").simpleQueryForLong();
        // Size in bytes is page size times page count. For example, 4096 × 250 = 1,024,000, so a
        // limit of 1,000,000 drops the event.
        long size = EventStore.getDb(store).compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
        long maxSize = (Long) EventStore.configValue(store, "getMaxStorageSizeInBytes");
        Long result;
        // Once the database has reached its size limit the event is dropped and -1 is returned.
        if (size >= maxSize) {
            result = -1L;
        } else {
            Long existingId = EventStore.getTransportContextId(store, database, transportContext);
            long storedContextId;
            // A transport context is inserted only once. Later events reuse its stored id.
            if (existingId != null) {
                storedContextId = existingId;
            } else {
                ContentValues values = new ContentValues();
                values.put("backend_name", transportContext.getBackendName());
                values.put("priority", Integer.valueOf(PriorityMapping.toValue(transportContext.getPriority())));
                // A new context starts with next_request_ms 0 and stores extras as Base64 text
                // only when they are present.
                values.put("next_request_ms", Integer.valueOf(0));
                if (transportContext.getExtras() != null) {
                    values.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
                }
                storedContextId = database.insert("transport_contexts", null, values);
            }
            int inlineRequest = (Integer) EventStore.configValue(store, "getMaxBlobByteSizePerRow");
            byte[] nextUptime = eventRecord.getEncodedPayload().getBytes();
            // An empty payload always fits inline. Only payloads longer than the per-row limit
            // take the chunked path.
            boolean step = nextUptime.length <= inlineRequest;
            ContentValues values = new ContentValues();
            values.put("context_id", Long.valueOf(storedContextId));
            values.put("transport_name", eventRecord.getTransportName());
            values.put("timestamp_ms", Long.valueOf(eventRecord.getEventMillis()));
            values.put("uptime_ms", Long.valueOf(eventRecord.getUptimeMillis()));
            values.put("payload_encoding", eventRecord.getEncodedPayload().getEncoding().getName());
            values.put("code", eventRecord.getCode());
            values.put("num_attempts", Integer.valueOf(0));
            values.put("inline", Boolean.valueOf(step));
            // A chunked event keeps an empty byte array in the events row, and its bytes live only
            // in event_payloads.
            values.put("payload", step ? nextUptime : new byte[0]);
            long eventId = database.insert("events", null, values);
            // Payloads larger than the blob limit are stored as numbered chunks.
            if (!step) {
                // For example, 2500 bytes with a limit of 1000 gives ceil(2.5) = 3 chunks,
                // covering [0,1000), [1000,2000) and [2000,2500), numbered 1 to 3.
                int targetSensorMapping = (int) Math.ceil((double) nextUptime.length / inlineRequest);
                for (int i = 1; i <= targetSensorMapping; i++) {
                    byte[] bArr = Arrays.copyOfRange(nextUptime, (i - 1) * inlineRequest, Math.min(i * inlineRequest, nextUptime.length));
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("event_id", Long.valueOf(eventId));
                    contentValues.put("sequence_num", Integer.valueOf(i));
                    contentValues.put("bytes", bArr);
                    database.insert("event_payloads", null, contentValues);
                }
            }
            // Metadata is written after the event row because each entry needs the new event id.
            for (Map.Entry<String, String> entry : Collections.unmodifiableMap(eventRecord.getMetadata()).entrySet()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("event_id", Long.valueOf(eventId));
                contentValues.put("name", entry.getKey());
                contentValues.put("value", entry.getValue());
                database.insert("event_metadata", null, contentValues);
            }
            result = eventId;
        }
        return result;
    }

    /**
     * p1 and p2 are two boolean flags.
     */
    @Override
    public final Object apply(Object p1, Object p2) {
        UserProfile2 target = (UserProfile2) this.storage;
        CallHandler callHandler = (CallHandler) this.context;
        NorvivexProto.CallReq callReq = (NorvivexProto.CallReq) this.event;
        boolean sendLocation = (Boolean) p1;
        boolean name = (Boolean) p2;
        Intrinsics.checkNotNullParameter(callHandler, "this$0");
        Intrinsics.checkNotNullParameter(callReq, "$callReq");
        // The request is forwarded only when both flags are false and a user profile is present.
        // Any true flag or a null profile leads to rejection.
        if (!sendLocation && !name && target != null) {
            CallLogFunctionsKt.log(CallReqToReceiveNewCallLog.INSTANCE);
            callHandler.eventBus.fire(new ReceiveNewCallRequest(target, callReq.getDirectThrough()));
        } else {
            CallLogFunctionsKt.log(CallReqToRejectCallLog.INSTANCE);
            callHandler.rejectCall();
        }
        // Unit is returned because the caller uses the result only as a completion signal.
        return Unit.INSTANCE;
    }
}
