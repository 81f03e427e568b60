/*
 * Copies the form into the last waypoint. When its location is valid, it adds a new point with the
 * picker's selected color and republishes. Otherwise it emits the empty-location error.
 */
package app.route

import app.map4.MapFeature

class SaveWithColorAction(private val fragment: WaypointCreateFragment) : Function1<MapFeature, Unit> {
  override fun invoke(f: MapFeature) {
    val t = f.mapPresenter
    val t1 = t.waypointPresenter
    if (WaypointCreateFragment.applyFormToContent(fragment, t1)) {
      val selectedColor = fragment.binding!!.colorPicker.getSelectedColor()
      if (t1.content.isLastLocationValid()) {
        t1.content.addPoint(selectedColor)
        t1.publish()
      } else {
        t1.states.onNext(ShowEmptyLocationError)
      }
    }
  }
}
