package app.issues

/**
 * Callbacks from the issue list for refresh start and finish and row selection.
 */
interface IssueListListener {

	fun onRefreshStarted()

	fun onRefreshFinished()

	fun onIssueSelected(issue: IssueEntry)

	/**
	 * A refresh left the list without issues.
	 */
	fun onEmpty()
}
