/*
 * Each static field is one RxJava mapping function, and all of them are instances of this one
 * class: the constructor stores an int kind, and apply switches on that kind to call the matching
 * static method with the input cast to the type that method expects. The instances hold no state
 * besides kind, so one instance can be reused in many chains. Most methods convert a network DTO
 * or Retrofit Response into a model, filter a list, or pull one field or stream out of a
 * component.
 */
package app.mapping;

import android.os.Parcelable;
import android.util.Pair;

import app.beacon3.ResponseMapper;
import app.communication.presets.CommunicationPresetCreationItem;
import app.config.FeatureFlags;
import app.config.Message2;
import app.config.UserProfile2;
import app.connection4.LwpManager;
import app.controller.PlaybackState;
import wrapper.Container;
import app.filetransfer.FileTransferManager;
import app.gateway.viewmodel.ConnectionGatewayHub;
import app.gateway2.AppComponent;
import app.indoor2.DeepMapPresenter;
import app.model.ProfileBase;
import app.shortcut3.AddStatusMessageShortcutPresenter;
import beacon.model.FixedBeaconLocationWrapper;
import beacon.presenter.AccountSettings;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsResponseDto;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations;
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorSettings;
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto;
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointsResponseDto;
import emergency2.EmergencyManager;
import feature.FeatureContainerOut;
import app.mapping.PelleTiaMappersKt;
import indoor.model.LocationWithLevel;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;
import listening2.ListeningMode;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;
import retrofit2.Response;
import unnamed.SwitchDispatcher2;
import userlist.UserListFeature;
import userlist2.UserListFragment;
import waypoint.DeviceModels;

/**
 * A single Function implementation serves every mapper; which conversion runs depends only on the
 * kind passed to the constructor.
 */
public final class ResultMapper implements Function {
   /**
    * Each field's kind number in the static block must match the case in apply that calls the
    * method of the same purpose; changing a number reroutes the mapper to another method.
    */
   public static final ResultMapper mapWaypointsResponse;
   public static final ResultMapper mapWelsaFenEvents;
   public static final ResultMapper mapWaypoints;
   public static final ResultMapper flatMapErrors;
   public static final ResultMapper wrapResult;
   public static final ResultMapper extractFeatureValue;
   public static final ResultMapper queryTrigram;
   public static final ResultMapper findFixedBeaconsLocation;
   public static final ResultMapper toStringValue;
   public static final ResultMapper filterEnabled;
   public static final ResultMapper toIntValue;
   public static final ResultMapper getValue;
   public static final ResultMapper parseSettingLong;
   public static final ResultMapper getLevelsOrEmpty;
   public static final ResultMapper passThroughCollection;

   public static final ResultMapper isFixedBeaconsEnabled;
   public static final ResultMapper mapValues;
   public static final ResultMapper getStatusPoller;
   public static final ResultMapper filterListening;
   public static final ResultMapper filterVisible;
   public static final ResultMapper getActiveState;
   public static final ResultMapper toStringValueAlt;
   public static final ResultMapper isNotDefault;
   public static final ResultMapper getAccountName;
   public static final ResultMapper getDeviceId;
   public static final ResultMapper isSpecialStatus;
   public static final ResultMapper firstOrError;
   public static final ResultMapper toResponseBody;
   public static final ResultMapper getPairSecond;
   /**
    * Typed, so that Kotlin chains infer the team list it maps a gateway to.
    */
   public static final Function<AppComponent, Observable<List<app.workgroup.WorkgroupDto>>> workgroupsMapper;
   /**
    * Reads the text of the file at a path; typed, so that Kotlin chains infer the String.
    */
   public static final Function<String, String> STRING_FILE_MAPPER;

