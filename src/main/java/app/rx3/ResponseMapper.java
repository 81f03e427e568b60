/*
 * Groups many small mapping steps for reactive chains into one Function class, with one shared
 * constant per step whose kind number picks a branch in apply(). Each branch casts its untyped
 * input to the type it expects, so a value of another type raises ClassCastException. Some
 * branches return plain values for map(), while others return Observables, streams or timers meant
 * for flatMap or error-recovery operators. Several branches also read app-wide state or post
 * events to the event bus as a side effect.
 */
package app.rx3;

import app.callbacks.DispatchCallback;
import app.callbacks3.EmcService;
import app.callbacks4.SwitchFunction;
import app.channel.debug.VideoStreamsController;
import app.channel.debug.VideoStreamsFeature;
import app.channel.debug.ChannelFilterMapper;
import app.config.ConfigHelper;
import app.config.Message2;
import app.config.UserProfile2;
import app.connect.AppComponentHolder;
import download.EventBus;
import app.gateway.viewmodel.ConnectionGatewayHub;
import app.gateway2.AppComponent;
import app.gateway2.ResultMapper;
import app.pelletia.PelleTiaViewModel;
import app.map3.WelsaFen;
import app.messages.RequestUserMessagesLog;
import app.model2.Document;
import app.observers.LogActiveShareLocationFeatures;
import app.sse.EventStreams;
import app.beacon3.BeaconRepository;
import com.google.gson.Gson;
import com.norvivex.connectiongateway.GatewayService;
import com.norvivex.connectiongateway.retrofit.common.dto.CountResponse;
import com.norvivex.connectiongateway.retrofit.common.dto.ServerToken;
import com.norvivex.connectiongateway.retrofit.emc.dto.UploadFileResponse;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse;
import com.norvivex.flex.features.history_list.repository.model.ResultState;
import com.norvivex.flex.PreferenceStore;
import com.norvivex.flex.ptt100.R;

import feature.FeatureContainerOut;

import io.reactivex.Observable;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;

/**
 * Maps values in reactive streams; the kind selects the mapping.
 */
public final class ResponseMapper implements Function {

	/**
	 * Converts the server token into its String, empty when missing.
	 */
	public static final ResponseMapper TOKEN_STRING = new ResponseMapper(0);

	/**
	 * Collects the string ids of the features the user profile allows.
	 */
	public static final ResponseMapper FEATURE_IDS = new ResponseMapper(1);

	/**
	 * Reads the bluetooth mode from the user profile.
	 */
	public static final ResponseMapper ACCOUNT_FLAGS = new ResponseMapper(2);

	/**
	 * Returns the instance held by a FeatureContainerOut; its branch is the same as
	 * RESPONSE_BODY's.
	 */
	public static final ResponseMapper PAYLOAD_OF = new ResponseMapper(3);

	public static final ResponseMapper RESPONSE_BODY = new ResponseMapper(4);

	/**
	 * Ignores the error and continues with an empty observable.
	 */
	public static final ResponseMapper EMPTY_ON_ERROR = new ResponseMapper(5);

	/**
	 * Returns the beacons of a BeaconRepository.
	 */
	public static final ResponseMapper READ_VALUE = new ResponseMapper(6);

	/**
	 * Logs the received messages and converts each of them.
	 */
	public static final ResponseMapper MAP_FILES = new ResponseMapper(7);

	/**
	 * Passes only messages which are outgoing requests.
	 */
	public static final ResponseMapper FILTER_ACTIVE = new ResponseMapper(8);

	/**
	 * Returns the size of a List as a boxed Integer, so an empty list gives 0.
	 */
	public static final ResponseMapper LIST_SIZE = new ResponseMapper(9);

	/**
	 * Reads the "ms_od" boolean config of a user profile.
	 */
	public static final ResponseMapper MESSAGES_DELETABLE = new ResponseMapper(10);

	/**
	 * Returns the custom fields of an EmcService.
	 */
	public static final ResponseMapper REPO_LOAD = new ResponseMapper(11);

	/**
	 * Parses the upload response JSON.
	 */
	public static final ResponseMapper PARSE_UPLOAD = new ResponseMapper(12);

	/**
	 * Asks the device state service of an AppComponent for its projects, passing a new empty map
	 * on each call.
	 */
	public static final ResponseMapper CONFIG_MAP = new ResponseMapper(13);

	/**
	 * Returns the ids of a Document.
	 */
	public static final ResponseMapper LOAD_SETTINGS = new ResponseMapper(14);

	/**
	 * Emits after five seconds, whatever the error.
	 */
	public static final ResponseMapper TIMER_ON_ERROR = new ResponseMapper(15);

