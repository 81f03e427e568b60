package fragments

import ui.lwp.BaseFragment

/**
 * A lone-worker screen shown inside another one; it offers no sensor check in its menu.
 */
abstract class ChildFragment : BaseFragment()
