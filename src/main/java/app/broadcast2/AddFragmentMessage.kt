/*
 * Lazily builds a log line that embeds the given old fragment, or null.
 */
package app.broadcast2

class AddFragmentMessage(private val oldFragment: BroadcastCallFragment?) : Function0<String> {
  override fun invoke(): String = "addFragment: oldFragment = $oldFragment"
}
