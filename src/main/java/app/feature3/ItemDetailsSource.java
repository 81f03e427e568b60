package app.feature3;

import android.os.Bundle;

/**
 * Optional extra data that can be attached to an ActionItem.
 */
public interface ItemDetailsSource {
    String getTitle();
    boolean isExpandable();
    boolean isSelectable();
    Bundle getArguments2();
}
