// Stand-in for Firebase Crashlytics' CrashlyticsReport.FilesPayload.File (not served on Maven here),
// under the package name the app imports: one file attached to a crash report, its name and bytes.
package reportmodel;

/** A file of a crash report: its name and its contents. */
public final class ReportFile {
    private final String filename;
    private final byte[] contents;

    private ReportFile(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }

    public String getFilename() {
        return filename;
    }

    public byte[] getContents() {
        return contents;
    }

    /** Collects the name and the contents; build() requires both. */
    public static final class Builder {
        private String filename;
        private byte[] contents;

        public Builder setFilename(String filename) {
            if (filename == null) {
                throw new NullPointerException("Null filename");
            }
            this.filename = filename;
            return this;
        }

        public Builder setContents(byte[] contents) {
            if (contents == null) {
                throw new NullPointerException("Null contents");
            }
            this.contents = contents;
            return this;
        }

        public ReportFile build() {
            String missing = "";
            if (filename == null) {
                missing += " filename";
            }
            if (contents == null) {
                missing += " contents";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new ReportFile(filename, contents);
        }
    }
}
