/*
 * A () -> String log message with the note text as entered, without quoting.
 */
package app.actions

internal class UpdateNoteLog(private val note: String) : () -> String {
    override fun invoke() = "updateNote: note=$note"
}
