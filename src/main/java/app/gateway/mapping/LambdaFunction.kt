/*
 * Implements one RxJava Function whose apply runs one of several unrelated behaviours, chosen by
 * caseIndex. The receiver and capturedValue fields hold context fixed at construction, and apply's
 * argument o is the value arriving from the stream. Each branch casts these three values to the
 * types it expects, so pairing a caseIndex with the wrong values throws ClassCastException. The
 * result type differs by branch: an Observable or Single, a JSON String, a sorted list of sensor
 * tests or a BaseRestUser. Some branches can return null.
 */
package app.gateway.mapping

import android.app.Activity
import com.google.gson.GsonBuilder
import com.mapbox.geojson.FeatureCollection
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestFilters
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.common.dto.SentData
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResumeRequest
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalFilters
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import download.EventBus
import app.map3.WelsaFenClient
import io.reactivex.Observable
import io.reactivex.Single
import app.beacon.usecase.CreateMissingLevelsMessage
import app.beacon.usecase.GetLevelNamesFromOverlayMessage
import app.beacon.usecase.LevelsProviderUseCase
import app.call.flow.SwitchingCallback
import io.reactivex.functions.Function
import app.rx.handlers.ChannelMerger
import app.connection2.ConnectionConfig
import app.connect.ServiceFacade
import app.config.UserProfile2
import app.valviro.test.SensorCheckPresenter
import app.valviro.check.BatteryTest
import app.valviro.check.BluetoothTest
import app.valviro.check.EmergencyCallTest
import app.valviro.check.FallTest
import app.valviro.check.GpsTest
import app.valviro.check.DradaVoTest
import app.valviro.check.MovementTest
import app.valviro.check.PanicCallCheck
import app.valviro.check.WifiCheck
import app.valviro.test.StepComparator
import app.valviro.check.SensorTest
import app.request.UserActionJournalDataSource
import app.filecache.FloorPlanLoader
import unnamed.FunctionDispatcher
import unnamed.SwitchDispatcher
import app.history2.HistoryItemsRepository
import app.missedcalls.CallState
import app.missedcalls.UserActionJournalManager
import settings.SettingsStore
import java.io.InputStream
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Values 0 to 8 of caseIndex have their own branches, and any other value falls to the else
 * branch, which builds a BaseRestUser.
 */
