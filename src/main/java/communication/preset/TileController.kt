/*
 * Declares operations on preset tiles keyed by PresetType: binding and showing them, and querying
 * whether they are available, enabled or selected. Selection and binding compare the selected id
 * list against the available id list. Shortcuts are saved and looked up by their user and channel
 * id lists together with an optional custom title. Availability can be checked once by preset id,
 * or watched per type through an Observable.
 */
package communication.preset

import android.content.Context
import io.reactivex.Observable

interface TileController {

    fun bindTiles(context: Context, type: PresetType, selectedIds: List<Int>, availableIds: List<Int>): Unit
    fun showTile(context: Context, type: PresetType, orientation: Int): Unit
    fun isTileAvailable(presetId: Long): Boolean
    fun observeAvailability(type: PresetType): Observable<Boolean>
    fun isTileEnabled(type: PresetType): Boolean
    fun saveShortcut(useCustomTitle: Boolean, customTitle: String?, ownerUserUuid: String, position: Int, type: PresetType, userIds: List<Int>, channelIds: List<Int>): Unit
    fun isTileSelected(type: PresetType, selectedIds: List<Int>, availableIds: List<Int>): Boolean
    fun isShortcutSaved(type: PresetType, userIds: List<Int>, channelIds: List<Int>, useCustomTitle: Boolean, customTitle: String?): Boolean
}
