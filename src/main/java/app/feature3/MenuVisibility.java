/*
 * Something that can be shown on request and can report whether it is shown.
 */
package app.feature3;

public interface MenuVisibility {
    void show();
    boolean isShown();
}
