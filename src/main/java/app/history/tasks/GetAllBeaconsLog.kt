package app.history.tasks

import kotlin.jvm.internal.Lambda

/**
 * Builds log text with the refresh flag and the cache size read when the text is built.
 */
internal class GetAllBeaconsLog(val forceRefresh: Boolean, val owner: BeaconRepositoryImpl) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "getAllBeacon: forceRefresh=$forceRefresh, cacheSize=${owner.beaconCache.size}"
}
