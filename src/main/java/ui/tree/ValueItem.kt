/*
 * Leaf tree node with no children. Its valueProducer supplies its value text, an empty string by
 * default, and it keeps its own enabledCondition.
 */
package ui.tree

class ValueItem(val index: Int,
                val valueProducer: () -> String = EMPTY_VALUE_PRODUCER,
                val enabledCondition: () -> Boolean): TreeNode {
    companion object {
        val EMPTY_VALUE_PRODUCER: () -> String = { "" }
    }

    override val children: Iterable<TreeNode>
        get() = listOf()
    override var parent: TreeNode? = null
    override var id: Int? = null
}
