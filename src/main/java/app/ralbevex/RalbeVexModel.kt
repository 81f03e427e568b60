/*
 * Holds a drawable id, a hint string id and an optional click callback that stays private.
 */
package app.ralbevex

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class RalbeVexModel(
    @DrawableRes val drawableResId: Int,
    @StringRes val hintResId: Int,
    private val onClickAction: (() -> Unit)?,
) {

}
