package fstree

/**
 * The floor structure of a site as a tree: buildings, their floors and the floors' subfloors, each
 * list in display order. Names and checked states are read when asked, so one tree follows the
 * current selection.
 */
class FsTreeEntity(@JvmField val buildings: List<FsBuilding>)

class FsBuilding(@JvmField val id: Int, @JvmField val floors: List<FsFloor>)

/**
 * requiresAllSubfloors: the floor counts as checked only while every one of its subfloors is.
 */
class FsFloor(
    @JvmField val id: Int,
    @JvmField val subfloors: List<FsSubfloor>,
    @JvmField val isChecked: () -> Boolean,
    @JvmField val requiresAllSubfloors: Boolean,
)

class FsSubfloor(
    @JvmField val id: Int,
    @JvmField val name: () -> String,
    @JvmField val isChecked: () -> Boolean,
)
