/*
 * Immutable ItemDetailsSource filled once by its constructor. It does not override the tracking
 * defaults, so isTrackingEnabled stays false and getUserUid stays null.
 */
package app.feature3;

import android.os.Bundle;

public final class ItemDetails
        implements ItemDetailsSource
{
    public final boolean expandable;
    public final String title;
    public final Bundle arguments;
    public final boolean selectable;

    public ItemDetails(String title, Bundle arguments, boolean hasSubmenu, boolean selectable)
    {
        this.title = title;
        this.arguments = arguments;
        // The hasSubmenu argument is what isExpandable reports.
        this.expandable = hasSubmenu;
        this.selectable = selectable;
    }

    @Override
    public String getTitle() {
        return this.title;
    }


    @Override
    public boolean isExpandable() {
        return this.expandable;
    }


    @Override
    public boolean isSelectable() {
        return this.selectable;
    }


    @Override
    public Bundle getArguments2() {
        return this.arguments;
    }
}
