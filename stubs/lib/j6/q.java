// Stand-in for Firebase Crashlytics' CrashlyticsReport.Session.Event.Application.Execution.Thread
// (Crashlytics is not served here), under its R8 name j6.q that the app's copy of the report JSON
// reader uses; b_2 is its AutoValue builder (a = name, b = importance, c_3 = frames, a() = build).
package j6;

import java.util.List;
import java.util.Objects;

/** One thread of a crash: its name, importance and stack frames. */
public final class q {
    public final String name;
    public final int importance;
    public final List<?> frames;

    q(String name, int importance, List<?> frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }

    public static final class b_2 {
        public String a;
        public Integer b;
        public List<?> c_3;

        /** Builds the thread; name, importance and frames are all required. */
        public q a() {
            Objects.requireNonNull(a, "Missing required properties: name");
            Objects.requireNonNull(b, "Missing required properties: importance");
            Objects.requireNonNull(c_3, "Missing required properties: frames");
            return new q(a, b, c_3);
        }
    }
}
