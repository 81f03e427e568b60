/*
 * Saves the newest waypoint. It first copies the form into the last point; a blank name stops
 * here, because applyFormToContent emits its own error and returns false. With a valid location it
 * starts a chain from the gateway's current call. The chain subscribes on the io scheduler and
 * handles results on the main thread, and its disposable is stored on the map presenter. An
 * invalid location emits the empty-location error instead.
 */
package app.route

import app.callbacks4.DispatchCallback
import app.dispatch3.EventDispatcher
import app.emergency7.ErrorDispatcher
import app.map4.MapFeature
import app.scheduler.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SaveWaypointAction(private val fragment: WaypointCreateFragment) : Function1<MapFeature, Unit> {
  override fun invoke(f: MapFeature) {
    val t = f.mapPresenter
    val t1 = t.waypointPresenter
    if (WaypointCreateFragment.applyFormToContent(fragment, t1)) {
      if (t1.content.isLastLocationValid()) {
        val subscribe = t1.gatewayHelper.observeCurrentCall()
          .subscribeOn(Schedulers.io())
          .switchMap(DispatchCallback(t1, 17) as io.reactivex.functions.Function<Any, io.reactivex.Observable<Any>>)
          .observeOn(AndroidSchedulers.mainScheduler())
          .subscribe(EventDispatcher(t1, 17), ErrorDispatcher.variant17)
        t1.presenter.disposer = subscribe
      } else {
        t1.states.onNext(ShowEmptyLocationError)
      }
    }
  }
}
