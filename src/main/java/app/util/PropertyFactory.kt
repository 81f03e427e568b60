package app.util

/**
 * Runtime look-ups of optional classes.
 */
object PropertyFactory {

    /**
     * Whether the named class can be loaded, so optional libraries are used only when present.
     */
    @JvmStatic
    fun isClassAvailable(className: String): Boolean =
        try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: LinkageError) {
            false
        }

    /**
     * The form in which a broadcast action or property name is compared: without surrounding
     * white space.
     */
    @JvmStatic
    fun resolve(name: String): String = name.trim()
}