	/**
	 * Emits after five seconds, whatever the input; its branch is the same as TIMER_ON_ERROR's.
	 */
	public static final ResponseMapper TIMER_ON_ERROR_RETRY = new ResponseMapper(16);

	/**
	 * Returns the update stream held by a ConnectionGatewayHub.
	 */
	public static final ResponseMapper EXTRACT_EVENT = new ResponseMapper(17);

	/**
	 * Wraps a Throwable in an error ResultState that carries an empty list.
	 */
	public static final ResponseMapper ERROR_STATE = new ResponseMapper(18);

	/**
	 * Returns the given Collection unchanged.
	 */
	public static final ResponseMapper COLLECTION_PASSTHROUGH = new ResponseMapper(19);

	/**
	 * Returns the events-with-data stream of an EventStreams.
	 */
	public static final ResponseMapper WATCHED_ITEMS = new ResponseMapper(20);

	/**
	 * The values of the guard tour map.
	 */
	public static final ResponseMapper GUARD_TOURS = new ResponseMapper(21);

	/**
	 * Returns the id of a user profile schema.
	 */
	public static final ResponseMapper PROFILE_ID = new ResponseMapper(22);

	/**
	 * Turns an error into a failed schema response.
	 */
	public static final ResponseMapper PROFILE_ERROR_RESPONSE = new ResponseMapper(23);

	/**
	 * Builds the channel stream of a video streams feature's controller.
	 */
	public static final ResponseMapper CHANNEL_SUBSCRIPTION = new ResponseMapper(24);

	/**
	 * Switches the controller of the pair's first value to the channel number in its second.
	 */
	public static final ResponseMapper PLAYER_CHANNEL_BY_INDEX = new ResponseMapper(25);

	/**
	 * Returns the count of a CountResponse.
	 */
	public static final ResponseMapper COUNT_VALUE = new ResponseMapper(26);

	/**
	 * Joins the list values into one comma separated String.
	 */
	public static final ResponseMapper JOIN_LIST = new ResponseMapper(27);

	/**
	 * Returns the first pending call of a GatewayService that passes a filter.
	 */
	public static final ResponseMapper FIRST_MATCHING_SERVICE = new ResponseMapper(28);

	/**
	 * Returns the data store of an AppComponent; it is the default branch, so any kind without its
	 * own case also lands here.
	 */
	public static final ResponseMapper CHANNEL_INFO = new ResponseMapper(29);

	public final int kind;

	public ResponseMapper(int kind) {
		this.kind = kind;
	}

	@Override
	public Object apply(Object it) {
		switch (kind) {
			case 0:
				ServerToken token = (ServerToken)it;
				String tokenString = token.getToken();
				// A missing token becomes the empty string, so later steps never receive null.
				return tokenString == null ? "" : tokenString;
			case 1:
				UserProfile2 profile = (UserProfile2)it;
				// The log event is posted before the profile is read, so it is sent even when no
				// feature is allowed.
				EventBus.post(LogActiveShareLocationFeatures.INSTANCE);
				List features = new ArrayList();
				new PreferenceStore(AppComponentHolder.getAppContext());
				boolean isUserAllowedToTriggerEmergencyCalls = ConfigHelper.isEmergencyMakeAllowed(profile);
				if (isUserAllowedToTriggerEmergencyCalls) {
					// Entries are string resource ids boxed as Integer, added in a fixed order:
					// emergency, lone worker, map, indoor, guard tour. For example, a profile
					// allowing only emergency calls and guard tours gives [feature_emergency,
					// feature_guard_tour].
					features.add(Integer.valueOf(R.string.feature_emergency));
				}
				if (ConfigHelper.isValviRoAllowed(profile)) {
					features.add(Integer.valueOf(R.string.feature_lone_worker));
				}
				boolean hasChannel = profile.hasChannel;
				if (hasChannel) {
					features.add(Integer.valueOf(R.string.feature_map));
				}
				if (ConfigHelper.isAllowIh(profile)) {
					features.add(Integer.valueOf(R.string.feature_indoor));
				}
				boolean valueOf = profile.getBooleanConfig("allow_guard_tours").booleanValue();
				if (valueOf) {
					features.add(Integer.valueOf(R.string.feature_guard_tour));
				}
				// The list is copied and wrapped in a one-item Observable, so this mapper suits
				// flatMap rather than map.
				return Observable.just(CollectionsKt.toList(features));
			case 2:
				UserProfile2 bluetoothProfile = (UserProfile2)it;
				return ConfigHelper.getBluetoothMode(bluetoothProfile);
			case 3:
				FeatureContainerOut container = (FeatureContainerOut)it;
				return container.instance;
			case 4:
				FeatureContainerOut responseContainer = (FeatureContainerOut)it;
				return responseContainer.instance;
			case 5:
				// Emits nothing and completes, so the failed stream ends quietly.
				return Observable.empty();
			case 6:
				BeaconRepository beaconRepository = (BeaconRepository)it;
				return beaconRepository.getBeacons();
			case 7:
				List list = (List)it;
				// The whole incoming list is logged before any element is converted.
				EventBus.post(new RequestUserMessagesLog(list));

				// Because the input is a collection, the initial capacity is its size; 10 applies
				// only to inputs that are not collections.
				ArrayList messages = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));

