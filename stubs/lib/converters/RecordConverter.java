// Stand-in for the datatransport transform of Firebase Sessions' event logger (not served here),
// under the name the app's copy of that lambda uses: an event becomes the bytes that are sent.
package converters;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import records.StoredRecord;

public final class RecordConverter {

    private RecordConverter() {
    }

    /** The event as JSON text in UTF-8. */
    public static byte[] convert(StoredRecord record) {
        return new Gson().toJson(record).getBytes(StandardCharsets.UTF_8);
    }
}
