// Stand-in for Firebase Crashlytics (not served by any registry), under the R8 name the app's copy of
// its report-sent callback (unnamed/SwitchDispatcher2.e) uses:
// crashlytics.internal.persistence.CrashlyticsReportPersistence. Only the members the project uses.
package m6;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class f {
    /** The priority reports directory. */
    public final File c_3;
    /** The reports directory. */
    public final File d;
    /** The native reports directory. */
    public final File e;

    public f(File priorityReportsDirectory, File reportsDirectory, File nativeReportsDirectory) {
        this.c_3 = priorityReportsDirectory;
        this.d = reportsDirectory;
        this.e = nativeReportsDirectory;
    }

    /** combineReportFiles: the files of all lists, in order, in one list. */
    @SafeVarargs
    public static List<File> a(List<File>... reports) {
        ArrayList<File> all = new ArrayList<>();
        for (List<File> files : reports) {
            all.addAll(files);
        }
        return all;
    }

    /** getFilesInDirectory: the files of the directory that the filter accepts; none for a missing directory. */
    public static List<File> d(File directory, FilenameFilter filter) {
        File[] files = directory == null ? null : directory.listFiles(filter);
        return files == null ? Collections.<File>emptyList() : Arrays.asList(files);
    }
}
