package contacts

/**
 * Debug line posted when the contacts lists were loaded.
 */
class ContactsLoaded(private val channels: List<*>, private val users: List<*>) : () -> Any {
    override fun invoke(): Any = "contacts loaded channels=${channels.size} users=${users.size}"
}
