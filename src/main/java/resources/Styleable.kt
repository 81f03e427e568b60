package resources

import app.config.ConfigHelper
import com.norvivex.flex.ptt100.R

/**
 * The attribute arrays the custom views read with obtainStyledAttributes; each index a view reads
 * is the attribute's position in its array.
 */
object Styleable {

    /** RecyclerView's attributes; index 3 is autoFitColumnSize. */
    @JvmField
    val RecyclerView: IntArray = ConfigHelper.recyclerViewAttrs

    /** 0 main wave colour, 1 secondary wave colour, 2 bar count, 3 bar gap, 4 frames per second. */
    @JvmField
    val AudioInputWaveView: IntArray = R.styleable.AudioInputWaveView

    /** 0 users count, 1 text colour, 2 text size. */
    @JvmField
    val ConnectedUsersButton: IntArray = R.styleable.ConnectedUsersButton
}
