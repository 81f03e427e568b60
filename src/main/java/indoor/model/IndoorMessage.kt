/*
 * Message resource with an optional button label and action. Equality and hashing use only the two
 * resource ids, never the action.
 */
package indoor.model

import androidx.annotation.StringRes

public class IndoorMessage(
  @StringRes
  public val messageRes: Int,
  @StringRes
  public val btnLabelRes: Int,
  public val btnAction: (() -> Unit)?
) {

  /**
   * Message with no button: btnLabelRes is 0 and the action is null.
   */
  constructor(@StringRes messageRes: Int) : this(messageRes, 0, null)

  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is IndoorMessage) {
      return false
    }
    if (this.messageRes != other.messageRes) {
      return false
    }
    if (this.btnLabelRes != other.btnLabelRes) {
      return false
    }
    return true
  }

  /**
   * For example, messageRes 2 and btnLabelRes 3 give 2 * 31 + 3 = 65.
   */
  public override fun hashCode(): Int {
    return this.messageRes * 31 + this.btnLabelRes
  }

  public override fun toString(): String {
    return "IndoorMessage(messageRes=" + this.messageRes + ", btnLabelRes=" + this.btnLabelRes + ", btnAction=" + this.btnAction + ")"
  }
}
