/*
 * Copies the dialog's inputText into the first track of the dialog's customFields whose name
 * matches fieldName, then passes that customFields' id to setProgress in the EMC feature.
 */
package app.emc

import android.text.TextUtils
import app.issue.EmcFeature
import com.norvivex.flex.features.emc.view.dialogs.EditCustomFieldDialog

internal class CustomFieldUpdater(
    private val dialog: EditCustomFieldDialog,
    private val fieldName: String
) : (EmcFeature) -> Unit {
    override fun invoke(host: EmcFeature) {
        dialog.customFields?.let {
            // A null track list is treated as empty, and setProgress is still called when no track
            // matches.
            for (customTrack in it.tracks?.asSequence().orEmpty()) {
                if (TextUtils.equals(customTrack.name, fieldName)) {
                    customTrack.value = dialog.inputText
                    break
                }
            }
            host.manager.setProgress(it.id);
        }
    }
}
