/*
 * Declares opening a fragment by class with a tag and optional arguments, and closing.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Contract for launching fragments. */
interface FragmentLauncher {
    fun launchFragment(aboutClass: Class<out (Fragment?)>, backTag: String, args: Bundle?)
    fun close()
}
