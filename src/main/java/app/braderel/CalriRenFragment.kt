/*
 * Drives the alarm screen. It inflates the layout, keeps its views in nullable fields and redraws
 * them from state that a presenter pushes. onResume first draws the disarmed look, then takes
 * calriRenPresenter from the component stream, keeps it in alarmData and subscribes this view to
 * it. The presenter then calls onDataReceived with arm states, setTimestamp with clock ticks and
 * onEvent with errors. onPause disposes the stream, destroys the feature host and reports the
 * pause to the stored presenter, so each resume builds a fresh subscription.
 */
package app.braderel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.norvivex.flex.features.yellow_alarm.AlarmClockView
import com.norvivex.flex.ptt100.R
import components.ComponentSubscriptions
import app.crash3.Updatable
import app.dispatch7.EmergencyViewModel
import app.emergency5.NoopObservableSource
import errors.BindViewException
import app.exception.HttpBusinessException
import app.exception.InternalServerErrorException
import app.feature3.FeatureWrapper
import logging.Logger2
import app.state.ArmState
import ui.lwp.BaseFragment
import logging.logDebug
import logging.logInfo
import util.show
import app.emergency6.DataView

class CalriRenFragment : BaseFragment(), DataView {

	private var rootLayout: ViewGroup? = null
	private var stopButton: TextView? = null
	private var descriptionText: TextView? = null
	private var alarmClock: AlarmClockView? = null
	private var alertText: TextView? = null

	@JvmField var alarmData: EmergencyViewModel? = null
	private val subscriptions = ComponentSubscriptions()

	private val featureHost = FeatureWrapper(CalriRenFeature::class.java)

	private var toast: Toast? = null

	/**
	 * Every state first hides the alert text, so an error banner from onEvent lasts only until the
	 * next state arrives. Any state outside the three below changes nothing else.
	 */
	override fun onDataReceived(state: ArmState) {
		logDebug { "setState: state=$state" }
		alertText?.visibility = View.INVISIBLE
		when (state) {
			ArmState.DISARMED -> {
				stopButton?.visibility = View.INVISIBLE

				rootLayout?.isClickable = true
				alarmClock?.isClickable = false

				alarmClock?.active = false
				descriptionText?.setText(R.string.yellow_start_description)
			}
			ArmState.ARMED -> {
				stopButton?.show()

				rootLayout?.isClickable = false
				alarmClock?.isClickable = false

				alarmClock?.active = true
				// Unlike REFRESHING, ARMED passes -1 to the clock instead of keeping the last time
				// from setTimestamp.
				alarmClock?.setTime(-1)
				descriptionText?.setText(R.string.yellow_timer_description)
			}
			ArmState.REFRESHING -> {
				stopButton?.show()

				rootLayout?.isClickable = false
				alarmClock?.isClickable = true

				alarmClock?.active = true
				descriptionText?.setText(R.string.yellow_timer_description)
			}
			else -> {}
		}
	}

	@Suppress("NestedBlockDepth")
	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {

		return inflater.inflate(R.layout.fragment_yellow_alarm, container, false).also {
			rootLayout = it.findViewById(R.id.clCalriRenRoot)
			stopButton = it.findViewById(R.id.btnCalriRenStop)
			descriptionText = it.findViewById(R.id.tvCalriRenDescriptionText)
			alertText = it.findViewById(R.id.tvCalriRenAlertText)
			alarmClock = it.findViewById(R.id.viewCalriRenClock)
		}
	}

	/**
	 * Disposes the stream before it destroys the feature host and notifies alarmData, which keeps
	 * its last value after the pause.
	 */
	override fun onPause() {
		subscriptions.dispose()
		featureHost.onDestroy()
		super.onPause()
		alarmData?.onViewEvent(this)
	}

	override fun onResume() {
		Logger2.debug(TAG, "onResume() called")
		super.onResume()
		onDataReceived(ArmState.DISARMED)

		// The error fallback ends the stream quietly, so an error never reaches the subscribe()
		// call, which has no error handler.
		subscriptions.componentObservable()
				.map { it.calriRenPresenter }
				.doOnNext { alarmData = it }
				.doOnNext {
					it.subscribe(this)
				}
				.onErrorResumeNext(NoopObservableSource.DEFAULT_OBSERVER as io.reactivex.ObservableSource<EmergencyViewModel>)
				.subscribe()

		subscriptions.setErrorHandler { this.onEvent(it) }

		featureHost.subscribeOnPop(activity as Updatable?)
	}

		override fun onEvent(error: BindViewException) {
		// An error coded "NoException" only clears the banner, with no toast and no message.
		if (error.a() == "NoException") {
			alertText?.visibility = View.INVISIBLE
			return
		}
		// Cancelling the previous toast keeps at most one error toast on screen when errors come
		// quickly.
		toast?.cancel()
		val msg =
				when (error) {
					is InternalServerErrorException -> {
						getString(R.string.yellow_error) + ": " + error.serverMessage
					}
					is HttpBusinessException -> {
						getString(R.string.yellow_error) + ": " + error.httpException.message()
					}
					else -> {
						getString(R.string.yellow_error)
					}
				}
		logInfo { "onError $msg" }
		toast = Toast.makeText(context, msg, Toast.LENGTH_LONG)
		toast?.show()

		// The banner text depends only on the error code, while the toast text above depends on
		// the exception type.
		if (error.a() == "ConnectionLostException") {
			alertText?.setText(R.string.yellow_connection_error)
		} else {
			alertText?.setText(R.string.yellow_error)
		}
		alertText?.show()
	}

	override fun setTimestamp(timestamp: Long) {
		logDebug { "tick: time=$timestamp" }
		alarmClock?.setTime(timestamp)
	}

	companion object {
		@JvmField val TAG: String = CalriRenFragment::class.java.simpleName
	}

}
