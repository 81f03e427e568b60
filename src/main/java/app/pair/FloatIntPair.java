/*
 * Immutable holder that pairs a float value with an int count.
 */
package app.pair;

public final class FloatIntPair {
    public final int count;
    public final float value;

    public FloatIntPair(float value, int count) {
        this.value = value;
        this.count = count;
    }
}
