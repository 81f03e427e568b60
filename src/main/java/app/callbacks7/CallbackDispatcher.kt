@file:Suppress("UNCHECKED_CAST")

package app.callbacks7

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.feature3.ActionModeController
import android.net.Uri
import android.util.Log
import android.view.View
import ui.lwp.BaseFragment
import app.circleanim.HistoryView
import com.norvivex.connectiongateway.retrofit.updates.dto.DownloadResponse
import com.norvivex.flex.features.map.common.model.mapbox.dto.FloorPlansDto
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import com.norvivex.flex.AppLog.HomeScreen
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.model.DynamicCall
import app.emergency6.DataView
import detectors.DetectorRegistry
import app.callbacks2.GuiStateHost as IMainDrawer
import emergency2.EmergencyManager
import emergencycall.EmergencyCallLog
import app.calls2.EmergencyCallPresenter
import app.session3.EventPauseController
import app.session3.PauseSizeLog
import download.EventBus
import app.feature.FeatureHost
import app.crash.BackgroundTask
import app.floorplan.FloorPlan
import app.floorplan.FloorPlanBuilding
import app.floorplan.FloorPlansHolder
import di.RenraRexInteractorImpl
import di.InitOutEmergencyMessage
import app.indoor5.IndoorFeature
import logging.Logger2
import app.solvenia.ValviRoFeature
import app.valviro.LwpListFragment
import app.map6.MapFragment
import app.touch.MapFollowController
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import app.mute.MuteManager
import app.config.UserProfile2
import ptt.CameraStateLog
import app.callbacks6.PttCallController
import app.callgroup.PtvCallPresenter
import ptvcall.PtvCallTimeoutLog
import ptvmcall.PtvMCallLog
import app.call.events.PtvMCallPresenter
import app.selection.StateHolder
import app.valviro.test.SensorCheckPresenter
import app.shortcut2.GatewayShortcutSource
import features.indoor.view.StatusView
import userprofile2.StatusViewModel
import app.channel.debug.VideoStreamsController
import app.ui.showToastResId
import app.dispatch6.UpdateManager
import userprofile3.UserProfileView
import app.video.call.CallFeatureStartAction
import app.video.call.VideoCallViewModel
import app.videostreams.ui.CaptureViewModel
import app.videostreams.ui.ListActiveUsersLog
import app.videostreams.ui.PlayerListActiveUsersLog
import app.videostreams.ui.PlayerViewModel
import wire.markFailed
import wire.markReady
import java.text.SimpleDateFormat
import java.util.Date

