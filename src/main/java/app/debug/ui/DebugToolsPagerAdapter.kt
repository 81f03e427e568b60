/*
 * Supplies the debug screen's pages: one fragment for each TABS entry, created by reflection from
 * its class. Tab labels and page content therefore come from the same list.
 */
package app.debug.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.callbacks2.BaseKoinFragment
import app.debug.fileserver.DebugFileServerFragment
import debugconfig.DebugServerConfigFragment
import debug.userconfig.DebugUserConfigFragment

class DebugToolsPagerAdapter(fragment: BaseKoinFragment) : FragmentStateAdapter(fragment) {

    val childFragmentManager = fragment.childFragmentManager

    companion object {
        val TABS = listOf<Pair<String, Class<out BaseKoinFragment>>>(
            Pair("User Config", DebugUserConfigFragment::class.java),
            Pair("Server Config", DebugServerConfigFragment::class.java),
            Pair("File Server", DebugFileServerFragment::class.java)
        )
    }

    override fun getItemCount(): Int = TABS.size

    /**
     * Position indexes TABS directly (0 to 2). Each class needs an accessible no-argument
     * constructor, otherwise reflection throws when the page is created.
     */
    override fun createFragment(position: Int): Fragment =
        TABS[position].second.getDeclaredConstructor().newInstance()
}
