/*
 * Holds one user's cached state; toString shows id, name, alias, group and online, but not active.
 */
package app.dispatch4

import java.util.Locale

class UserSnapshot(val name: String,
                 val alias: String,
                 val group: Int,
                 val id: Int,
                 val online: Boolean,
                 val active: Boolean) {
  override fun toString(): String {
    return String.format(Locale.ENGLISH, "<User id=%d n=%s a=%s g=%d o=%s>", id, name, alias, group, online).toString()
  }
}
