/*
 * Bundles 29 small RxJava mapping steps into one Function type, with a shared static instance for
 * each kind, so callers can pass waypoints, for example, to a map or flatMap operator. The steps
 * convert Retrofit and indoor API responses into success or error signals, unpack services from an
 * AppComponent, and spread or filter lists. Some also turn errors into fixed delays. Each instance
 * holds only its kind, so the shared instances can be reused across streams and threads.
 */
package app.beacon3;

import android.location.Location;

import app.callbacks3.EmcService;
import app.callreq.CallRequestManagerImpl;
import app.config.Channel2;
import app.config.Message2;
import app.connection3.PermissionChecker;
import app.dispatch7.EmergencyViewModel;
import app.emergency4.EmergencyManager;
import app.gateway2.AppComponent;
import app.indoor2.DeepMapPresenter;
import app.issue.EmcIssueManager;
import app.mapping.Waypoint;
import app.mapping.WaypointsResponse;
import waypoint.DeviceModels;
import app.multisend.SelectReceiversFragment;
import app.rx3.TokenManager;
import app.sensor.MotionSensorSource;
import app.sse.RxMappers;
import app.ui.listeners2.CallRequestView;

import beacon.model.FixedBeaconLevelWrapper;

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestSse;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevelResponse;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations;
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition;
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointsResponseDto;
import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;

import indoor.model.LocationWithLevel;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;

import retrofit2.HttpException;
import retrofit2.Response;

import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.completable.CompletableError;

import uu.Intrinsics;

public final class ResponseMapper implements Function {

  /**
   * Kinds 0 to 28 each have exactly one shared instance; kind 28 runs the default branch.
   */
  public static final ResponseMapper beaconCreate = new ResponseMapper(0);
  public static final ResponseMapper levelResult = new ResponseMapper(1);
  public static final ResponseMapper waypoints = new ResponseMapper(2);
  public static final ResponseMapper callRequest = new ResponseMapper(3);
  public static final ResponseMapper timerThreeSeconds = new ResponseMapper(4);
  public static final ResponseMapper authCheck = new ResponseMapper(5);
  public static final ResponseMapper levelItem = new ResponseMapper(6);
  public static final ResponseMapper flatten = new ResponseMapper(7);
  public static final ResponseMapper events = new ResponseMapper(8);
  public static final ResponseMapper constantTwo = new ResponseMapper(9);
  public static final ResponseMapper listObservable = new ResponseMapper(10);
  public static final ResponseMapper filterActive = new ResponseMapper(11);
  public static final ResponseMapper sequenceToString = new ResponseMapper(12);
  public static final ResponseMapper beaconValue = new ResponseMapper(13);
  public static final ResponseMapper beaconValueSecond = new ResponseMapper(14);
  public static final ResponseMapper dmFileId = new ResponseMapper(15);
  public static final ResponseMapper resultPrimary = new ResponseMapper(16);
  public static final ResponseMapper resultSecondary = new ResponseMapper(17);
  public static final ResponseMapper fileFromPath = new ResponseMapper(18);
  public static final ResponseMapper timerFiveSeconds = new ResponseMapper(19);
  public static final ResponseMapper mapValues = new ResponseMapper(20);
  public static final ResponseMapper resultTertiary = new ResponseMapper(21);
  public static final ResponseMapper idsFromItems = new ResponseMapper(22);
  public static final ResponseMapper maptoolPosition = new ResponseMapper(23);
  public static final ResponseMapper stateValue = new ResponseMapper(24);
  public static final ResponseMapper timeLeftPositive = new ResponseMapper(25);
  public static final ResponseMapper normalizeValue = new ResponseMapper(26);
  public static final ResponseMapper channelId = new ResponseMapper(27);
  public static final ResponseMapper nodeValue = new ResponseMapper(28);
  /**
   * Any value other than 0 to 27 runs the default branch, which expects a PermissionChecker.
   */
  public final int kind;

