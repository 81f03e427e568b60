/*
 * Holds one dialog entry: a tag, the fragment class to show, optional arguments and a mutable
 * shown flag.
 */
package dialog

import android.os.Bundle
import androidx.fragment.app.Fragment

class DialogContainer constructor(
    val dialogTag: String,
    val dialogFragmentClass: Class<out Fragment>,
    val bundle: Bundle? = null
) {
    var shown: Boolean = false

    override fun toString(): String {
        return "DialogContainer(dialogTag=" +
                dialogTag +
                ", dialogFragmentClass=" +
                dialogFragmentClass +
                ", bundle=" +
                bundle +
                ", isShown=" +
                shown +
                ')'
    }

    /**
     * Identity rests on dialogTag alone, so two containers with the same tag but different classes
     * or bundles are equal, and hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        return other is DialogContainer && dialogTag == other.dialogTag
    }

    override fun hashCode(): Int {
        return dialogTag.hashCode()
    }
}
