package map.filter

/**
 * A node of a parsed layer filter: either a CompoundFilter (operator with operands) or a
 * LeafFilter (one literal operand).
 */
interface FilterNode
