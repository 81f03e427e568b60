// Stand-in for Firebase (Crashlytics settings and measurement) internals, which no registry here
// serves; R8 merged them into the app's ConfigHelper and EventBus under these package names.
package tasks

/**
 * Runs when a task completes and gives the value that follows from its result.
 */
interface ResultContinuation {
    fun getEmptyResult(result: TaskResult): Any?
}
