package communication.preset

import android.content.Context
import io.reactivex.Observable

/**
 * Tile operations are keyed by PresetType. Selection and state checks take both the selected and
 * the available id lists. applyTile accepts null names.
 */
interface TileController {

    fun bindTiles(context: Context, type: PresetType, selectedIds: List<Int>, availableIds: List<Int>): Unit
    fun showTile(context: Context, type: PresetType, orientation: Int): Unit
    fun isTileAvailable(presetId: Long): Boolean
    fun observeTileState(type: PresetType): Observable<Boolean>
    fun isTileEnabled(type: PresetType): Boolean
    fun applyTile(isDuplicate: Boolean, name: String?, shortName: String?, groupReal: Int, type: PresetType, selectedIds: List<Int>, availableIds: List<Int>): Unit
    fun isTileSelected(type: PresetType, selectedIds: List<Int>, availableIds: List<Int>): Boolean
    fun checkTileState(type: PresetType, selectedIds: List<Int>, availableIds: List<Int>, isDuplicate: Boolean, presetId: String): Boolean
}
