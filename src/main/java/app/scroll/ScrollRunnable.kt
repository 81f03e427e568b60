package app.scroll

import app.issues.IssueEntry
import app.taskdetail.IssueItemsProvider
import app.taskdetail.TaskListFragment

/**
 * Posted by TaskListFragment.scrollToOrder once a task is selected: the action helper then offers
 * that task's own items and targets the task with its title. Like CallbackRunnable, it does
 * nothing while the fragment has no action helper. Kind 6 is the one kind its caller posts.
 */
class ScrollRunnable(private val fragment: TaskListFragment, private val entry: IssueEntry, private val kind: Int) : Runnable {
    override fun run() {
        val helper = fragment.actionHelper ?: return
        helper.clearProviders()
        helper.addItemProvider(IssueItemsProvider(entry))
        helper.updateTarget(entry.issue, entry.issue?.genre)
    }
}
