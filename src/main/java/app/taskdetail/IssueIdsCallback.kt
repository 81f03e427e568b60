package app.taskdetail

import app.emc.TaskFilterFragment

internal class IssueIdsCallback(private val owner: TaskListFragment, private val position: Int) : TaskFilterFragment.FilterListener {
    override fun onDismissed() {
        owner.sortActive = false;
        owner.activity?.invalidateOptionsMenu();
    }

    override fun onApplied(issueIds: List<Int>) {
        // Stores this filter's ids at its own position. The adapter below is updated even when
        // there is no event source.
        owner.viewModel?.eventSource?.let { it.childIds.set(position, issueIds) };
        owner.orderAdapter.setSelectedIds(issueIds);
    }
}
