package base

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

/**
 * Activity base of the app's screens: an AppCompatActivity that can cover its content with a
 * progress indicator while something loads.
 */
open class BaseActivity : AppCompatActivity() {
    private var loadingView: ProgressBar? = null

    /**
     * Shows the indicator centred over the content; a second call while it shows does nothing.
     */
    open fun showLoading() {
        if (loadingView != null) return
        val content = findViewById<ViewGroup>(android.R.id.content) ?: return
        loadingView = ProgressBar(this).also {
            content.addView(it, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    /**
     * Removes the indicator, if it shows.
     */
    open fun hideLoading() {
        loadingView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        loadingView = null
    }
}
