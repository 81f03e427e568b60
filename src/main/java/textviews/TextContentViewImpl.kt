package textviews

import android.view.View
import android.widget.TextView

/**
 * TextContentView on a text view and a progress view.
 */
class TextContentViewImpl(private val textView: TextView, private val progressView: View) : TextContentView {

    override fun hideProgress() {
        progressView.visibility = View.GONE
    }

    override fun showText(text: String) {
        textView.text = text
    }
}
