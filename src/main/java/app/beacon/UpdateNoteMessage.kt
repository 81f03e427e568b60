/*
 * Formats a log line naming the note; the text is rebuilt on each invoke.
 */
package app.beacon

class UpdateNoteMessage(val note: String) : () -> String {
    override fun invoke(): String = "updateNote: note=$note"
}
