package zones

import channels.ChannelZone
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.TreeSet

/**
 * The channel zones of the server config and the one selected, or null when none is. Every
 * change of either re-emits the zones on zoneChanges.
 */
class ZonesHolder {

    private val zones = TreeSet<ChannelZone>()

    @JvmField
    var zone: ChannelZone? = null

    private val changes = BehaviorSubject.create<Collection<ChannelZone>>()

    val zoneChanges: Observable<Collection<ChannelZone>>
        get() = changes

    val selectedZone: ChannelZone?
        get() = zone

    /**
     * A selected zone no longer among the new zones is dropped.
     */
    fun setZones(newZones: Collection<ChannelZone>) {
        zones.clear()
        zones.addAll(newZones)
        if (zone != null && zone !in zones) {
            zone = null
        }
        changes.onNext(ArrayList(zones))
    }

    fun select(zone: ChannelZone?) {
        this.zone = zone
        changes.onNext(ArrayList(zones))
    }

    fun selectZone(zone: ChannelZone?) = select(zone)

    fun selectZoneAtIndex(zone: ChannelZone?) = select(zone)
}
