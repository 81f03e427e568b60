package app.history.tasks

import beacon.model.FixedBeacon
import kotlin.jvm.internal.Lambda

/**
 * Builds log text showing the whole beacon being saved.
 */
internal class SaveBeaconLog(private val beacon: FixedBeacon) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "saveBeacon: beacon=$beacon"
}
