/*
 * Gives a ViewModelStoreHolder that wraps the fragment's viewModelStore, new on each call.
 */
package app.map7

import androidx.fragment.app.Fragment
import app.viewmodel.ViewModelStoreHolder

class ViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStoreHolder> {

    override fun invoke(): ViewModelStoreHolder {
        return ViewModelStoreHolder(fragment.viewModelStore)
    }
}
