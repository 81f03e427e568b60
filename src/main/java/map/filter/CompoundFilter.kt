/*
 * Parses the nested array form of a map filter expression into a tree of CompoundFilter nodes and
 * LeafFilter literals. The first Float after a "level" string is replaced with the given zoom
 * level. toExpression then rebuilds the tree into an Expression.
 */
package map.filter

import com.mapbox.mapboxsdk.style.expressions.Expression

class CompoundFilter(filter: Array<out Any>, zoomLevel: Int) : FilterNode {
    var name: String? = null
    var children: ArrayList<FilterNode>? = null

    companion object {
        /**
         * Lives in the companion, so it is shared across every instance and recursive parse: a
         * flag set inside a nested array carries over to the parent's next Float.
         */
        var nextIsZoom = false
    }

    init {
        // Without a leading operator string, name and children stay null, and toExpression needs
        // both non-null.
        if (filter[0] is String) {
            name = filter[0] as String
            children = ArrayList<FilterNode>()
            for (index in 1 until filter.size) {
                if (filter[index] is Array<*>) {
                    val node = CompoundFilter(filter[index] as Array<out Any>, zoomLevel)
                    children?.add(node)
                } else if (filter[index] is String) {
                    val value = filter[index] as String
                    // Example: ["==", ["get","level"], 2.0f] with zoomLevel 5. The nested node
                    // sees "level" and sets the flag, so the outer node turns 2.0f into 5.0f.
                    if (value == "level") {
                        nextIsZoom = true
                    }
                    children!!.add(LeafFilter(Expression.ExpressionLiteral(value)))
                } else if (filter[index] is Float) {
                    val value: Float
                    if (nextIsZoom) {
                        value = zoomLevel.toFloat()
                        nextIsZoom = false
                    } else {
                        value = filter[index] as Float
                    }
                    children!!.add(LeafFilter(Expression.ExpressionLiteral(value)))
                } else {
                    children = null //invalid filter
                    break
                }
            }
        }
    }

    /**
     * Children are rebuilt in their original order: nested nodes recursively, leaves by their
     * stored literal.
     */
    fun toExpression(): Expression {
        val literals: MutableList<Expression> = ArrayList<Expression>()
        children!!.forEach { child ->
            if (child is CompoundFilter) {
                literals.add(child.toExpression())
            } else {
                literals.add((child as LeafFilter).expression)
            }
        }
        return Expression(
            name!!,
            *literals.toTypedArray()
        )
    }
}
