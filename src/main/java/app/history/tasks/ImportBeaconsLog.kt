package app.history.tasks

import beacon.model.FixedBeacon
import kotlin.jvm.internal.Lambda

/**
 * Example: three given, two uncached, gives import.size=3, filtered.size=2.
 */
internal class ImportBeaconsLog(val imported: List<FixedBeacon>, val filtered: List<FixedBeacon>) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "importBeacons: import.size=${imported.size}, filtered.size=${filtered.size}"
}
