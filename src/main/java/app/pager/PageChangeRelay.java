/*
 * Holds one ViewPager2 page-change callback, fixed at construction.
 */
package app.pager;

public final class PageChangeRelay {
    public final androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback callback;

    public PageChangeRelay(androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback callback) {
        this.callback = callback;
    }
}
