/*
 * Shared comparator that orders draw markers alphabetically by the name of their type constant,
 * using String.compareTo on the enum names.
 */
package app.sort;

import app.dialog.DrawMarker;

import java.util.Comparator;

public final class StatusNameComparator implements Comparator {
    public static final StatusNameComparator INSTANCE = new StatusNameComparator();

    @Override
    public final int compare(Object first, Object second) {
        DrawMarker firstMarker = (DrawMarker) first;
        DrawMarker secondMarker = (DrawMarker) second;
        return firstMarker.type.name().compareTo(secondMarker.type.name());
    }
}
