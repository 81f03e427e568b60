// Stand-in for Firebase Crashlytics' CrashlyticsReportJsonTransform (not served on Maven here):
// only the parser interface the project's report readers implement.
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

import java.io.IOException;

/** Reads crash report parts from JSON. */
public final class CrashlyticsReportJsonTransform {

    private CrashlyticsReportJsonTransform() {
    }

    /** Reads one object of a report from the reader. */
    public interface ObjectParser<T> {
        T parse(JsonReader jsonReader) throws IOException;
    }
}
