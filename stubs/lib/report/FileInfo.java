// Stand-in for Firebase Crashlytics' CrashlyticsReport.Session.Event.Application.Execution.BinaryImage
// (Crashlytics is not served here), under the name the app's copy of its JSON reader uses: the
// builder fields that reader fills and build().
package report;

import java.util.Objects;

/** One binary image (a loaded library) of a native crash: its name, size, build id and load address. */
public final class FileInfo {
    public final String name;
    public final long size;
    public final String uuid;
    public final long baseAddress;

    FileInfo(String name, long size, String uuid, long baseAddress) {
        this.name = name;
        this.size = size;
        this.uuid = uuid;
        this.baseAddress = baseAddress;
    }

    public static final class Builder {
        public String name;
        public Long size;
        public String uuid;
        public Long baseAddress;

        /** Name, size and base address are required; the build id may be missing. */
        public FileInfo build() {
            Objects.requireNonNull(name, "Missing required properties: name");
            Objects.requireNonNull(size, "Missing required properties: size");
            Objects.requireNonNull(baseAddress, "Missing required properties: baseAddress");
            return new FileInfo(name, size, uuid, baseAddress);
        }
    }
}
