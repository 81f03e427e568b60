/*
 * Turns an upstream value into a result, choosing among nine numbered branches and a default by
 * `caseId`. It is an RxJava `Function`. Each branch casts `token7`, `instance` and the incoming
 * value to the types that branch expects. Most branches hand an auth token and a captured payload
 * to a client API, or update shared repositories, caches and messages. Several branches return
 * null when the client has no API object, and RxJava 2 operators report a null mapper result as a
 * `NullPointerException`. The default branch relies on `resolveInDirectory` to keep a downloaded
 * update inside the app's downloads folder.
 */
package app.gateway.mapping;

import android.os.Environment;

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequest;
import com.norvivex.connectiongateway.retrofit.emc.dto.CustomFieldsResponse;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.indoor.dto.PositionBeaconMeasureList;
import com.norvivex.connectiongateway.retrofit.updates.dto.DownloadResponse;
import com.norvivex.flex.features.calterix_positioning.data.dto.CalterixMapConfigDto;

import app.async.MediaAttachmentDownloadUseCase;
import app.callbacks3.EmcApi;
import app.callbacks3.EmcClient;
import app.dispatch6.DownloadCopyExistLog;
import app.dispatch6.DownloadStreamReadyLog;
import app.dispatch6.UpdateManager;
import app.filetransfer.FileTransferService;
import app.indoor4.IndoorApi;
import app.indoor4.IndoorClient;
import app.calterix.BuildingParseErrorLog;
import app.calterix.ConfigDtoLog;
import app.calterix.CalterixMapConfigRepository;
import app.calterix.LevelCenterParseErrorLog;
import app.calterix.MappedConfigLog;
import app.issue.EmcIssueManager;
import app.location.CalterixMapConfig;
import app.menu.JsonValidator;
import app.menu.UiThread;
import app.panic.SmsErrorToast;
import app.panic.SmsExceptionLog;
import app.panic.SmsHandler;
import app.upload.FileTransferClient;
import app.config.Message2;
import logging.CallLogFunctionsKt;
import message.TextMessage;
import overlay.InvalidFileLog;
import overlay.OverlayFileLoader;
import unnamed.SwitchDispatcher2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SwitchMapper implements Function {
    /**
     * Fixed at construction and read on every `apply` call to pick the branch, so one instance
     * always runs the same behaviour; any value outside 0 to 8 falls to the update-download
     * branch.
     */
    public final int caseId;
    /**
     * First constructor argument; its type depends on `caseId`, for example the call-request
     * repository in case 0 or the API key string in case 7, and a wrong pairing fails with
     * `ClassCastException` only when `apply` runs.
     */
    public final Object token7;
    /**
     * Second constructor argument, cast per branch like `token7`, usually the request payload,
     * identifier or use case the branch needs alongside the incoming value.
     */
    public final Object instance;

    public SwitchMapper(Object obj, Object obj2, int i10) {
        this.caseId = i10;
        this.token7 = obj;
        this.instance = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        int i10 = this.caseId;
        Observable result = null;
        switch (i10) {
            case 0: {
                // Case 0 treats the incoming value as an auth token and creates the captured call
                // request. The response is mapped through `SwitchDispatcher2` bound to the same
                // repository. The result stays null when the repository has no API object or the
                // API returns null.
                RetrofitCallRequestRepository repository = (RetrofitCallRequestRepository) this.token7;
                CallRequest request = (CallRequest) this.instance;
                String token = (String) obj;
                CallRequestApi callRequestApi = repository.callRequestApi;
                if (callRequestApi != null) {
                    Observable created = callRequestApi.createCallRequest(token, request);
                    if (created != null) {
                        result = created.map(new SwitchDispatcher2(repository, 0));
                    }
                }
                return result;
            }
            case 1: {
                // Cases 1 to 3 share one shape: the incoming value is the token, and it is
                // forwarded with the captured link, file id or beacon measure list to the client's
                // API. The result is null when that API field is null.
                EmcClient client = (EmcClient) this.token7;
                String link = (String) this.instance;
                String token = (String) obj;
                EmcApi emcApi = client.api;
                return emcApi != null ? emcApi.downloadUrl(token, link) : null;
            }
            case 2: {
                FileTransferClient client = (FileTransferClient) this.token7;
                String fileId = (String) this.instance;
                String token = (String) obj;
                app.upload.FileTransferService fileTransferApi = client.fileTransferService;
                return fileTransferApi != null ? fileTransferApi.downloadFile(token, fileId) : null;
            }
            case 3: {
                IndoorClient client = (IndoorClient) this.token7;
                PositionBeaconMeasureList positionBeaconMeasureList = (PositionBeaconMeasureList) this.instance;
                String token = (String) obj;
                IndoorApi indoorApi = client.indoorApi;
                return indoorApi != null ? indoorApi.uploadMeasures(token, positionBeaconMeasureList) : null;
            }
            case 4: {
                TextMessage msg = (TextMessage) this.token7;
                MediaAttachmentDownloadUseCase useCase = (MediaAttachmentDownloadUseCase) this.instance;
                kotlin.Pair fileNameAndMimeType = (kotlin.Pair) obj;
                String fileName = (String) fileNameAndMimeType.getFirst();
                String mimeType = (String) fileNameAndMimeType.getSecond();
                // An existing file name on the message is kept, while the MIME type is overwritten
                // whenever it differs. For example, a message already named "a.jpg" given the pair
                // ("b.jpg", "image/png") keeps "a.jpg" but takes "image/png".
                if (msg.fileName == null) {
                    msg.fileName = fileName;
                }
                if (!Objects.equals(msg.mimeType, mimeType)) {
                    msg.mimeType = mimeType;
                }
                // Marking the message downloaded and writing it back through the repository happen
                // before the message is emitted, so subscribers see the stored state.
                msg.fileTransferState = Message2.DownloadState.Downloaded;
                useCase.messageRepository.updateMessage(msg.msgId, msg);
                return Observable.just(msg);
            }
            case 5: {
                EmcIssueManager manager = (EmcIssueManager) this.token7;
                List idList = (List) this.instance;
                CustomFieldsResponse response = (CustomFieldsResponse) obj;
                EmcIssueManager.StatusResolver statusResolver = EmcIssueManager.statusResolver;
                // The manager's custom-field list is emptied and refilled from the response rather
                // than merged. The captured id list is then emitted one id at a time for the next
                // stage.
                manager.getMCustomFields().clear();
                manager.getMCustomFields().addAll(response.getCustom_fields());
                return Observable.fromIterable(idList);
            }
            case 6: {
                SmsHandler handler = (SmsHandler) this.token7;
                EmergencyEventType type = (EmergencyEventType) this.instance;
                // An SMS failure never reaches the stream: it posts an error toast on the UI
                // thread and logs the exception. The event type is returned either way, so this
                // branch suits a plain `map` rather than a `flatMap`.
                try {
                    handler.sendSms();
                } catch (Exception e) {
                    UiThread.post(new SmsErrorToast(handler));
                    download.EventBus.error(new SmsExceptionLog(e));
                }
                return type;
            }
            case 7: {
                String apiKey = (String) this.token7;
                CalterixMapConfigRepository repository = (CalterixMapConfigRepository) this.instance;
                CalterixMapConfigDto mapConfigDto = (CalterixMapConfigDto) obj;
                CallLogFunctionsKt.logDebug(new ConfigDtoLog(mapConfigDto));
                String name = mapConfigDto.getName();
                int locationid = mapConfigDto.getLocationid();
                String backgroundProvider = mapConfigDto.getBackgroundProvider();
                String defaultMapCenter = mapConfigDto.getDefaultMapCenter();
                CalterixMapConfig.Coordinates center;
                try {
                    // The center comes as "(first|second)"
                    Iterable parts = kotlin.collections.CollectionsKt.take(kotlin.text.StringsKt.split(kotlin.text.StringsKt.removeSurrounding(defaultMapCenter, "(", ")"),
                            new String[]{"|"}, false, 0), 2);
                    // Worked example: "(47.1|8.5)" loses its brackets, splits into "47.1" and
                    // "8.5", and becomes first 47.1 and second 8.5. Parts after the second are
                    // dropped by `take`. A single part makes `values.get(1)` throw, and a
                    // non-number makes `parseDouble` throw; both are caught and replaced by
                    // `UNSET_CENTER`.
                    ArrayList values = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(parts, 10));
                    for (String part : (Iterable<String>) parts) {
                        values.add(Double.valueOf(Double.parseDouble(part)));
                    }
                    double first = ((Number) values.get(0)).doubleValue();
                    double second = ((Number) values.get(1)).doubleValue();
                    center = new CalterixMapConfig.Coordinates(first, second);
                } catch (Exception e) {
                    download.EventBus.error(new LevelCenterParseErrorLog(e, defaultMapCenter));
                    center = CalterixMapConfig.UNSET_CENTER;
                }
                // Top-level levels are converted outside any try block, so a failure here
                // propagates out of `apply` instead of falling back like the center and buildings
                // do.
                List list = CalterixMapConfig.toLevels(mapConfigDto.getLevels());
                List<CalterixMapConfigDto.BuildingDto> buildings = mapConfigDto.getBuildings();
                List list2;
                // Buildings are all or nothing: one bad entry, such as null coordinates, replaces
                // the whole list with EmptyList.INSTANCE after logging.
                try {
                    ArrayList arrayList2 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(buildings, 10));
                    list2 = arrayList2;
                    for (CalterixMapConfigDto.BuildingDto buildingDto : buildings) {
                        String name2 = buildingDto.getName();
                        CalterixMapConfigDto.CoordinatesDto coordinates2 = buildingDto.getCoordinates();
                        CalterixMapConfig.Coordinates coordinates3 = new CalterixMapConfig.Coordinates(coordinates2.getLatitude(), coordinates2.getLongitude());
                        Iterable area = buildingDto.getArea();
                        ArrayList<CalterixMapConfig.Coordinates> arrayList3 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(area, 10));
                        for (CalterixMapConfigDto.CoordinatesDto coordinatesDto : (Iterable<CalterixMapConfigDto.CoordinatesDto>) area) {
                            arrayList3.add(new CalterixMapConfig.Coordinates(coordinatesDto.getLatitude(), coordinatesDto.getLongitude()));
                        }
                        arrayList2.add(new CalterixMapConfig.Building(name2, coordinates3, arrayList3, CalterixMapConfig.toLevels(buildingDto.getLevels())));
                    }
                } catch (Exception e) {
                    download.EventBus.error(new BuildingParseErrorLog(e, buildings));
                    list2 = kotlin.collections.EmptyList.INSTANCE;
                }
                CalterixMapConfig mapConfig = new CalterixMapConfig(apiKey, name, locationid, backgroundProvider, center, list, list2);
                CallLogFunctionsKt.logDebug(new MappedConfigLog(mapConfig));
                // The finished config is stored in the repository cache under the same API key it
                // was built with before it is returned downstream.
                repository.configCache.put(apiKey, mapConfig);
                return mapConfig;
            }
            case 8: {
                OverlayFileLoader loader = (OverlayFileLoader) this.token7;
                String fileName = (String) this.instance;
                String mapOverlayJsonString = (String) obj;
                // Valid JSON is emitted unchanged. Invalid content is logged, its file is removed
                // from the files repository, and an empty stream is returned, so a downstream
                // `flatMap` just gets no item for this file instead of an error.
                if (JsonValidator.INSTANCE.isValidJson(mapOverlayJsonString)) {
                    result = Observable.just(mapOverlayJsonString);
                } else {
                    try {
                        CallLogFunctionsKt.logDebug(new InvalidFileLog(fileName));
                        new File(loader.filesRepo.resolvePath(fileName)).delete();
                    } catch (Exception ignored) {
                        // Removing the invalid file is best effort
                    }
                    result = Observable.empty();
                }
                return result;
            }
            default: {
                UpdateManager updateManager = (UpdateManager) this.token7;
                String versionName = (String) this.instance;
                DownloadResponse response = (DownloadResponse) obj;
                // The download response is unpacked positionally into byte length, file name, MIME
                // type and body stream; these four values drive everything below.
                long length = response.component1();
                String fileName = response.component2();
                String mimeType = response.component3();
                InputStream inputStream = response.component4();
                download.EventBus.info(new DownloadStreamReadyLog(fileName));
                // The file name from the server is resolved inside the app's external downloads
                // directory through `resolveInDirectory`, which throws instead of returning a path
                // outside that directory.
                File file = resolveInDirectory(updateManager.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                download.EventBus.info(new DownloadCopyExistLog(file));
                // A leftover file with the same name is deleted first, so the copy starts from an
                // empty target.
                if (file.exists()) {
                    file.delete();
                }
                FileTransferService fileTransferService = updateManager.connector;
                // Both null checks fail fast with `NullPointerException` before any copy starts if
                // the manager has no connector or the response carried no stream.
                Objects.requireNonNull(fileTransferService);
                Objects.requireNonNull(inputStream);
                // The pair of version name and file name is emitted only after the stream copy
                // chained with `andThen` completes, so subscribers can rely on the file being
                // written.
                return fileTransferService.uploadStream(inputStream, length, file, mimeType).andThen(Observable.just(new kotlin.Pair(versionName, fileName)));
            }
        }
    }

    /**
     * Builds the file for `name` under `dir` and compares canonical paths, so ".." segments and
     * symbolic links are resolved before the check. A null `dir` is measured against the canonical
     * form of the empty path, which is the working directory. Failure to canonicalize is rethrown
     * as `IllegalStateException`.
     */
    public static File resolveInDirectory(File dir, String name) {
        File file = new File(dir, name);
        try {
            String base = (dir != null ? dir : new File("")).getCanonicalPath();
            String path = file.getCanonicalPath();
            // The base is given a trailing separator so that a sibling like "/data/dl2" cannot
            // pass as a child of "/data/dl". For example, dir "/data/dl" with name "../x" resolves
            // to "/data/x" and is rejected. An empty name resolves to the base itself, which also
            // fails.
            if (!path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
                throw new IllegalArgumentException("Invalid file name: " + name);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
