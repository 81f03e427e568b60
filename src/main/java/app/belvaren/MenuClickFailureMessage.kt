package app.belvaren

class MenuClickFailureMessage (
        val error: IllegalStateException

) : () -> String {

    /**
     * A menu action that found no checked user; the message of the failure is logged.
     */
    override fun invoke (): String = "onMenuItemClick failed: ${error.message}"

}