class LambdaFunction(val receiver: Any?,
	val capturedValue: Any?,
	val caseIndex: Int): Function<Any, Any?> {
	override fun apply(o: Any): Any? {
		when(caseIndex) {
			// Without an api this emits one placeholder CallRequestContent(-1, -1, 0) instead of an
			// error.
			0 -> {
				val repository = receiver as RetrofitCallRequestRepository
				val filter = capturedValue as String
				val token = o as String
				val api = repository.callRequestApi
                // Each response is flat-mapped through FunctionDispatcher.callRequestsToStream and
                // every item is mapped through SwitchingCallback with this repository. toList then
                // gathers them, so one list is emitted once the source completes.
                return api?.getCallRequests(token, filter)
                        ?.flatMap(FunctionDispatcher.callRequestsToStream as Function<Any, Observable<Any>>)
                        ?.map(SwitchingCallback(repository, 1))
                        ?.toList()
                        ?.toObservable()
                        ?: Observable.just(listOf(CallRequestContent(-1, -1, 0)))
            }
			1 -> {
				val welsaFenClient = receiver as WelsaFenClient
				val requestBody = capturedValue as PelleTiaResumeRequest
				val token = o as String
				val api = welsaFenClient.api
                // Returns null, not an Observable, when the client's api is null; case 2 below
                // behaves the same way.
                return api?.resumeWelsaFen(token, requestBody)
            }
			2 -> {
				val welsaFenClient = receiver as WelsaFenClient
				val data = capturedValue as String
				val token = o as String
				val api = welsaFenClient.api
                return api?.sendNfcScan(token, SentData(data))
            }
			3 -> {
				val params = receiver as LevelsProviderUseCase.Params
				val useCase = capturedValue as LevelsProviderUseCase
				val existingLevels = o as List<*>
                // Both branches yield a Single: the overlay path rebuilds levels from the
                // overlay's features, and the other re-emits existingLevels unchanged.
                return if (params.createFromOverlay) {
					val overlay = params.overlay
                    // This message is posted as soon as apply runs, before the overlay is parsed,
                    // not when the returned Single is subscribed.
                    EventBus.post(GetLevelNamesFromOverlayMessage)
                    // Only features with a level_name property count, and toSet drops repeats:
                    // features named A, A and B give the set {A, B}. A null feature list becomes
                    // an empty set, so toList later emits an empty list.
                    FeatureCollection.fromJson(overlay).features()
							.orEmpty()
							.filter { it.hasProperty("level_name") }
							.map { it.getStringProperty("level_name") }
							.toSet()
							.let {
                                // The whole set of names is announced first. Each name then passes
                                // through SwitchDispatcher with the use case, and ChannelMerger
                                // merges the gathered results with existingLevels.
                                EventBus.post(CreateMissingLevelsMessage(it))
                                Observable.fromIterable(it)
										.flatMap(SwitchDispatcher(useCase, 5) as Function<String, Observable<Any>>)
										.toList()
						}.let { it.map(ChannelMerger(existingLevels, 1)) }
                } else {
					Single.just(existingLevels)
                }
            }
			4 -> {
				val status = capturedValue as CallRequestFilters.RequestStatus
				val userId = o as CallRequestFilters.UserId
                // The list is built with userId first and status second, so the JSON array keeps
                // that order; a new Gson instance is made on every call.
                return GsonBuilder().create()
                        .toJson(arrayOf<CallRequestFilters>(userId, status).asList())
            }
			5 -> {
				val repository = receiver as HistoryItemsRepository
				val idMap = capturedValue as HashMap<String, Long>
				val callState = o as CallState
				val journalManager = callState.journalManager
                // When the journal manager is null, the if yields null and the elvis below turns
                // that into an error Observable.
                return (if (journalManager != null) {
					// A missing uajDate entry falls back to HistoryItemsRepository.epoch, and the
					// epoch date adds no created_at filter.
					val date = idMap["uajDate"]?.let { Date(it) } ?: HistoryItemsRepository.epoch
					// The list always holds the six-type call filter plus to_user and from_user
					// filters, both set to this repository's userId.
					val filters = listOf<UserActionJournalFilters>(
					UserActionJournalFilters.Type("type", listOf(
										"INDIVIDUAL_CALL_MISSED",
										"INDIVIDUAL_CALL_OFFLINE",
										"VIDEO_CALL_MISSED",
										"FDX_CALL_MISSED",
										"PTV_CALL_MISSED",
										"PTVM_CALL_MISSED"
								)),
					UserActionJournalFilters.ToUser(
                        "to_user", listOf(repository.userId.toString())
                    ),
					UserActionJournalFilters.FromUser("from_user", in_value = listOf(repository.userId.toString()))
					).plus(
                                    if (date != HistoryItemsRepository.epoch) {
                                        // Only a date other than the epoch adds this filter,
                                        // formatted with the repository's dateFormat; otherwise
                                        // null is appended and filterNotNull removes it.
                                        UserActionJournalFilters.FromDate(
                                        "created_at",
                                        repository.dateFormat.format(date)
                                    )
										} else null
					).filterNotNull()

                    journalManager.fetchJournals(filters, null, null)
								} else {
                    null
                })
                        ?: Observable.error<Any>(Exception("Unable to requestNewItems. uajInteractor is null"))
            }
			6 -> {
				val loader = receiver as FloorPlanLoader
				val fileName = capturedValue as String
				val inputStream = o as InputStream
                // The stream is written to the loader's store under fileName, and whatever
                // writeStream returns becomes the result.
                return loader.store.writeStream(inputStream, fileName)
            }
			7 -> {
				val presenter = capturedValue as SensorCheckPresenter
				val properties = o as LwpUserProperties
				// The cast throws unless viewState.activityView is an Activity.
				val activity = presenter.viewState.activityView as Activity
				val sensors = ArrayList<SensorTest>()
				// The emergency call, man-down, movement, battery and fall tests are always added.
				// GSM, GPS, Bluetooth and Wi-Fi tests depend on property flags. The final order
				// comes from StepComparator, not from insertion order.
				sensors.add(EmergencyCallTest(activity))

                // PanicCallCheck gets the whole properties object, while BatteryTest below gets
                // only its batteryLevelWarning.
                if (properties.enableGsmTest) {
                    sensors.add(PanicCallCheck(properties, activity))
                }
                sensors.apply {
                    add(DradaVoTest(activity))
                    add(MovementTest(activity))
                    add(BatteryTest(activity, properties.batteryLevelWarning))
                    add(FallTest(activity))
                }

                if (properties.enableGpsTest) {
                    sensors.add(GpsTest(activity))
                }

                if (properties.enableBluetoothTest) {
                    sensors.add(BluetoothTest(activity))
                }

                if (properties.enableWifiTest) {
                    sensors.add(WifiCheck(activity))
                }
                return sensors.sortedWith(StepComparator<SensorTest>())
            }
			8 -> {
				// A null filter list is passed to ackJournals as null; otherwise the journal
				// manager's filtersToJson turns it into JSON.
				val filters = receiver as List<UserActionJournalFilters>?
				val journalManager = capturedValue as UserActionJournalManager
				val dataSource = o as UserActionJournalDataSource
                return dataSource.ackJournals(filters?.let { journalManager.filtersToJson(it) })
            }
			else -> {
				val config = receiver as ConnectionConfig
				val serviceManagers = capturedValue as ServiceFacade
				val user = o as UserProfile2
				val userId = user.userId
				val userPhrase = config.userPhrase
				// The !! throws NullPointerException if the ServiceFacade has no SettingsStore
				// component.
				val settings = serviceManagers.getComponent<SettingsStore>(SettingsStore::class.java)!!
                return BaseRestUser.create(userId, userPhrase, settings.getServerId(), config.isApiVersion56)
            }
		}
	}
}
