// Stand-in for Firebase Crashlytics' CrashlyticsReportJsonTransform (not served on Maven here):
// the parser interface the project's report readers implement, the report JSON encoder, and the
// array, frame and custom-attribute readers those readers call.
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

import com.google.firebase.encoders.DataEncoder;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Writer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /** Reads a JSON array, each element with the parser, into an unmodifiable list. */
    public static <T> List<T> parseArray(JsonReader jsonReader, ObjectParser<T> parser) throws IOException {
        List<T> list = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            list.add(parser.parse(jsonReader));
        }
        jsonReader.endArray();
        return Collections.unmodifiableList(list);
    }

    /**
     * Reads one stack frame: its keys pc, symbol, file, offset and importance, as a map of those
     * present (there is no report model here); other keys are skipped.
     */
    public static Map<String, Object> parseEventFrame(JsonReader jsonReader) throws IOException {
        Map<String, Object> frame = new LinkedHashMap<>();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "pc":
                case "offset":
                    frame.put(name, jsonReader.nextLong());
                    break;
                case "symbol":
                case "file":
                    frame.put(name, jsonReader.nextString());
                    break;
                case "importance":
                    frame.put(name, jsonReader.nextInt());
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return frame;
    }

    /** Reads one custom attribute, {"key": ..., "value": ...}, as a key-value pair. */
    public static Map.Entry<String, String> parseCustomAttribute(JsonReader jsonReader) throws IOException {
        String key = null;
        String value = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.equals("key")) {
                key = jsonReader.nextString();
            } else if (name.equals("value")) {
                value = jsonReader.nextString();
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        if (key == null || value == null) {
            throw new IllegalStateException("Missing required properties:" + (key == null ? " key" : "") + (value == null ? " value" : ""));
        }
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }

    /** Reads one object of a report from the reader. */
    public interface ObjectParser<T> {
        T parse(JsonReader jsonReader) throws IOException;
    }
}
