/*
 * Describes an input dialog. The caller supplies the title, an optional message, the starting
 * text, the input type and a callback that takes a String. The hint, the button label (the
 * platform OK string) and the cancel callback have fixed defaults.
 */
package indoor.model

import androidx.annotation.StringRes

public class IndoorInputDialog(
  @StringRes
  public val titleRes: Int,
  @StringRes
  public val messageRes: Int?,
  text: String?,
  inputType: Int?,
  btnAction: (String) -> Unit
) {
  @StringRes
  public val hintRes: Int? = null

  @StringRes
  public val btnLabelRes: Int = android.R.string.ok

  public final val text: String? = text
  public final val inputType: Int? = inputType
  public final val btnAction: (String) -> Unit

  public val doOnCancel: (() -> Unit)? = null

  init {
    this.btnAction = btnAction
  }

  /**
   * Compares titleRes, messageRes, hintRes, text and btnLabelRes. inputType and both callbacks are
   * ignored, so dialogs that differ only in those are equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is IndoorInputDialog) {
      return false
    }
    if (this.titleRes != other.titleRes) {
      return false
    }
    if (this.messageRes != other.messageRes) {
      return false
    }
    if (this.hintRes != other.hintRes) {
      return false
    }
    if (this.text != other.text) {
      return false
    }
    if (this.btnLabelRes != other.btnLabelRes) {
      return false
    }
    return true
  }

  /**
   * Null fields are skipped instead of adding 0: titleRes 5, btnLabelRes 7 and the rest null give
   * 5 * 31 + 7 = 162; with messageRes 2 it becomes (5 * 31 + 2) * 31 + 7 = 4874.
   */
  public override fun hashCode(): Int {
    var result: Int = this.titleRes
    if (this.messageRes != null) {
      result = result * 31 + this.messageRes
    }
    if (this.hintRes != null) {
      result = result * 31 + this.hintRes.hashCode()
    }
    if (this.text != null) {
      result = result * 31 + this.text.hashCode()
    }
    return result * 31 + this.btnLabelRes
  }

  public override fun toString(): String {
    return "IndoorInputDialog(titleRes=" + this.titleRes + ", messageRes=" + this.messageRes + ", hintRes=" + this.hintRes + ", text=" + this.text + ", inputType=" + this.inputType + ", btnLabelRes=" + this.btnLabelRes + ", btnAction=" + this.btnAction + ", doOnCancel=" + this.doOnCancel + ")"
  }
}
