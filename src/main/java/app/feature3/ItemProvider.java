/*
 * Supplies the action items for a target object; ActionModeController skips a null result.
 */
package app.feature3;

import java.util.List;

public interface ItemProvider {
    List<ActionItem> getItemsFor(Object obj);
}
