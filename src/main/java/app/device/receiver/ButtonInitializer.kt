/*
 * Runs each initializer in its list, in order, with the given context, after logging once. The
 * list currently holds a single assigner.
 */
package app.device.receiver

import android.content.Context
import app.galmerio.GalmerioButtonAssigner
import download.EventBus

object ButtonInitializer : Initializable {
  private val initializers: List<Initializable> = listOf(
    GalmerioButtonAssigner()
  )

  override fun initialize(context: Context) {
    EventBus.log { "Assigning hardware buttons" }
    for (initializer in initializers) {
      initializer.initialize(context)
    }
  }
}
