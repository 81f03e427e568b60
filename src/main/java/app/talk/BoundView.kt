/*
 * Exposes the Activity behind a bound view, or null.
 */
package app.talk

import android.app.Activity

public interface BoundView {
    public abstract fun getActivity(): Activity?
}