// Shared callback object; the id selects which screen's handler runs.
class CallbackDispatcher(
    val target: Any,
    val id: Int
) : Consumer<Any>, Predicate<Any>, ActionModeController.ActionModeDismissListener,
    BiFunction<Any, Any, Any> {
    /**
     * The id picks the branch, and each branch casts target and p0 to the types that id was built
     * with, so a mismatched pair throws ClassCastException. Any id not listed falls to the last
     * branch and is treated as a DataView timestamp.
     */
    override fun accept(p0: Any?) {
        when (id) {
            0 -> {
                val view = target as HistoryView
                val error = p0 as Throwable
                // The view is updated before any logging, so it leaves the loading state even if a
                // later logging step throws.
                view.showToast(R.string.t_history_unable_to_load)
                view.setRefreshing(false)
                // The time and thread are captured here, at the point of failure, for the crash
                // report.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
                val fileLogger = Logger2.logWriter
                val writer = fileLogger.writer
                // A null writer means file logging is off, and only printStackTrace below runs.
                if (writer != null) {
                    // Each entry is a millisecond timestamp, a space, then the full stack trace.
                    writer.println(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " +
                            Log.getStackTraceString(error)
                    )
                    fileLogger.flush()
                    fileLogger.rotate()
                    // The worker is stored on fileLogger before it starts, and writeCounter is
                    // reset only after the start.
                    val worker = Thread(BackgroundTask(fileLogger, error, 0))
                    fileLogger.rotateThread = worker
                    worker.start()
                    fileLogger.bytesWritten = 0L
                }
                error.printStackTrace()
                return
            }
            1 -> {
                val interactor = target as RenraRexInteractorImpl
                val state = p0 as Boolean
                // The bus event is posted before emergencyState emits.
                EventBus.post(InitOutEmergencyMessage(state))
                interactor.emergencyState.onNext(state)
                return
            }
            3 -> {
                (target as StatusView).setHeader(p0 as Pair<Int, String>)
                return
            }
            4 -> {
                val fragment = target as BaseFragment
                val manager = p0 as EmergencyManager
                val entry = manager.drawerEntry
                // With no drawer entry nothing is selected; otherwise the activity must implement
                // IMainDrawer or the cast throws.
                if (entry != null) {
                    (fragment.activity as IMainDrawer).showItem(entry, false)
                }
                return
            }
            7 -> {
                val fragment = target as MapFragment
                val visible = p0 as Boolean
                // binding must still be set here; a callback that arrives after it is cleared
                // throws.
                val binding = fragment.binding!!
                // GONE rather than INVISIBLE, so hidden details take no layout space.
                binding.detailsView.visibility = if (!visible) View.GONE else View.VISIBLE
                return
            }
            9 -> {
                val manager = target as MuteManager
                val list = p0 as List<UserProfile2?>
                manager.view.showUsers(list)
                return
            }
            11 -> {
                val presenter = target as PtvCallPresenter
                EventBus.post(PtvCallTimeoutLog)
                presenter.context.showToastResId(R.string.individual_call_request_timeout, 1)
                return
            }
            12 -> {
                val presenter = target as PtvMCallPresenter
                EventBus.post(PtvMCallLog)
                // An accepted outgoing session opens the video screen with inOutCall true.
                presenter.launchVideo(p0 as String, true)
                return
            }
            13 -> {
                val presenter = target as EmergencyCallPresenter
                val call = p0 as DynamicCall
                EventBus.post(EmergencyCallLog)
                // As the FDX manager's channel handler: with no current call user the call is
                // cancelled first; a call the controller does not support yet is processed.
                if (presenter.callUserRepository.getCurrentUser() == null) {
                    presenter.interactor.cancelCallWithFlags(isRejected = false)
                }
                val callManager = presenter.interactor
                if (!callManager.isDynamicCallSupported(call)) {
                    presenter.interactor.processDynamicCall(call)
                }
                return
            }
            14 -> {
                val controller = target as PttCallController
                val pair = p0 as Pair<UserProfile2, Boolean>
                val user = pair.first
                val enabled = pair.second
                EventBus.post(CameraStateLog(user, enabled))
                controller.cameraState.value = Pair(user, enabled)
                return
            }
            15 -> {
                val feature = target as ValviRoFeature
                val state = p0 as Int
                Logger2.log("lwp", "state->$state")
                // States 0, 1 and 3 stop monitoring; any other value, e.g. 2, starts it.
                if (state != 1 && state != 0 && state != 3) {
                    feature.monitor.startMonitoring()
                } else {
                    feature.monitor.stopMonitoring()
                }
                return
            }
            16 -> {
                val presenter = target as SensorCheckPresenter
                val result = p0 as TestResult
                // Keyed by step, so a later result for the same step replaces the earlier one.
                presenter.resultsByStep[result.step] = result
                return
            }
            18 -> {
                val source = target as GatewayShortcutSource
                val list = p0 as List<*>
                source.view.showSchemes(list)
                return
            }
            20 -> {
                (target as UserProfileView).showToast(p0 as Int)
                return
            }
            21 -> {
                (target as StatusViewModel).updating = false
                return
            }
            23 -> {
                val viewModel = target as VideoCallViewModel
                val isCallActive = p0 as Boolean
                // A false value does nothing; the start is posted to mainThread instead of running
                // inline.
                if (isCallActive) {
                    viewModel.mainThread.post(CallFeatureStartAction(viewModel))
                }
                return
            }
            24 -> {
                val controller = target as VideoStreamsController
                // Capture is stopped before the player.
                controller.stopCapture()
                controller.stopPlayer()
                return
            }
            25 -> {
                val viewModel = target as CaptureViewModel
                val list = p0 as List<Pair<UserProfile2, Boolean>>
                EventBus.post(ListActiveUsersLog(list))
                viewModel.activeUsers.postValue(list)
                return
            }
            26 -> {
                val viewModel = target as PlayerViewModel
                val list = p0 as List<Pair<UserProfile2, Boolean>>
                EventBus.post(PlayerListActiveUsersLog(list))
                viewModel.activeUsers.value = list
                return
            }
            27 -> {
                val registry = target as DetectorRegistry
                val enabled = p0 as Boolean
                // Locked on registry.detectors, so code locking the same map cannot change it
                // during the loop.
                synchronized(registry.detectors) {
                    for (detector in registry.detectors.values) {
                        if (enabled) {
                            // A detector with no enabledStates entry counts as allowed; disabling
                            // stops every detector regardless.
                            val allowed = registry.enabledStates[detector.javaClass] ?: true
                            if (allowed) {
                                detector.start()
                            }
                        } else {
                            detector.stop()
                        }
                    }
                }
                return
            }
            else -> {
                (target as DataView).setTimestamp(p0 as Long)
            }
        }
    }

    override fun test(t: Any): Boolean {
        return when (id) {
            2 -> {
                // The first component is compared as an Int, so a Long id 5 matches user 5.
                val (userId) = t as Triple<*, *, *>
                (userId as Number).toInt() == (target as IndoorFeature).settingsRepo.getCurrentUser().userId
            }
            8 -> {
                // Passes once at least 5000 ms have passed since the last interaction: 4999 ms
                // fails, 5000 ms passes.
                !(System.currentTimeMillis() - (target as MapFollowController).lastUpdateTime < 5000L)
            }
            10 -> {
                // An identity comparison, so this passes only when the current feature type is not
                // this same instance.
                t as HomeScreen !== (target as FeatureHost).currentFeatureType
            }
            17 -> {
                (t as Int) < (target as List<*>).size
            }
            19 -> {
                val selection = t as StateHolder
                val state: UserProfile2? = selection.state
                // A null state passes; otherwise only users not accessible to the current user
                // pass.
                if (state != null) {
                    !state.isAccessibleTo((target as UserListViewModel).getUserManager()?.getCurrentUser())
                } else {
                    true
                }
            }
            22 -> {
                val manager = target as UpdateManager
                val (_, _, _, stream) = t as DownloadResponse
                // This check also records the outcome in downloadResult before returning, so it
                // has side effects.
                if (stream == null) {
                    markFailed(manager.progressSubject, Pair("", ""))
                } else {
                    markReady(manager.progressSubject)
                }
                stream != null
            }
            else -> {
                // Passes only if no tag is paused; an empty pausedTags passes. The log is posted
                // on every call.
                val controller = target as EventPauseController
                EventBus.post(PauseSizeLog(controller))
                for (paused in controller.pausedTags.values) if (paused) return false
                true
            }
        }
    }

    /**
     * The selection is cleared before the refresh, so the item redraws unselected.
     */
    override fun onDismiss() {
        with(target as LwpListFragment) {
            val message = selectedMessage
            if (message != null) {
                selectedMessage = null
                refreshItemView(message)
            }
        }
    }

    /**
     * Every floor plan's fileId must map to a non-null Uri, or the !! throws NullPointerException.
     * Building and floor order follow the DTO.
     */
    override fun apply(t: Any, u: Any): Any {
        return when (id) {
            else -> {
                val map = t as Map<String?, Uri?>
                val plans = u as FloorPlansDto

                FloorPlansHolder(plans.buildings.map { building ->
                    FloorPlanBuilding(
                        buildingName = building.buildingName,
                        buildingId = building.buildingId,
                        floorPlans = building.floorPlans.map { floorPlan ->
                            FloorPlan(
                                floor = floorPlan.floor,
                                name = floorPlan.name,
                                coordinates = floorPlan.coordinates,
                                fileUri = map[floorPlan.fileId]!!
                            )
                        }
                    )
                })
            }
        }
    }
}
