/*
 * Supplies an enabled check that always answers true, for entries that are never switched off.
 */
package app.features.status

object DefaultAlwaysOn : () -> Boolean {
  override fun invoke(): Boolean = true
}
