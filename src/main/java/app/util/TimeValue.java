/*
 * Holds one long value, fixed at construction and never changed.
 */
package app.util;

public final class TimeValue {
    public final long value;

    public TimeValue(long value) {
        this.value = value;
    }
}
