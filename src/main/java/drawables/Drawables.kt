package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * The drawable of resId for this context's theme; null when the resource cannot be loaded.
 */
fun Context.asIcon(@DrawableRes resId: Int): Drawable? = AppCompatResources.getDrawable(this, resId)