				Object converted;
				// Every element must be a Message2, or the loop throws ClassCastException.
				for (Message2 message : (List<Message2>)list) {
					converted = Message2.factory.toDisplayMessage(message);
					messages.add(converted);
				}
				// The converted messages keep the input order and are returned as a new mutable
				// list.
				return CollectionsKt.toMutableList(messages);
			case 8:
				List candidates = (List)it;

				// Matching messages keep their input order; an empty input gives an empty list.
				List<Object> outgoing = new ArrayList();

				for (Object element : candidates) {
					if (((Message2)element).isOutgoingRequest()) {
						outgoing.add(element);
					}
				}
				return (List)outgoing;
			case 9:
				List sizedList = (List)it;
				return sizedList.size();
			case 10:
				UserProfile2 deleteProfile = (UserProfile2)it;
				return deleteProfile.getBooleanConfig("ms_od").booleanValue();
			case 11:
				EmcService repo = (EmcService)it;
				return repo.getCustomFields();
			case 12:
				String json = (String)it;
				// A new Gson is created on each call to read the JSON into an UploadFileResponse.
				UploadFileResponse uploadFileResponse = (UploadFileResponse)(new Gson()).fromJson(json, UploadFileResponse.class);
				return uploadFileResponse;
			case 13:
				AppComponent component = (AppComponent)it;
				return component.getDeviceStateService().getProjects(new HashMap<>());
			case 14:
				Document document = (Document)it;
				return document.getIds();
			case 15:
				// The input is not read; each call starts a new five-second timer.
				return Observable.timer(5L, TimeUnit.SECONDS);
			case 16:
				return Observable.timer(5L, TimeUnit.SECONDS);
			case 17:
				ConnectionGatewayHub hub = (ConnectionGatewayHub)it;
				return hub.welsaFenUpdates;
			case 18:
				Throwable error = (Throwable)it;
				return new ResultState.Error(error, EmptyList.INSTANCE);
			case 19:
				Collection collection = (Collection)it;
				return collection;
			case 20:
				EventStreams streams = (EventStreams)it;
				return streams.eventsWithData();
			case 21:
				PelleTiaViewModel viewModel = (PelleTiaViewModel)it;
				Collection<WelsaFen> pelleTia = viewModel.welsaFenMap.values();
				return pelleTia;
			case 22:
				UserProfileSchema schema = (UserProfileSchema)it;
				return schema.getId();
			case 23:
				Throwable ex = (Throwable)it;
				// The failed response has no body, carries the error's message and has its success
				// flag set to false.
				return new UserProfileSchemaResponse(null, ex.getMessage(), false);
			case 24:
				VideoStreamsFeature feature = (VideoStreamsFeature)it;
				VideoStreamsController controller = feature.getManager();

				// Starts with the current channel, then follows each update.
				Observable channelSubscription = controller.channels.getChannelUpdates().startWith(controller.channels.getCurrentChannel()).flatMap(new ChannelFilterMapper(controller, 1));
				return channelSubscription;
			case 25:
				Pair pair = (Pair)it;
				VideoStreamsController switchController = ((VideoStreamsFeature)pair.getFirst()).getManager();
				Object second = pair.getSecond();
				// Any Number is accepted and truncated to int; for example, a Long of 3 switches
				// to channel 3.
				return switchController.switchChannel(((Number)second).intValue());
			case 26:
				CountResponse response = (CountResponse)it;
				return response.getCount();
			case 27:
				List joinedList = (List)it;
				// The limit of -1 means no truncation, so the "..." marker is never added; for
				// example, [a, b, c] becomes "a,b,c" with no prefix or postfix.
				return CollectionsKt.joinToString(joinedList, ",", "", "", -1, "...", null);
			case 28:
				GatewayService service = (GatewayService)it;
				// firstElement() gives a Maybe that is empty if the pending calls complete before
				// any call passes the filter.
				return service.pendingCalls.filter(SwitchFunction.HANDLER_7).map(ResultMapper.EXTRACT_VALUE).firstElement();
			default:
				AppComponent eventComponent = (AppComponent)it;
				return eventComponent.getDataStore();
		}
	}
}
