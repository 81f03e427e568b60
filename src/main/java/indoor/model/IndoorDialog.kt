/*
 * Describes a dialog for the indoor flow: a title and button label chosen by the constructor used,
 * a description, the button callback and an optional cancel callback.
 */
package indoor.model

import androidx.annotation.StringRes
import com.norvivex.flex.ptt100.R

class IndoorDialog {

  @StringRes
  public final val titleRes: Int

  public final val descr: DialogDescription

  @StringRes
  public final val btnLabelRes: Int

  public final val btnAction: () -> Unit

  public final val doOnCancel: (() -> Unit)?

  // "Sending failed" dialog offering a resend
  constructor(descr: DialogDescription, btnAction: () -> Unit) {
    this.titleRes = R.string.sending_data_failed
    this.descr = descr
    this.btnLabelRes = R.string.ind_resend
    this.btnAction = btnAction
    this.doOnCancel = null
  }

  // "Discard not sent data" dialog
  constructor(descr: DialogDescription, btnAction: () -> Unit, doOnCancel: (() -> Unit)?) {
    // Choosing this constructor selects the discard title and button even when doOnCancel is null.
    this.titleRes = R.string.indoor_discard_not_sent_title
    this.descr = descr
    this.btnLabelRes = R.string.indoor_discard_not_sent_button
    this.btnAction = btnAction
    this.doOnCancel = doOnCancel
  }

  /**
   * btnAction and doOnCancel are left out. descr is compared by identity because DialogDescription
   * does not override equals, so dialogs built with separate but identical descriptions are not
   * equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if ((other !is IndoorDialog)) {
      return false
    }
    if ((this.titleRes != other.titleRes)) {
      return false
    }
    if ((this.descr != other.descr)) {
      return false
    }
    if ((this.btnLabelRes != other.btnLabelRes)) {
      return false
    }
    return true
  }

  public override fun hashCode(): Int {
    return (this.titleRes * 31 + this.descr.hashCode()) * 31 + this.btnLabelRes
  }

  public override fun toString(): String {
    return "IndoorDialog(titleRes=" + this.titleRes + ", descr=" + this.descr + ", btnLabelRes=" + this.btnLabelRes + ", btnAction=" + this.btnAction + ", doOnCancel=" + this.doOnCancel + ")"
  }

  /**
   * Holds a string resource id plus the int arguments passed as varargs; it keeps default
   * reference equality and hashing.
   */
  class DialogDescription(@StringRes resId: Int, vararg args: Int) {

    @StringRes
    public final val resId: Int

    public final val args: IntArray

    init {
      this.resId = resId
      this.args = args
    }
  }
}
