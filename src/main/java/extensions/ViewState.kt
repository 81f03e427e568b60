package extensions

import android.view.View

/** True while the view is VISIBLE. */
fun View.isDisplayed(): Boolean = visibility == View.VISIBLE

/** True while the view is GONE. */
fun View.isHidden(): Boolean = visibility == View.GONE

/** Makes the view VISIBLE. */
fun setVisible(view: View) = view.visible()

/** Makes the view GONE. */
fun setGone(view: View) = view.gone()
