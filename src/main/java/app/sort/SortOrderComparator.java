/*
 * Comparator with two orders, chosen by a code. Order 0 sorts draw markers by their type ordinal,
 * highest first. Any other order sorts profiles by ascending mode and treats a null profile as
 * equal to anything.
 */
package app.sort;

import app.dialog.DrawMarker;
import app.model.ProfileBase;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class SortOrderComparator implements Comparator {
    public static final SortOrderComparator BY_ORDINAL = new SortOrderComparator(0);
    public static final SortOrderComparator BY_PRIORITY = new SortOrderComparator(1);
    public final int order;

    public SortOrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.order) {
            case 0:
                DrawMarker firstMarker = (DrawMarker) first;
                DrawMarker secondMarker = (DrawMarker) second;
                // Descending by marker type ordinal
                return Intrinsics.compare(secondMarker.type.ordinal(), firstMarker.type.ordinal());
            default:
                ProfileBase firstProfile = (ProfileBase) first;
                ProfileBase secondProfile = (ProfileBase) second;
                Integer firstMode = firstProfile == null ? null : Integer.valueOf(firstProfile.mode);
                if (firstMode != null) {
                    if ((secondProfile != null ? Integer.valueOf(secondProfile.mode) : null) != null) {
                        // Ascending: modes 2 and 5 compare as negative, which puts the mode-2
                        // profile first.
                        return Intrinsics.compare(firstProfile.mode, secondProfile.mode);
                    }
                }
                // A null profile on either side returns 0, so it compares equal to every other
                // profile.
                return 0;
        }
    }
}
