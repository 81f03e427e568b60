/*
 * A message to show: a string resource id plus optional text arguments.
 */
package app.actions

import androidx.annotation.StringRes

class MessageResource(
    @StringRes val resId: Int,
    vararg val args: String
)
