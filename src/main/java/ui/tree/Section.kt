/*
 * Tree node for one indexed section holding Items; parent and id start null.
 */
package ui.tree

class Section(val index: Int,
              override val children: List<Item>): TreeNode {
    override var parent: TreeNode? = null
    override var id: Int? = null
}
