/*
 * On release, clears the owner's highlight flag and rebuilds the hosting activity's options menu.
 */
package app.taskdetail

import app.emc.CreateIssueDialog

internal class MenuRefreshCallback(private val owner: TaskListFragment) : CreateIssueDialog.ReleaseCallback {
    override fun release() {
        owner.highlighted = false;
        owner.activity?.invalidateOptionsMenu();
    }
}
