package app.dispatch3

import android.view.MenuItem
import app.aldalix.FdxCallViewModel
import app.call.CallIntentFactory
import app.call2.CallPresenter
import app.call2.ShowIncomingCallDialog
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.feature3.FeatureWrapper
import app.fenbetec.CallState
import app.aldalix.TourListener
import app.conference2.CallListener
import app.dialog.DrawMarker
import app.dispatch.BluetoothBeaconScanner
import app.functions.UserDeepFragment
import com.prisaza.dm.android.mapsdk.Annotation
import app.map7.MapFragment
import app.missedcalls.UserActionJournalManager
import app.sort.BaseMapFragment
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * One class backs several Rx callbacks; kind picks the branch and the type target is cast to. A
 * kind used through the wrong interface, or one not known here, fails with an exception.
 */
class EventDispatcher(private val target: Any?, private val kind: Int) : Consumer<Any?>, Predicate<Any?>,
    Annotation.OnAnnotationClickListener {

    override fun accept(value: Any?) {
        when (kind) {
            // A toast event carries the state and its text.
            1 -> {
                val status = value as Pair<*, *>
                (target as TourListener).onStatus(status.first as Int, status.second as String)
            }
            // An incoming full-duplex call: a device with its own call screen opens it ringing (as an
            // outgoing call opens it calling); otherwise the incoming dialog shows the caller.
            2 -> {
                val presenter = target as CallPresenter
                val caller = value as UserProfile2
                if (presenter.getFlexSession().hasSpecialDevice()) {
                    CallIntentFactory.createCallIntent(caller.name ?: "", CallState.INCOMING, presenter.getFlexSession().getPackageName())
                        ?.let { AppComponentHolder.getAppContext().startActivity(it) }
                } else {
                    FeatureWrapper(FdxCallFeature::class.java).withFeature(ShowIncomingCallDialog(presenter, caller))
                }
            }
            // Delivered on the buffering scheduler, so the state is posted to the main thread.
            3 -> (target as FdxCallViewModel).pttState.postValue(value as FdxCallViewModel.PttState)
            4 -> (target as MenuItem).setVisible(value as Boolean)
            6 -> (target as CallListener).onStateChanged(value as Int)
            // The trained points are drawn as the map's markers.
            9 -> (target as BaseMapFragment).showZones(value as Collection<DrawMarker>)
            14 -> (target as MapFragment).centerMap()
            // Whether missed-call notifications are showing goes to the journal manager's LED.
            25 -> (target as UserActionJournalManager).deviceLedSubscriber.onHaveMissedCalls(value as Boolean)
            // The user profile's setup or its profile event stream failed: logged, the feature stays as it was.
            28 -> download.EventBus.error(userprofile.SetupPresenterFailedLogMessage(value as Throwable), value)
            // The gateway's answer to a saved waypoint: on success the saved waypoints join those
            // shown and the route being created starts again from one blank point; a failure is logged.
            17 -> {
                val p = target as app.route.WaypointCreatePresenter
                val response = value as app.mapping.WaypointsResponse
                if (response.success == true) {
                    response.waypoints.forEach { p.cache[it.id] = it }
                    p.view?.setRoutes(response.waypoints)
                    p.content.points.clear()
                    p.content.points.add(app.route.WaypointDetails())
                    p.states.onNext(app.route.ClearViewAction)
                    p.publish()
                } else {
                    download.EventBus.log(app.route.WaypointErrorMessage(response))
                }
            }
            else -> throw IllegalArgumentException("EventDispatcher: no consumer of kind $kind")
        }
    }

    override fun test(value: Any): Boolean = when (kind) {
        // Scan ticks go on while the scanner has not been stopped.
        11 -> (target as BluetoothBeaconScanner).scanning.get()
        else -> throw IllegalArgumentException("EventDispatcher: no predicate of kind $kind")
    }

    /**
     * Kind 7, a user's marker on the indoor deep map: the clicked marker becomes the fragment's
     * last annotation and the camera moves to it (when it lies inside the map).
     */
    override fun onAnnotationClick(annotation: Annotation) {
        val fragment = target as UserDeepFragment
        fragment.lastAnnotation = annotation
        val position = annotation.position
        fragment.moveCamera(position.x, position.y, position.z, fragment.defaultLevel)
    }
}
