package app.tasks

/**
 * The signed-in user's tasks, fetched through the remote source with a valid token; without a
 * remote source nothing is fetched.
 */
class TaskRepository(@JvmField val remoteSource: TaskRemoteSource?)
