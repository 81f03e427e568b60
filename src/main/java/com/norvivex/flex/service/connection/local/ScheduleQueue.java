/*
 * Keeps a time-ordered list of scheduled ids: updateEntry inserts, refreshes or drops an id's
 * entry, re-sorts the list and reports which id now comes first, or -1 when the list is empty.
 */
package com.norvivex.flex.service.connection.local;

import java.util.Collections;
import java.util.LinkedList;

public final class ScheduleQueue {
    public LinkedList<Entry> entries;

    public ScheduleQueue() {
        super();
        entries = new LinkedList<>();
    }

    /**
     * Entries match by id only, so contains, indexOf, set and remove find an existing entry
     * whatever its time; keep=true replaces or appends it, keep=false removes it.
     */
    public final int updateEntry(final int id, final long time, final boolean keep) {
        final Entry entry = new Entry(id, time);
        var j = -1;
        if (keep) {
            if (entries.contains(entry)) {
                j = entries.indexOf(entry);
                entries.set(j, entry);
            } else {
                entries.addLast(entry);
            }
        } else {
            entries.remove(entry);
        }
        Collections.sort(entries);

        if (!entries.isEmpty()) {
            j = entries.getFirst().id;
        }
        return j;
    }

    public final class Entry implements Comparable {
        public int id;
        public long time;

        public Entry(final int id, final long time) {
            this.id = id;
            this.time = time;
        }

        @Override
        public final boolean equals(final Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof Entry)) {
                return false;
            }
            return ((Entry) obj).id == id;
        }

        // Entries less than 500 ms apart are ordered by id, otherwise by time.
        @Override
        public final int compareTo(final Object obj) {
            final Entry entry = (Entry) obj;
            final long l = time - entry.time;
            // Example: times 1000 and 1300 with ids 5 and 2 differ by 300, so id 2 sorts first;
            // times 1000 and 2000 give -1000, so the earlier entry leads.
            return (Math.abs(l) < 500L) ? (id - entry.id) : (int) l;
        }
    }
}
