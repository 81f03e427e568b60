package app.pager;

/**
 * Holds the callback given at construction. The field is final and never changes afterwards.
 */
public final class PageChangeRelay {
    public final androidx.viewpager2.widget.c callback;

    public PageChangeRelay(androidx.viewpager2.widget.c callback) {
        this.callback = callback;
    }
}
