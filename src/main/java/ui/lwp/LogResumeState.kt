/*
 * Builds a log line naming the resume state; a null state is printed as null.
 */
package ui.lwp

class LogResumeState(private val state: Boolean?): () -> String {
    override fun invoke() = "onResume state -> $state"
}
