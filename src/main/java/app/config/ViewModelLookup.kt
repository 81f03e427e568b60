package app.config

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/** The fragment's view model of type [T], kept in the store of the owner [owner] returns. */
inline fun <reified T : ViewModel> Fragment.resolveViewModel(noinline owner: () -> Any): T =
    ConfigHelper.resolveViewModel(this, owner, T::class, null)
