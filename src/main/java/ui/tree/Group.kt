/*
 * Tree node holding Sections; parent and id stay null until set.
 */
package ui.tree

class Group(override val children: List<Section>): TreeNode {
    override var parent: TreeNode? = null
    override var id: Int? = null
}
