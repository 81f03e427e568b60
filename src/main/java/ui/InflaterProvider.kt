/*
 * Produces a LayoutInflater for the held context when invoked, e.g. as a lazy initializer.
 */
package ui

import android.content.Context
import android.view.LayoutInflater

class InflaterProvider(val context: Context) : () -> LayoutInflater {
  override fun invoke(): LayoutInflater {
    return LayoutInflater.from(context)
  }
}
