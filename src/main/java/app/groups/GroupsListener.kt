/*
 * Callback that receives the current and hidden group id lists when groups change.
 */
package app.groups

interface GroupsListener {
  fun onGroupsChanged(currentGroupIds: List<Int>, hiddenGroupIds: List<Int>)
}
