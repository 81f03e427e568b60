/*
 * Node contract for a tree of Groups, Sections, Items and ValueItems. Each node keeps a mutable
 * parent, which must be set before IdCalculator derives its id, and the id is cached on the node
 * once computed.
 */
package ui.tree

interface TreeNode {

    companion object {
        val START = 0
    }

    object IdCalculator {

        // The id encodes the node's position at each level; deeper levels use smaller multipliers.
        fun computeId(node: TreeNode): Int {
            var nodeId = node.id
            if (nodeId != null) {
                return nodeId
            }
            var parent = node.parent
            // A child of the root gets scale 10000, and each deeper level divides the scale by
            // 100. The second child of the root is 2*10000+1000000 = 1020000, and that node's
            // third child is 3*100+1020000 = 1020300.
            var scale = 10000
            val previousParent = parent
            while (parent?.parent != null) {
                parent = parent.parent
                scale /= 100
            }
            nodeId = if (previousParent == null) {
                1000000
            } else {
                (previousParent.children.indexOf(node) + 1) * scale +
                        computeId(checkNotNull(node.parent) { "Parent node must have id" })
            }
            // The id is cached, so later calls return it at once, even if the parent changes
            // afterwards.
            node.id = nodeId

            return nodeId
        }
    }

    var id: Int?
    var parent: TreeNode?
    val children: Iterable<TreeNode>
}
