/*
 * Base for ProfileBase items that build their own ViewGroup; the no-argument form passes 0, 0 and
 * subclasses supply createView.
 */
package cellitem

import android.content.Context
import android.view.ViewGroup
import app.model.ProfileBase

abstract class ViewItem(
    offset: Int,
    mode: Int
) : ProfileBase(offset, mode) {

    constructor() : this(0, 0)

    abstract fun createView(context: Context): ViewGroup

}
