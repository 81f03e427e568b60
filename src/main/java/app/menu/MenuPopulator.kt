/*
 * Puts menu entries either on the top-level menu or into a single overflow submenu, keeping the
 * top level within the number of slots given to the constructor. Both builders first look for an
 * overflow submenu that already exists. They add one only when the entries need it, so several
 * calls on the same menu share one overflow. buildFromItems adds items from models.
 * inflateConditionalMenus inflates menu resources whose condition holds. The optional resources
 * are used only to turn ids into short names in log lines.
 */
package app.menu

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.SubMenu
import com.norvivex.flex.ptt100.R
import logging.log

class MenuPopulator(
    visibleMenuItems: Int,
    forceAllItemsToBeVisible: Boolean,
    private val resources: Resources?
) {
    // one slot is left for the overflow menu unless all items are forced to be visible
    private val maxVisibleItems = if (forceAllItemsToBeVisible) visibleMenuItems else visibleMenuItems - 1

    /**
     * The menu resource is inflated only when condition is true.
     */
    data class InflateCondition(
        val condition: Boolean,
        val menuResourceId: Int
    )

    /**
     * Each model supplies an id that serves as both the item id and the title string resource.
     */
    data class MenuItemModel(
        val title: Int,
        val drawableIcon: Drawable?,
        val drawableIconRes: Int?
    )

    /**
     * The overflow is placed in its own group with container ordering, is always shown as an
     * action, and carries the dot icon.
     */
    fun addOverflowMenu(menu: Menu) : SubMenu {
        val submenu = menu
            .addSubMenu(R.id.menu_group_user_action_overflow, R.id.overflow_menu, Menu.CATEGORY_CONTAINER, R.string.overflow_menu_title)
            .apply {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setIcon(R.drawable.menu_dot)
            }
        return submenu
    }

    /**
     * Returns null when the menu has no overflow item, or when that item has no submenu.
     */
    fun findOverflowMenu(menu: Menu) : SubMenu? {
        val menuItem = menu.findItem(R.id.overflow_menu)
        val submenu = menuItem?.subMenu
        if (submenu != null) { log { "findAlreadyCreatedOverflowMenu: overflow menu found=${submenu.item.title}" } }
        return submenu
    }

    fun buildFromItems(
        menu: Menu,
        items: List<MenuItemModel>,
        groupId: Int?
    ) {
        log { "buildFromItems: ${menu.inspect()}\n items=${items.joinToString(transform = { resources?.getResourceName(it.title)?.split("/")?.lastOrNull() ?: it.title.toString() }) }" }

        // An overflow left by an earlier call is reused, so repeated calls do not stack submenus.
        var createdOverflowMenu = findOverflowMenu(menu)
        if (createdOverflowMenu == null && items.size > maxVisibleItems) {
            // only creates overflow menu once it's actually needed!
            createdOverflowMenu = addOverflowMenu(menu)
        }

        items.forEachIndexed { index, (title, drawableIcon, drawableIconRes) ->
            // add menu rows to overflow menu if they go past the limit
            createdOverflowMenu
                .let {
                    // An item stays on the top level only while both its index and the current
                    // menu size are under the limit. For example, with a limit of 3, five items
                    // and an empty menu, the overflow is added first and the menu size becomes 1.
                    // Items 0 and 1 then bring the size to 3, and items 2 to 4 go into the
                    // overflow.
                    when {
                        index < maxVisibleItems &&
                                menu.size() < maxVisibleItems -> {
                            menu.add(groupId ?: R.id.menu_group_user_action, title, Menu.NONE, title)
                        }
                        // This branch is reached with no overflow only when the list fit the
                        // limit, so the extra item still goes to the top level.
                        it != null -> it.add(groupId ?: R.id.menu_group_user_action_overflow, title, Menu.NONE, title)
                        else -> menu.add(groupId ?: R.id.menu_group_user_action, title, Menu.NONE, title)
                    }
                }
                .apply {
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    // A Drawable takes precedence over an icon resource id. With neither, the item
                    // keeps no icon.
                    if (drawableIcon != null) {
                        setIcon(drawableIcon)
                    }
                    else if (drawableIconRes != null) {
                        setIcon(drawableIconRes)
                    }
                }
        }
    }

    fun inflateConditionalMenus(
        menu: Menu,
        inflater: MenuInflater,
        conditions: List<InflateCondition>
    ) {
        log { "inflate: ${menu.inspect()}\n items=${conditions.joinToString(transform = { resources?.getResourceName(it.menuResourceId)?.split("/")?.lastOrNull() ?: it.menuResourceId.toString() })}" }

        var createdOverflowMenu = findOverflowMenu(menu)

        var visibleCustomActionsCount = 0
        // Conditions that are false are skipped and do not count toward the limit.
        conditions.forEach { (condition, menuResourceId) ->
            val inflateFun =
                { inflater.inflate(menuResourceId, createdOverflowMenu ?: menu) }
            if (condition) {
                if (createdOverflowMenu == null) {
                    createdOverflowMenu = when {
                        // Below the limit, the lookup is repeated, which picks up an overflow
                        // brought in by an earlier inflated resource. Otherwise a new one is
                        // added. With a limit of 2 and three true conditions, the third resource
                        // goes into a new overflow.
                        visibleCustomActionsCount < maxVisibleItems -> findOverflowMenu(menu)
                        else -> addOverflowMenu(menu)
                    }
                }
                inflateFun()
                visibleCustomActionsCount++
            }
        }
    }

    // lists the titles of the menu's items for logging
    private fun Menu.inspect(): String {
        val sb = StringBuilder("menu [")
        for (i in 0 until size()) {
            val title = getItem(i)?.title ?: continue
            if (i != 0) {
                sb.append(",")
            }
            sb.append(" ")
            sb.append(title)
        }
        return sb.append(" ]").toString()
    }
}
