// Stand-in for Firebase Crashlytics' CrashlyticsReportJsonTransform (not served on Maven here):
// the parser interface the project's report readers implement and the report JSON encoder.
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

import com.google.firebase.encoders.DataEncoder;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Writer;

/** Reads crash report parts from JSON. */
public final class CrashlyticsReportJsonTransform {

    /** Encodes a crash report, or any part of one, as JSON. */
    public static final DataEncoder CRASHLYTICS_REPORT_JSON_ENCODER = new DataEncoder() {
        @Override
        public void encode(Object value, Writer writer) throws IOException {
            new Gson().toJson(value, writer);
            writer.flush();
        }

        @Override
        public String encode(Object value) {
            return new Gson().toJson(value);
        }
    };

    private CrashlyticsReportJsonTransform() {
    }

    /** Reads one object of a report from the reader. */
    public interface ObjectParser<T> {
        T parse(JsonReader jsonReader) throws IOException;
    }
}
