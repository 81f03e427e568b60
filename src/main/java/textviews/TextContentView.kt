package textviews

/**
 * Shows a loaded text, with a progress indicator while it loads.
 */
interface TextContentView {
    fun hideProgress()
    fun showText(text: String)
}
