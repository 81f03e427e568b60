package app.history.tasks

import kotlin.jvm.internal.Lambda

/**
 * Builds log text naming the beacon id being removed.
 */
internal class RemoveBeaconLog(val id: String) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "removeBeacon: id=$id"
}