  public ResponseMapper(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object apply(Object obj) {
    // Each static instance performs the mapping selected by its kind.
    switch (kind) {
      case 0: {
        Response response = (Response) obj;
        Intrinsics.f(response, "it");
        Completable it;
        // A successful response completes with no value; any other response gives an error
        // Completable that carries the response message.
        if (response.isSuccessful()) {
          it = CompletableEmpty.INSTANCE;
        } else {
          String message = response.message();
          // A null message is replaced by Unknown error, so the error text is never null.
          if (message == null) {
            message = "Unknown error";
          }
          Exception e = new Exception(
                  Intrinsics.k(
                      "Unable to create beacon: ",
                      message));
          it = new CompletableError(e);
        }
        return it;
      }
      case 1: {
        InLevelResponse response = (InLevelResponse) obj;
        Intrinsics.f(response, "response");
        // A null or false success flag and a missing level both count as failure, so a success
        // flag with no level still produces an error.
        boolean isSuccess = Intrinsics.b(response.getSuccess(), Boolean.TRUE) && response.getLevel() != null;
        Observable<InLevels.Level> just;
        if (isSuccess) {
          InLevels.Level level = response.getLevel();
          Intrinsics.d(level);
          just = Observable.just(level);
        } else {
          String message = response.getMessage();
          // The server message is used as it is and may be null.
          just = Observable.error(new Exception(message));
        }
        return just;
      }
      case 2: {
        Response<WaypointsResponseDto> response = (Response<WaypointsResponseDto>) obj;
        Intrinsics.f(response, "response");
        WaypointsResponse waypointsResponse;
        // A failed response does not end the stream with an error; it becomes a WaypointsResponse
        // with an empty list, the HTTP message and success false.
        if (response.isSuccessful()) {
          WaypointsResponseDto body = response.body();
          Intrinsics.d(body);
          waypointsResponse = DeviceModels.toWaypointsResponse(body);
        } else {
          String message = response.message();
          Boolean success = Boolean.FALSE;
          waypointsResponse = new WaypointsResponse(kotlin.collections.CollectionsKt.emptyList(), message, success);
        }
        return waypointsResponse;
      }
      case 3: {
        Intrinsics.f((SseData) obj, "it");
        // The event content is ignored; every event maps to a new CallRequestSse built with no
        // arguments.
        return new CallRequestSse();
      }
      case 4: {
        Intrinsics.f((Throwable) obj, "it");
        // Any throwable maps to a three-second timer Observable, which emits once when it fires.
        return Observable.timer(3L, TimeUnit.SECONDS);
      }
      case 5: {
        int INITIAL_RETRY_COUNT = TokenManager.INITIAL_RETRY_COUNT;
        if (obj instanceof Response) {
          Response response = (Response) obj;
          // Only a Response with code 401 becomes an error carrying an HttpException; other
          // responses and any non-Response value pass through unchanged.
          if (response.code() == 401) {
            return Observable.error(new HttpException(response));
          }
        }
        return Observable.just(obj);
      }
      case 6: {
        InLevels.Level level = (InLevels.Level) obj;
        Intrinsics.f(level, "it");
        Integer id = level.getId();
        Intrinsics.d(id);
        int levelId = id;
        String name = level.getName();
        Intrinsics.d(name);
        return new FixedBeaconLevelWrapper(levelId, name);
      }
      case 7: {
        List llll = (List) obj;
        Intrinsics.f(llll, "it");
        // Going through a sorted set removes duplicates and applies natural order, so [3, 1, 3]
        // becomes [1, 3]; the elements must be mutually comparable.
        return kotlin.collections.CollectionsKt.toList(kotlin.collections.CollectionsKt.toSortedSet(llll));
      }
      case 8: {
        List eventList = (List) obj;
        List<Event> eventsList = CallRequestManagerImpl.callRequestEvents;
        Intrinsics.f(eventList, "it");
        // Emits each list item as a separate value, in list order.
        return Observable.fromIterable(eventList);
      }
      case 9: {
        Long l = (Long) obj;
        int ZERO_VALUE = CallRequestView.ZERO_VALUE;
        Intrinsics.f(l, "it");
        // The incoming Long is ignored; the result is always 2.
        return 2;
      }
      case 10: {
        List messageList = (List) obj;
        Intrinsics.f(messageList, "it");
        return Observable.fromIterable(messageList);
      }
      case 11: {
        Iterable messageList = (List) obj;
        Intrinsics.f(messageList, "it");
        ArrayList list = new ArrayList<>();
        // Keeps list order; each item is cast to Message2, so a list of any other type fails here.
        for (Object item : messageList) {
          if (((Message2) item).isActive()) {
            list.add(item);
          }
        }
        return list;
      }
      case 12: {
        CharSequence generic = (CharSequence) obj;
        SelectReceiversFragment.Companion companion = SelectReceiversFragment.Companion;
        Intrinsics.f(generic, "it");
        // Copies the characters into a String, so later changes to a mutable CharSequence do not
        // affect the result.
        return generic.toString();
      }
      case 13: {
        EmcService service = (EmcService) obj;
        EmcIssueManager.StatusResolver statusResolver = EmcIssueManager.statusResolver;
        Intrinsics.f(service, "it");
        // Kinds 13 and 14 return the same custom fields of the service.
        return service.getCustomFields();
      }
      case 14: {
        EmcService service = (EmcService) obj;
        EmcIssueManager.StatusResolver statusResolver = EmcIssueManager.statusResolver;
        Intrinsics.f(service, "it");
        return service.getCustomFields();
      }
      case 15: {
        InLocations.Location location = (InLocations.Location) obj;
        List<LocationWithLevel> list = DeepMapPresenter.demoLevels;
        Intrinsics.f(location, "it");
        String fileId = location.getDmFileId();
        Intrinsics.d(fileId);
        return fileId;
      }
      case 16: {
        AppComponent component = (AppComponent) obj;
        Intrinsics.f(component, "it");
        // Kinds 16, 17, 21 and 24 take an AppComponent and return a value from one of its
        // services, so the component is read each time the mapper runs.
        return component.getProfileService().fetchPositions();
      }
      case 17: {
        AppComponent component = (AppComponent) obj;
        Intrinsics.f(component, "it");
        return component.getDataStore().positions();
      }
      case 18: {
        String path = (String) obj;
        Intrinsics.f(path, "path");
        // Reads the whole file into memory; a missing or unreadable file makes apply throw, and
        // RxJava delivers that as an error.
        return kotlin.io.FilesKt.readBytes(new File(path));
      }
      case 19: {
        Intrinsics.f((Throwable) obj, "it");
        // Same as kind 4, with a five-second delay.
        return Observable.timer(5L, TimeUnit.SECONDS);
      }
      case 20: {
        ConcurrentHashMap map = (ConcurrentHashMap) obj;
        Intrinsics.f(map, "it");
        // Returns the map's live values view, so later changes to the map show through it.
        return map.values();
      }
      case 21: {
        AppComponent component = (AppComponent) obj;
        Intrinsics.f(component, "it");
        return component.getProfileService().fetchWaypoints();
      }
      case 22: {
        Iterable waypointList = (List) obj;
        Intrinsics.f(waypointList, "it");
        // Presizes the list to the input size, or to 10 if the input is not a Collection.
        int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(waypointList, 10);
        ArrayList list = new ArrayList<>(capacity);
        for (Waypoint waypoint : (Iterable<Waypoint>) waypointList) {
          // The ids keep the waypoint order, and duplicates are kept.
          list.add(Integer.valueOf(waypoint.getId()));
        }
        return list;
      }
      case 23: {
        Location location = (Location) obj;
        Intrinsics.f(location, "it");
        return new MaptoolPosition(location);
      }
      case 24: {
        AppComponent component = (AppComponent) obj;
        Intrinsics.f(component, "it");
        return component.getUserProfileRequests().getUserProfileSchemas();
      }
      case 25: {
        EmergencyViewModel yaPresenter = (EmergencyViewModel) obj;
        Intrinsics.f(yaPresenter, "yaPresenter");
        // Requests the time left through the view model's own interactor field and maps each
        // emission with a shared mapper into the returned Boolean stream.
        Observable booleanObservable = yaPresenter
                .requestTimeLeft(yaPresenter.interactor)
                .map(RxMappers.mapper20);
        Intrinsics.e(booleanObservable, "requestTimeLeft(interactor).map { it > 0 }");
        return booleanObservable;
      }
      case 26: {
        Double dbl = (Double) obj;
        int INITIAL = MotionSensorSource.INITIAL;
        // Returns the relative difference from 9.8: for example, 19.6 gives 1.0, 9.8 gives 0.0 and
        // 0.0 gives -1.0; a null input throws on unboxing.
        return (dbl - 9.8) / 9.8;
      }
      case 27: {
        Channel2 channel = (Channel2) obj;
        Intrinsics.f(channel, "channel");
        return channel.getName();
      }
      default: {
        PermissionChecker checker = (PermissionChecker) obj;
        int INITIAL_STATE = EmergencyManager.INITIAL_STATE;
        Intrinsics.f(checker, "it");
        return checker.gatewayConnector;
      }
    }
  }
}
