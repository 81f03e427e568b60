package app.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Holds a [ViewModelStore]; the owner handed to view-model lookups. */
class ViewModelStoreHolder(val store: ViewModelStore) : ViewModelStoreOwner {
    override val viewModelStore: ViewModelStore
        get() = store
}
