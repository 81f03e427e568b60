/*
 * Builds a log message that names the item's user id.
 */
package app.belvaren

class CommunicateLogMessage (
        val item: UserItem

) : () -> String {

    override fun invoke (): String = "communicate uid=${item.userId}"

}
