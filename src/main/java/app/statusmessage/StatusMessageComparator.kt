/*
 * Orders status message entities by their sequence value, ascending, using compareValues.
 */
package app.statusmessage

import statusmessage2.StatusMessageEntity

class StatusMessageComparator : Comparator<StatusMessageEntity> {
  override fun compare(o1: StatusMessageEntity, o2: StatusMessageEntity): Int {
    return compareValues(o1.sequence, o2.sequence)
  }
}
