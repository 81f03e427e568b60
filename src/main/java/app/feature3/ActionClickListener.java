/*
 * Callback an action item runs, given a Context, when the item is performed.
 */
package app.feature3;

import android.content.Context;

public interface ActionClickListener {
    void onClick(Context ctx);
}
