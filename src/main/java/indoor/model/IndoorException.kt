/*
 * Base for indoor errors; it extends Throwable and carries a string resource id as code.
 */
package indoor.model

import androidx.annotation.StringRes

abstract class IndoorException(@StringRes code: Int) : Throwable() {

  @StringRes
  public final val code: Int = code
}
