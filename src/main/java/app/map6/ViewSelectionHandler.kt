/*
 * Marks the content fragment selected only when the given view is non-null and is the zoom-in
 * button.
 */
package app.map6

import android.view.View

class ViewSelectionHandler(private val owner: MapFragment) : (View?) -> Unit {
    override fun invoke(view: View?) {
        val zoomInId = owner.binding!!.zoomInButton.getId()
        owner.contentFragment?.setViewSelected(view != null && zoomInId == view.id)
    }
}
