package indoorui

/**
 * Debug line logged when a level is picked on the indoor map.
 */
class LevelSelectedLog(private val floorId: Int, private val level: String) : () -> Any {
    override fun invoke(): Any = "onLevelSelected floorId=$floorId level=$level"
}
