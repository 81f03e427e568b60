/*
 * Keeps a fixed two-way table between three transport Priority constants and the integers 0 to 2.
 * The static block fills the forward HashMap first, then builds the SparseArray reverse lookup
 * from its keys. fromValue throws IllegalArgumentException for an integer with no entry, and
 * toValue throws IllegalStateException for a Priority with no entry.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

import com.google.android.datatransport.Priority;

/**
 * Maps priority values to {@link Priority} and back.
 */
public final class PriorityMapping {

    public static HashMap<Priority, Integer> priorityToValue = new HashMap<>();
    public static SparseArray<Priority> valueToPriority = new SparseArray<>();
    static {
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);

        //Store reverse lookup for priority
        Set<Priority> priorities = priorityToValue.keySet();
        // The three values are distinct, so the reverse table gets one entry per priority whatever
        // order the key set yields.
        for (Priority key : priorities)
            valueToPriority.append(priorityToValue.get(key), key);
    }

    public static Priority fromValue(int priorityValue) {
        Priority priority = valueToPriority.get(priorityValue);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + priorityValue);
        }
        return priority;
    }

    public static int toValue(Priority priority) {
        Integer value = priorityToValue.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value "+priority);
        }
        return value.intValue();
    }

}