   static {
      // Kinds run 0 to 30 in field order. workgroupsMapper (29) and STRING_FILE_MAPPER (30) are
      // plain instances of this raw class, assigned to typed Function fields.
      mapWaypointsResponse = new ResultMapper(0);
      mapWelsaFenEvents = new ResultMapper(1);
      mapWaypoints = new ResultMapper(2);
      flatMapErrors = new ResultMapper(3);
      wrapResult = new ResultMapper(4);
      extractFeatureValue = new ResultMapper(5);
      queryTrigram = new ResultMapper(6);
      findFixedBeaconsLocation = new ResultMapper(7);
      toStringValue = new ResultMapper(8);
      filterEnabled = new ResultMapper(9);
      toIntValue = new ResultMapper(10);
      getValue = new ResultMapper(11);
      parseSettingLong = new ResultMapper(12);
      getLevelsOrEmpty = new ResultMapper(13);
      passThroughCollection = new ResultMapper(14);
      isFixedBeaconsEnabled = new ResultMapper(15);
      mapValues = new ResultMapper(16);
      getStatusPoller = new ResultMapper(17);
      filterListening = new ResultMapper(18);
      filterVisible = new ResultMapper(19);
      getActiveState = new ResultMapper(20);
      toStringValueAlt = new ResultMapper(21);
      isNotDefault = new ResultMapper(22);
      getAccountName = new ResultMapper(23);
      getDeviceId = new ResultMapper(24);
      isSpecialStatus = new ResultMapper(25);
      firstOrError = new ResultMapper(26);
      toResponseBody = new ResultMapper(27);
      getPairSecond = new ResultMapper(28);
      workgroupsMapper = new ResultMapper(29);
      STRING_FILE_MAPPER = new ResultMapper(30);
   }

