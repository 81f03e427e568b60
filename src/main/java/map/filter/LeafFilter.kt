/*
 * Holds one literal expression as a leaf of a CompoundFilter tree.
 */
package map.filter

import com.mapbox.mapboxsdk.style.expressions.Expression

class LeafFilter(val expression : Expression) : FilterNode {

}
