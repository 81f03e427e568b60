/*
 * Holds an int array of the requested length and a mutable index; kind is fixed at 2.
 */
package rtsp;

public final class IntBuffer {
    public IntBuffer(int length) {
        kind = 2;
        data = new int[length];
    }

    public Object data;

    public int index;

    public final int kind;

    @Override
    public final String toString() {
        return super.toString();
    }
}
