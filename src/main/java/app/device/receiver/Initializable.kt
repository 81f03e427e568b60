/*
 * Declares a one-step setup hook that receives an Android context.
 */
package app.device.receiver

import android.content.Context

interface Initializable {
  fun initialize(context: Context)
}
