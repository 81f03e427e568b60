package extensions

import indoormodel.IndoorMap

/** Maps a selected level to its level number. */
class LevelNumberMapper : (IndoorMap.Level) -> Int {
    override fun invoke(level: IndoorMap.Level) = level.number
}
