package app.filetransfer;

/**
 * Mutable int holder.
 */
public final class Counter {
    public int count;
}