   /**
    * On success the body is converted by DeviceModels.toWaypointsResponse, and checkNotNull throws
    * NullPointerException if a successful response has no body. On failure no body is read.
    */
   public static final WaypointsResponse mapWaypointsResponse(Response<WaypointsResponseDto> response) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
      WaypointsResponse response2;
      if (response.isSuccessful()) {
         WaypointsResponseDto body = response.body();
         kotlin.jvm.internal.Intrinsics.checkNotNull(body);
         response2 = DeviceModels.toWaypointsResponse(body);
         return response2;
      } else {
         String message = response.message();
         // For example, an unsuccessful response with message "Not Found" yields a
         // WaypointsResponse with an empty list, that message and false.
         response2 = new WaypointsResponse(kotlin.collections.CollectionsKt.emptyList(), message, false);
         return response2;
      }
   }

   public static final Object mapWelsaFenEvents(PelleTiaEventsResponseDto pelleTiaEventsResponseDto) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pelleTiaEventsResponseDto, "it");
      return PelleTiaMappersKt.toModel(pelleTiaEventsResponseDto);
   }

   /**
    * Builds a new list with one Waypoint per WaypointDto, in input order. The initial capacity
    * comes from collectionSizeOrDefault, which gives the size for a Collection and 10 otherwise.
    * An element that is not a WaypointDto throws ClassCastException.
    */
   public static final List mapWaypoints(List list) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
      Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
      Iterator iterator = list.iterator();
      while (iterator.hasNext()) {
         arrayList.add(DeviceModels.toWaypoint((WaypointDto) iterator.next()));
      }
      return (List) arrayList;
   }

   /**
    * Every item of the errors observable is flat-mapped through ResponseMapper.timerThreeSeconds,
    * so what the caller receives is whatever those inner observables emit, merged.
    */
   public static final Observable flatMapErrors(Observable observable) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observable, "errors");
      return observable.flatMap(ResponseMapper.timerThreeSeconds);
   }

   public static final Container wrapResult(EmergencyManager emergencyManager) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emergencyManager, "it");
      return new Container(emergencyManager);
   }

   /**
    * Returns the container's instance field unchanged; nothing here checks it for null.
    */
   public static final Object extractFeatureValue(FeatureContainerOut featureContainerOut) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(featureContainerOut, "it");
      Object obj = featureContainerOut.instance;
      return obj;

   }

   /**
    * Observes the profile's "trgm" key and maps each emitted value through a SwitchDispatcher2
    * built from this profile and the selector 5.
    */
   public static final Object queryTrigram(UserProfile2 userProfile2) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userProfile2, "user");
      return userProfile2.observeKey("trgm").map(new SwitchDispatcher2(userProfile2, 5));


   }

   /**
    * A result counts as usable only if success is exactly TRUE and locations is non-null;
    * otherwise the Single fails. Entries lacking an id or name are dropped first, then the first
    * entry named "fixed_beacons_location" is wrapped. For example, [{id null,
    * "fixed_beacons_location"}, {id 4, "fixed_beacons_location"}] gives a wrapper with id 4,
    * because the first entry is filtered out.
    */
   public static final Single findFixedBeaconsLocation(InLocations inLocations) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inLocations, "response");
      // areEqual against Boolean.TRUE treats a null success the same as false.
      if (kotlin.jvm.internal.Intrinsics.areEqual(inLocations.getSuccess(), Boolean.TRUE) && inLocations.getLocations() != null) {
         Object obj;
         List locations = inLocations.getLocations();
         kotlin.jvm.internal.Intrinsics.checkNotNull(locations);
         Iterable<InLocations.Location> iterable = locations;
         Collection arrayList = new ArrayList();
         for (InLocations.Location location : iterable) {
            // Filtering here is what keeps the later checkNotNull calls on id and name from ever
            // throwing.
            if (location.getId() != null && location.getName() != null) {
               arrayList.add(location);
            }
         }
         List<InLocations.Location> filtered = (List) arrayList;
         Iterator<InLocations.Location> iterator = filtered.iterator();
         while (true) {
            if (!iterator.hasNext()) {
                obj = null;
               break;
            }
            obj = iterator.next();
            // The first matching name wins, and later entries with the same name are ignored.
            if (kotlin.jvm.internal.Intrinsics.areEqual(((InLocations.Location) obj).getName(), "fixed_beacons_location")) {
               break;
            }
         }
         InLocations.Location found = (InLocations.Location) obj;
         FixedBeaconLocationWrapper wrapper = null;
         if (found != null) {
            Integer id = found.getId();
            kotlin.jvm.internal.Intrinsics.checkNotNull(id);
            String name = found.getName();
            kotlin.jvm.internal.Intrinsics.checkNotNull(name);
            wrapper = new FixedBeaconLocationWrapper(id.intValue(), name);
         }
         // EMPTY is emitted instead of null because an RxJava 2 Single cannot emit null.
         return Single.just(wrapper == null ? FixedBeaconLocationWrapper.EMPTY : wrapper);
      }
      // The exception's message is whatever the response carried, possibly null.
      return Single.error(new Exception(inLocations.getMessage()));

   }

   public static final String toStringValue(CharSequence charSequence) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "it");
      return charSequence.toString();
   }

   /**
    * Keeps, in order, only the Message2 items whose isPendingFileTransfer is true, in a new list.
    * Any other element type throws ClassCastException.
    */
   public static final List filterEnabled(List list) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
      Collection<Object> arrayList = new ArrayList();
      Iterator<Object> iterator = list.iterator();
      while (iterator.hasNext()) {
         Object next = iterator.next();
         if (((Message2) next).isPendingFileTransfer()) {
            arrayList.add(next);
         }
      }
      return (List) arrayList;
   }

   /**
    * The narrowing cast keeps only the low 32 bits, so 4294967297L becomes 1. A null Long throws
    * NullPointerException on unboxing.
    */
   public static final int toIntValue(Long l) {
      return (int) l.longValue();
   }

   public static final Object getValue(PlaybackState playbackState) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playbackState, "it");
      return playbackState.getGranted();
   }

   /**
    * A missing body or a null value falls back to "0", giving 0; "1500" gives 1500. A non-numeric
    * value throws NumberFormatException, which becomes an error in the Rx chain.
    */
   public static final long parseSettingLong(Response<IndoorSettings> response) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "it");
      IndoorSettings body = response.body();
      String value;
      if (body == null || (value = body.getValue()) == null) {
         value = "0";
      }
      return Long.parseLong(value);
   }

   /**
    * The DTO's own list is returned as is, not copied.
    */
   public static final List getLevelsOrEmpty(InLevels inLevels) {
      List<LocationWithLevel> locations = DeepMapPresenter.demoLevels;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inLevels, "it");
      List<InLevels.Level> levels = inLevels.getLevels();
      // A null level list is replaced by an empty list so callers never receive null.
      return levels == null ? kotlin.collections.CollectionsKt.emptyList() : levels;
   }

   /**
    * Returns the very same collection; only the null check is applied.
    */
   public static final Collection passThroughCollection(Collection collection) {
      List<LocationWithLevel> locations = DeepMapPresenter.demoLevels;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "it");
      return collection;
   }




   /**
    * True only when the feature's own enabled flag and the global
    * FeatureFlags.getUseFixedBeaconsModel value are both true. The flag is not read when enabled
    * is false, thanks to the short circuit.
    */
   public static final boolean isFixedBeaconsEnabled(FeatureContainerOut featureContainerOut) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(featureContainerOut, "indoorFeature");
      return featureContainerOut.enabled && FeatureFlags.getUseFixedBeaconsModel().booleanValue();
   }

   /**
    * ConcurrentHashMap.values() is a live view backed by the map, so later puts and removes show
    * through it; copy it if a snapshot is needed.
    */
   public static final Collection mapValues(ConcurrentHashMap concurrentHashMap) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(concurrentHashMap, "it");
      Collection values = concurrentHashMap.values();
      return values;
   }

   public static final Object getStatusPoller(ConnectionGatewayHub connectionGatewayHub) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectionGatewayHub, "it");
      return connectionGatewayHub.statusPoller;
   }

   /**
    * Elements are kotlin.Pair values whose second item is a ListeningMode; only pairs in LISTENING
    * mode are kept, in order. Enum identity makes == a valid comparison.
    */
   public static final List filterListening(List list) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "channelsListening");
      Collection<Object> arrayList = new ArrayList();
      Iterator<Object> iterator = list.iterator();
      while (iterator.hasNext()) {
         Object next = iterator.next();
         if (((ListeningMode) ((kotlin.Pair) next).getSecond()) == ListeningMode.LISTENING) {
            arrayList.add(next);
         }
      }
      return (List) arrayList;
   }

   /**
    * Preset items stay when they are enabled or their presenter reports the tile enabled for their
    * communication type; status-message shortcuts stay when they are enabled or chat is enabled.
    * Every other ProfileBase is always kept. Because of the short circuit, the presenter or
    * interactor is queried only for disabled items.
    */
   public static final List filterVisible(List list) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
      ArrayList arrayList = new ArrayList();
      Iterator<Object> iterator = list.iterator();
      while (iterator.hasNext()) {
         Object nextItem = iterator.next();
         ProfileBase profileBase = (ProfileBase) nextItem;
         boolean bool;
         if (profileBase instanceof CommunicationPresetCreationItem) {
            bool = ((CommunicationPresetCreationItem) profileBase).enabled || ((CommunicationPresetCreationItem) profileBase).getPresenter().isTileEnabled(((CommunicationPresetCreationItem) profileBase).communicationType);
         } else if (profileBase instanceof AddStatusMessageShortcutPresenter) {

            bool = ((AddStatusMessageShortcutPresenter) profileBase).enabled || ((AddStatusMessageShortcutPresenter) profileBase).interactor.isChatFeatureEnabled();
         } else{
            bool = true;
         }
                if (bool) {
            arrayList.add(nextItem);
         }
      }
      return arrayList;
   }

   public static final Object getActiveState(UserListFeature userListFeature) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userListFeature, "it");
      return userListFeature.activeState;
   }

   /**
    * Gives the same result as toStringValue under its own kind.
    */
   public static final String toStringValueAlt(CharSequence charSequence) {
      String tag = UserListFragment.TAG;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "it");
      return charSequence.toString();
   }

   /**
    * Any sort order other than DEFAULT, null excluded by the check, yields true.
    */
   public static final boolean isNotDefault(AccountSettings.SortOrder sortOrder) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortOrder, "it");
      return sortOrder != AccountSettings.SortOrder.DEFAULT;
   }

   public static final Object getAccountName(AppComponent appComponent) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appComponent, "it");
      return appComponent.getAccount().getName();
   }

   public static final Object getDeviceId(AppComponent appComponent) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appComponent, "it");
      return appComponent.getDevice().getId();
   }

   /**
    * True only for the values 0, 6 and 7; for example 6 gives true and 5 gives false.
    */
   public static final boolean isSpecialStatus(Integer num) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(num, "it");
      int intValue = num.intValue();
      return intValue == 0 || intValue == 6 || intValue == 7;
   }

   /**
    * Yields a Single of the first state the stream emits; if the stream completes without
    * emitting, RxJava fails it with NoSuchElementException.
    */
   public static final Object firstOrError(LwpManager lwpManager) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lwpManager, "it");
      return lwpManager.getStateObservable().firstOrError();
   }

   /**
    * Retrofit's body() is null for an unsuccessful response, so this returns null in that case.
    */
   public static final ResponseBody toResponseBody(Response<ResponseBody> response) {
      File directory = FileTransferManager.EMPTY_FILE;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "it");
      return response.body();
   }

   /**
    * Casts the android.util.Pair's second item to String; a non-String second throws
    * ClassCastException. apply reaches this for kind 28 and for every kind it has no case for.
    */
   public static final String getPairSecond(Pair<UserProfile2, String> pair) {
      Parcelable.Creator<UserProfile2> creator = UserProfile2.CREATOR;
      return (String) pair.second;
   }

   /**
    * The teams (workgroups) of the gateway's server.
    */
   public static final Observable<List<app.workgroup.WorkgroupDto>> workgroups(AppComponent appComponent) {
      // Returns the Observable from the component's teams source without changing it.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appComponent, "it");
      return appComponent.getTeams().getTeams();
   }

   /**
    * The file's text, read as UTF-8.
    */
   public static final String readFileText(String path) {
      // Reads the whole file into memory as UTF-8; a missing or unreadable file throws an
      // IOException.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
      return kotlin.io.FilesKt.readText(new java.io.File(path), kotlin.text.Charsets.UTF_8);
   }

   @Override
   public final Object apply(Object Single) {
      // Each case casts the input to the type its method expects, so the wrong input for a kind
      // throws ClassCastException. Primitive results are boxed so they can be returned as Object.
      switch (kind) {
         case 0:
            return mapWaypointsResponse((Response) Single);
         case 1:
            return mapWelsaFenEvents((PelleTiaEventsResponseDto) Single);
         case 2:
            return mapWaypoints((List) Single);
         case 3:
            return flatMapErrors((Observable) Single);
         case 4:
            return wrapResult((EmergencyManager) Single);
         case 5:
            return extractFeatureValue((FeatureContainerOut) Single);
         case 6:
            return queryTrigram((UserProfile2) Single);
         case 7:
            return findFixedBeaconsLocation((InLocations) Single);
         case 8:
            return toStringValue((CharSequence) Single);
         case 9:
            return filterEnabled((List) Single);
         case 10:
            return Integer.valueOf(toIntValue((Long) Single));
         case 11:
            return getValue((PlaybackState) Single);
         case 12:
            return Long.valueOf(parseSettingLong((Response) Single));
         case 13:
            return getLevelsOrEmpty((InLevels) Single);
         case 14:
            return passThroughCollection((Collection) Single);
         case 15:
            return Boolean.valueOf(isFixedBeaconsEnabled((FeatureContainerOut) Single));
         case 16:
            return mapValues((ConcurrentHashMap) Single);
         case 17:
            return getStatusPoller((ConnectionGatewayHub) Single);
         case 18:
            return filterListening((List) Single);
         case 19:
            return filterVisible((List) Single);
         case 20:
            return getActiveState((UserListFeature) Single);
         case 21:
            return toStringValueAlt((CharSequence) Single);
         case 22:
            return Boolean.valueOf(isNotDefault((AccountSettings.SortOrder) Single));
         case 23:
            return getAccountName((AppComponent) Single);
         case 24:
            return getDeviceId((AppComponent) Single);
         case 25:
            return Boolean.valueOf(isSpecialStatus((Integer) Single));
         case 26:
            return firstOrError((LwpManager) Single);
         case 27:
            return toResponseBody((Response) Single);
         case 29:
            return workgroups((AppComponent) Single);
         case 30:
            return readFileText((String) Single);
         // Kind 28 has no case of its own and ends up here, as does any other kind outside the
         // listed cases.
         default:
            return getPairSecond((Pair) Single);
      }
   }

   /**
    * Set once at construction; it alone decides which branch apply takes.
    */
   public final int kind;

   /**
    * Callers can pass any int; a kind without its own case behaves like getPairSecond.
    */
   public ResultMapper(int kind) {
      this.kind = kind;
   }
}
