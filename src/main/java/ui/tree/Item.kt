/*
 * Tree node for one indexed entry holding ValueItems, with a fixed enabled flag and an
 * enabledCondition callback.
 */
package ui.tree

class Item(val index: Int,
           override val children: List<ValueItem> = listOf(),
           val enabled: Boolean = true,
           val enabledCondition: () -> Boolean): TreeNode {
    override var parent: TreeNode? = null
    override var id: Int? = null
}
