/*
 * Click handler that calls start() on the presenter for any view.
 */
package app.braderel

import android.view.View
import app.dispatch7.EmergencyViewModel

class StopClickListener(private val presenter: EmergencyViewModel) : (View) -> Unit {
	override fun invoke(view: View) {
		presenter.start()
	}
}
