/*
 * Contract for keeping a set of dialogs keyed by fragment class, and for moving the dialog screen
 * or the main screen to the front.
 */
package dialog

import android.os.Bundle
import app.base.BaseController
import ptt3.MediaKeyFragment

interface DialogController : BaseController {
    fun hasDialog(fragmentClass: Class<out MediaKeyFragment>): Boolean
    fun removeDialog(fragmentClass: Class<out MediaKeyFragment>)
    fun bringToFront()
    fun addDialog(fragmentClass: Class<out MediaKeyFragment>, bundle: Bundle?): Boolean
    fun showDialog(fragmentClass: Class<out MediaKeyFragment>): Boolean
    fun bringToMainActivity()
}
