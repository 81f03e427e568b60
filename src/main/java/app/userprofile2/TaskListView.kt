/*
 * Calls through which the task list presenter shows titles, tasks and errors, and updates or
 * removes single tasks.
 */
package app.userprofile2

import app.model2.Document

interface TaskListView {

    fun showTitle(title: String?)

    fun updateTask(selectedTask: Document)

    fun removeTask(id: Int)

    fun showTasks(tasks: List<Document>?)

    fun showError(resStringId: Int)

    fun release()
}
