// Stand-in for three readers of Firebase Crashlytics' CrashlyticsReportJsonTransform (not served on
// Maven here), under the R8 name k6.a_2 that the app's copies of the report array-element parsers
// call (unnamed/ActionDispatcher.e, unnamed/SelectorHandler.e, unnamed/SwitchCallbacks.e): a reads
// a binary image, b a file of the NDK payload, d a build-id mapping of the app exit info. There is
// no report model here, so each reads its object into a map of the keys present.
package k6;

import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class a_2 {

    private a_2() {
    }

    /** Reads one binary image: baseAddress, size, name and uuid; other keys are skipped. */
    public static Map<String, Object> a(JsonReader jsonReader) throws IOException {
        Map<String, Object> image = new LinkedHashMap<>();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "baseAddress":
                case "size":
                    image.put(name, jsonReader.nextLong());
                    break;
                case "name":
                case "uuid":
                    image.put(name, jsonReader.nextString());
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return image;
    }

    /**
     * Reads one payload file: its filename, and its contents, which the JSON holds Base64 encoded
     * (without line wraps) and which are decoded to bytes; other keys are skipped.
     */
    public static Map<String, Object> b(JsonReader jsonReader) throws IOException {
        Map<String, Object> file = new LinkedHashMap<>();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "filename":
                    file.put(name, jsonReader.nextString());
                    break;
                case "contents":
                    file.put(name, Base64.decode(jsonReader.nextString(), Base64.NO_WRAP));
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return file;
    }

    /** Reads one build-id mapping: libraryName, arch and buildId; other keys are skipped. */
    public static Map<String, Object> d(JsonReader jsonReader) throws IOException {
        Map<String, Object> mapping = new LinkedHashMap<>();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "libraryName":
                case "arch":
                case "buildId":
                    mapping.put(name, jsonReader.nextString());
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return mapping;
    }
}
