package app.utils

import android.util.DisplayMetrics
import util.Disposables

/**
 * dp in pixels for these display metrics.
 */
fun DisplayMetrics.dpToPx(dp: Int): Int = Disposables.dpToPx(this, dp)
