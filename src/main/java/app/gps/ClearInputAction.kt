/*
 * Function object that empties the given text field whenever invoked, ignoring the feature
 * argument.
 */
package app.gps

import android.widget.EditText
import app.callbacks.ChatFeature

class ClearInputAction(
    private val inputText: EditText
) : (ChatFeature) -> Unit {
    override fun invoke(feature: ChatFeature) {
        inputText.setText("")
    }
}
