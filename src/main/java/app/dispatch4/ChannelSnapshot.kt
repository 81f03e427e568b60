/*
 * Holds one channel's cached flags; toString prints only the id and name, with English formatting.
 */
package app.dispatch4

import java.util.Locale

class ChannelSnapshot(val name: String,
               val id: Int,
               val enabled: Boolean,
               val locked: Boolean) {
  override fun toString(): String {
    return String.format(Locale.ENGLISH, "<Channel id=%d name=%s>", id, name).toString()
  }
}
