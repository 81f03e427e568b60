/*
 * Manages a set of dialogs, each keyed by fragment class and tag, that can be added, queried,
 * removed, hidden from the top and shown through a bound FragmentLauncher.
 */
package dialogs

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.menu.ViewLifecycle
import app.navigation.FragmentLauncher

interface DialogController : ViewLifecycle {
  fun addDialog(dialog: Class<out Fragment>, tag: String, bundle: Bundle? = null): Boolean
  fun containsDialog(dialog: Class<out Fragment>, tag: String): Boolean
  fun removeDialog(dialog: Class<out Fragment>, tag: String)
  fun removeAll()

  fun bindView(view: FragmentLauncher)
  fun hasDialogs(): Boolean
  fun hideTopDialog()
}
