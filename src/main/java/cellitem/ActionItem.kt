/*
 * A ProfileBase item that carries a Context callback; the no-argument form does nothing.
 */
package cellitem

import android.content.Context
import app.model.ProfileBase

class ActionItem(
    offset: Int,
    mode: Int,
    var action: (Context) -> Unit
) : ProfileBase(offset, mode) {

    constructor() : this(0, 0, NoOpContextAction)

}
