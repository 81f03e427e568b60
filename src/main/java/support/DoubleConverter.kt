package support

import com.norvivex.flex.ptt100.R

/**
 * Attribute sets read by custom views.
 */
object DoubleConverter {

    /**
     * Attributes of ConnectedUsersButton: 0 users count, 1 text colour, 2 text size.
     */
    @JvmField
    val connectedUsersButtonAttrs: IntArray = R.styleable.ConnectedUsersButton
}
