/*
 * Base login-screen fragment that picks a font scale from a display size mode, fills credentials
 * on resume, and refills them when the username or group preference changes. The mode is 3 on a
 * tablet without auto orientation and otherwise comes from the stored font size. onResume compares
 * the current mode with the one captured in onViewCreated; if they differ, it recreates the
 * activity instead of filling credentials. The change listener stays registered on the default
 * shared preferences from onViewCreated until onDestroyView.
 */
package app.callbacks2

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import app.connect.AppComponentHolder
import com.norvivex.flex.PreferenceStore
import extensions.hasAutoOrientation
import extensions.isTablet

abstract class PreferenceFragmentBase : BaseKoinFragment(), LoginView, SharedPreferences.OnSharedPreferenceChangeListener {
    internal var listener: LoginView.LoginViewListener? = null

    protected val appPreferences = PreferenceStore(AppComponentHolder.getAppContext())

    // Display size mode, numbered from 1 to 4
    private var themeMode: Int = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        themeMode = resolveThemeMode()
        // For example, mode 1 gives 24 on a phone and 18 on a tablet. A mode outside 1..4 leaves
        // the scale unchanged.
        when (themeMode) {
            1 -> if (requireContext().isTablet) setFontScale(18f) else setFontScale(24f)
            2 -> setFontScale(24f)
            3 -> setFontScale(40f)
            4 -> setFontScale(48f)
        }
        super.onViewCreated(view, savedInstanceState)
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this)
    }

    private fun resolveThemeMode(): Int {
        val context = requireContext()
        return if (context.isTablet && !context.hasAutoOrientation) 3 else appPreferences.getFontSize()
    }

    override fun onDestroyView() {
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroyView()
    }

    /**
     * Clears the listener so a detached fragment keeps no reference to it.
     */
    final override fun onDetach() {
        listener = null
        super.onDetach()
    }

    final override fun onResume() {
        // If the font size moved from 2 to 4 while the screen was away, the modes differ: the
        // activity is recreated and credentials are filled later, by the recreated fragment.
        if (themeMode != resolveThemeMode()) {
            super.onResume()
            requireActivity().recreate()
        } else {
            fillCredentials(appPreferences.userName, appPreferences.password.isNotBlank(), appPreferences.isDirectMode, appPreferences.group)
            super.onResume()
        }
    }

    /**
     * Only the username and group keys force a refill; every other key is ignored.
     */
    final override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "username", "group" -> {
                fillCredentials(appPreferences.userName, appPreferences.password.isNotBlank(), appPreferences.isDirectMode, appPreferences.group, forceUpdate = true)
            }
        }
    }

    companion object {
        @JvmStatic
        val TAG: String = PreferenceFragmentBase::class.java.simpleName
    }

    protected open fun reloadSettings() {}
}
