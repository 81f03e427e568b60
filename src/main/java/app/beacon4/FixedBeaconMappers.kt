@file:JvmName("FixedBeaconMappers")

package app.beacon4

import beacon.model.FixedBeacon

/**
 * The server's beacon as the app's model: a missing position is INVALID_POSITION, an unknown or
 * missing placed code the default status, a missing battery level 0 and a missing time EPOCH.
 */
fun FixedBeaconDto.toFixedBeacon(): FixedBeacon = FixedBeacon(
    id = id,
    level = level,
    position = position?.let { FixedBeacon.GpsPosition(it.lat, it.lon) } ?: FixedBeacon.INVALID_POSITION,
    name = name.orEmpty(),
    note = note.orEmpty(),
    placedStatus = FixedBeacon.PlacedStatus.fromCode(placedStatus),
    batteryLevel = batteryLevel ?: 0,
    lastSeen = lastSeen ?: FixedBeacon.EPOCH
)

/**
 * The beacon as sent to the server of [serverId]. A position that is not valid is sent as none;
 * the last-seen time is the server's own and is not sent.
 */
fun FixedBeacon.toDto(serverId: Int): FixedBeaconDto = FixedBeaconDto(
    id = id,
    name = name,
    note = note,
    level = level,
    serverId = serverId,
    position = position.takeIf { it.isValid() }?.let { FixedBeaconDto.GpsPositionDto(it.lat, it.lon) },
    placedStatus = placedStatus.code,
    batteryLevel = batteryLevel
)
