package zones

import app.session.Session
import beacon.presenter.AccountSettings
import channels.ChannelZone
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.TreeSet

/**
 * The channel zones of the server config and the one selected, or null when none is. Every
 * change of either re-emits the zones on zoneChanges. The selected zone id is kept per account in
 * settings, so it can be restored when the zones are read again after a reconnect.
 */
class ZonesHolder : KoinComponent {

    /**
     * Reads the zones of the server config; set by ZonesFeature while it is initialized.
     */
    var zoneProvider: ZoneProvider? = null

    val settings: AccountSettings by inject()

    @JvmField
    var zone: ChannelZone? = null

    /**
     * The current zones; its latest value is the zone list.
     */
    val zonesSubject: BehaviorSubject<Collection<ChannelZone>> = BehaviorSubject.create()

    val zoneChanges: Observable<Collection<ChannelZone>>
        get() = zonesSubject

    val selectedZone: ChannelZone?
        get() = zone

    private fun currentZones(): Collection<ChannelZone> = zonesSubject.value ?: emptyList()

    /**
     * A selected zone no longer among the new zones is dropped.
     */
    fun setZones(newZones: Collection<ChannelZone>) {
        val sorted = ArrayList(TreeSet(newZones))
        if (zone != null && zone !in sorted) {
            zone = null
        }
        zonesSubject.onNext(sorted)
    }

    /**
     * Selects the zone (null for none) and remembers its id, -1 for none, for the current account.
     */
    fun select(zone: ChannelZone?) {
        this.zone = zone
        settings.setChannelListZone(Session.current().userId, zone?.id ?: -1)
        zonesSubject.onNext(currentZones())
    }

    /**
     * Drops the selection without touching the stored id, so it can be restored later.
     */
    fun clear() {
        zone = null
        zonesSubject.onNext(currentZones())
    }

    fun selectZone(zone: ChannelZone?) = select(zone)

    fun selectZoneAtIndex(zone: ChannelZone?) = select(zone)
}
