// Stand-in for the session event of Firebase Sessions (which Crashlytics brings along; neither is
// served here), under the name the app's copy of its datatransport transform uses.
package records;

/** One session event (session start) as it is logged through datatransport. */
public abstract class StoredRecord {
}
