/*
 * A Context callback that ignores its argument; it is the default action for ActionItem.
 */
package cellitem

import android.content.Context

object NoOpContextAction : (Context) -> Unit {
    override fun invoke(context: Context) = Unit
}
