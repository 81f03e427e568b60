/*
 * Formats the pttShown flag into a log message, printing null when it is unknown.
 */
package app.emergency11

class PttInitLogMessage (
        val pttShown: Boolean?

) : () -> String {
    
    override fun invoke (): String = "init pttShown=$pttShown"
    
}
