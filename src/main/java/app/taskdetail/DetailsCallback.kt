package app.taskdetail

/**
 * Listener a TaskDetailsView is built with; TaskListFragment passes its DefaultDetailsListener.
 */
interface DetailsCallback
