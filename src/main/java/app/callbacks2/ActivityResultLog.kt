package app.callbacks2

/**
 * Debug log of a request code that the login screen answers as if its activity had returned OK.
 */
class ActivityResultLog(private val requestCode: Int?) : () -> String {
    override fun invoke(): String = "onActivityResult requestCode=$requestCode"
}
