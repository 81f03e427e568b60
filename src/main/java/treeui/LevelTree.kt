package treeui

/**
 * The level tree as shown: one node per building, floor and subfloor of the floor structure, each
 * carrying the id the tree's id generator gave its entity.
 */
class LevelTree(@JvmField val buildings: List<BuildingNode>)

class BuildingNode(
    @JvmField val buildingId: Int,
    @JvmField val floors: List<FloorNode>,
    @JvmField val expanded: Boolean,
    @JvmField val nodeId: String,
)

class FloorNode(
    @JvmField val floorId: Int,
    @JvmField val subfloors: List<SubfloorNode>,
    @JvmField val checked: Boolean,
    @JvmField val expanded: Boolean,
    @JvmField val nodeId: String,
)

class SubfloorNode(
    @JvmField val subfloorId: Int,
    @JvmField val name: String,
    @JvmField val checked: Boolean,
    @JvmField val nodeId: String,
)
