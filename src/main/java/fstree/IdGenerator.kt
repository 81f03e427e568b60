package fstree

/**
 * Ids of the tree's nodes, unique across the three node kinds: a building, a floor and a subfloor
 * with the same number get different ids. The same entity always gets the same id, so ids kept
 * (such as the expanded ones) stay valid when the tree is rebuilt.
 */
open class IdGenerator {

    fun idOf(entity: Any): String = when (entity) {
        is FsBuilding -> "building:${entity.id}"
        is FsFloor -> "floor:${entity.id}"
        is FsSubfloor -> "subfloor:${entity.id}"
        else -> throw IllegalArgumentException("No tree id for ${entity.javaClass.name}")
    }

    /** The shared generator. */
    object Companion : IdGenerator()
}
