/*
 * Gray, named profile item for a role that holds its list of statuses.
 */
package app.userprofile3

import com.norvivex.flex.ptt100.R

class Role(name: String?, val statuses: List<Status>) :
    ProfileItem(R.string.userprofile_role_title, name, grayColor) {
  override fun toString(): String {
    return "Role(name: $name, statuses: ${statuses.joinToString()})"
  }
}
