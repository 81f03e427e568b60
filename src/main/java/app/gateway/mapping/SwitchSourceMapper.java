/*
 * Dispatches by `caseId` to nine numbered branches plus a default, acting as an RxJava `Function`
 * over two captured objects and the upstream value. Most branches take the upstream value as an
 * auth token and forward a captured request to a client's REST API, returning null when that API
 * is absent. Other branches decode server-sent events with Gson, build a navigation drawer item,
 * or parse beacons from a content URI. Others download a message's media file or upload a stream.
 * `apply` declares `FileNotFoundException` because the beacon-import branch opens an input stream
 * through the content resolver.
 */
package app.gateway.mapping;

import android.content.Context;
import android.os.Bundle;

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequest;
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent;
import com.norvivex.connectiongateway.retrofit.common.dto.SentData;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStartRequest;
import com.norvivex.connectiongateway.retrofit.indoor.dto.SharePositionRequest;
import com.norvivex.connectiongateway.retrofit.sse.EventRepository;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.flex.PreferenceStore;
import com.norvivex.flex.features.beacon_placement.domain.model.ImportBeaconException;
import com.norvivex.flex.AppLog.UserRole;
import com.norvivex.flex.BeaconSettings.BeaconFilter;

import app.async.MediaAttachmentDownloadUseCase;
import connection.ConnectionFeature;
import app.beacon.placement.BeaconPlacementFragment;
import app.beacon2.ImportBeaconsUseCase;
import app.beacon3.BeaconResponseMapper;
import app.callbacks3.EmcService;
import app.feature3.ActionItemBuilder;
import app.feature3.FeatureOrder;
import app.feature3.ItemDetails;
import app.filetransfer.FileTransferService;
import app.indoor4.IndoorApi;
import app.indoor4.IndoorClient;
import app.issue.EmcIssueManager;
import app.map3.WelsaFenClient;
import app.map3.WelsaFenRestApi;
import app.request.UserActionJournalApi;
import app.request.UserActionJournalClient;
import app.sse.EventsLogMessage;
import beacon.model.FixedBeacon;
import logging.CallLogFunctionsKt;
import message.TextMessage;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

public final class SwitchSourceMapper implements Function {
    /**
     * Selects the branch on every `apply` call; values other than 0 to 8 reach the file-upload
     * default branch.
     */
    public final int caseId;
    /**
     * First captured object, cast per branch; case 6 does not read it at all.
     */
    public final Object token8;
    public final Object instance;

    public SwitchSourceMapper(Object obj, Object obj2, int i10) {
        this.caseId = i10;
        this.token8 = obj;
        this.instance = obj2;
    }

    @Override
    public final Object apply(Object obj) throws FileNotFoundException {
        int i10 = this.caseId;
        Observable result = null;
        switch (i10) {
            case 0: {
                RetrofitCallRequestRepository repository = (RetrofitCallRequestRepository) this.token8;
                CallRequestContent request = (CallRequestContent) this.instance;
                String token = (String) obj;
                CallRequestApi callRequestApi = repository.callRequestApi;
                if (callRequestApi != null) {
                    // The raw id goes into the request path even when it is -1, while the body
                    // copies of id, priority and target channel turn -1 into null.
                    int id = request.id;
                    Objects.requireNonNull(repository.requestMapper);
                    // -1 marks an unset value
                    int contentValue = request.id;
                    Integer contentId = contentValue == -1 ? null : Integer.valueOf(contentValue);
                    Integer extra = request.priority;
                    // Priority keeps null and any value other than -1, and only an explicit -1
                    // becomes null.
                    Integer extraId = extra == null || extra.intValue() != -1 ? request.priority : null;
                    int recipient = request.targetChannel;
                    Integer targetId = recipient == -1 ? null : Integer.valueOf(recipient);
                    // For example, id 42, priority -1 and target channel 3 give a body content of
                    // (42, 3, null, null, null).
                    CallRequestContent content = new CallRequestContent(contentId, targetId, extraId, null, null);
                    // The content is wrapped in a call request and read straight back. The
                    // non-null check below then guards the value passed to the priority call.
                    CallRequestContent requestContent = new CallRequest(content, null, null, null, null).getCallRequest();
                    Objects.requireNonNull(requestContent);
                    Observable updated = callRequestApi.setCallRequestPriority(token, id, requestContent);
                    if (updated != null) {
                        result = updated.map(BeaconResponseMapper.meaninglessStatus);
                    }
                }
                return result;
            }
            case 1: {
                WelsaFenClient client = (WelsaFenClient) this.token8;
                PelleTiaStartRequest requestBody = (PelleTiaStartRequest) this.instance;
                String token = (String) obj;
                // Cases 1 to 3 and 5 forward the token and the captured payload to the matching
                // API; case 2 first wraps the scanned text in `SentData`. Each returns null when
                // the client's API field is null.
                WelsaFenRestApi welsaFenApi = client.api;
                return welsaFenApi != null ? welsaFenApi.startWelsaFen(token, requestBody) : null;
            }
            case 2: {
                WelsaFenClient client = (WelsaFenClient) this.token8;
                String data = (String) this.instance;
                String token = (String) obj;
                WelsaFenRestApi welsaFenApi = client.api;
                return welsaFenApi != null ? welsaFenApi.sendQrScan(token, new SentData(data)) : null;
            }
            case 3: {
                IndoorClient client = (IndoorClient) this.token8;
                SharePositionRequest gpsPosition = (SharePositionRequest) this.instance;
                String token = (String) obj;
                IndoorApi positionApi = client.positionApi;
                return positionApi != null ? positionApi.sharePosition(token, gpsPosition) : null;
            }
            case 4: {
                EventRepository repository = (EventRepository) this.token8;
                Class clazz = (Class) this.instance;
                SseData data = (SseData) obj;
                // The SSE payload string is decoded into the captured class with the repository's
                // Gson instance. The decoded object is logged together with its source and
                // returned directly, not wrapped in a stream.
                Object event = repository.gson.fromJson(data.getData(), clazz);
                CallLogFunctionsKt.logDebug(new EventsLogMessage(clazz, data, event));
                return event;
            }
            case 5: {
                UserActionJournalClient client = (UserActionJournalClient) this.token8;
                String entry = (String) this.instance;
                String token = (String) obj;
                UserActionJournalApi journalApi = client.api;
                return journalApi != null ? journalApi.ackJournals(token, entry) : null;
            }
            case 6: {
                Context ctx = (Context) this.instance;
                UserRole accessRights = (UserRole) obj;
                ActionItemBuilder builder = new ActionItemBuilder(ctx, ConnectionFeature.class);
                builder.titleRes = com.norvivex.flex.ptt100.R.string.action_beacon_placement;
                builder.iconRes = com.norvivex.flex.ptt100.R.drawable.ic_map_goto;
                builder.pressedColor = com.norvivex.flex.ptt100.R.color.navigation_drawer_inactive;
                builder.normalColor = com.norvivex.flex.ptt100.R.color.navigation_drawer_active;
                builder.selectedColor = com.norvivex.flex.ptt100.R.color.navigation_drawer_active;
                builder.order = FeatureOrder.getOrder(ConnectionFeature.class);
                builder.hidden = false;
                // Supervisors get their own placement screen
                String fragmentName = accessRights == UserRole.SUPERVISOR
                        ? app.beacon.map.BeaconPlacementFragment.class.getName()
                        : BeaconPlacementFragment.class.getName();
                Bundle bundle = new Bundle();
                // The role is passed to the chosen fragment under this bundle key, so both
                // placement screens receive it.
                bundle.putSerializable("beacon_placement_access_rights_args", accessRights);
                builder.details = new ItemDetails(fragmentName, bundle, true, false);
                return builder.build();
            }
            case 7: {
                ImportBeaconsUseCase useCase = (ImportBeaconsUseCase) this.token8;
                ImportBeaconsUseCase.ImportParams params = (ImportBeaconsUseCase.ImportParams) this.instance;
                BeaconFilter beaconType = (BeaconFilter) obj;
                FixedBeacon.Companion beaconCompanion = FixedBeacon.Companion;
                // Opening the URI can throw `FileNotFoundException` straight out of `apply`, while
                // a null stream becomes a `FileNotFound` error `Single` instead.
                InputStream stream = useCase.appContext.getContentResolver().openInputStream(params.getUri());
                Single single;
                if (stream == null) {
                    single = Single.error(new ImportBeaconException.FileNotFound());
                } else {
                    try {
                        try {
                            InputStreamReader reader = new InputStreamReader(stream);
                            // Parsing happens eagerly here, and the parsed beacons are wrapped in
                            // a ready `Single`. Any parse exception becomes an `InvalidFile` error
                            // value rather than a thrown exception.
                            single = Single.just(useCase.parseBeacons(new BufferedReader(reader), params.getLevelId(), beaconType));
                        } catch (Exception e) {
                            single = Single.error(new ImportBeaconException.InvalidFile(e));
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            kotlin.io.CloseableKt.closeFinally(stream, e);
                        }
                    }
                    // The success and InvalidFile paths both pass the stream to closeFinally with
                    // null.
                    kotlin.io.CloseableKt.closeFinally(stream, null);
                }
                return single;
            }
            case 8: {
                MediaAttachmentDownloadUseCase useCase = (MediaAttachmentDownloadUseCase) this.token8;
                TextMessage msg = (TextMessage) this.instance;
                FileTransferService fileTransferService = useCase.fileTransferService;
                String fileUrl = msg.getSourceFilePath();
                // The source path must be present, or this fails with `NullPointerException`
                // before any download starts; the stored file name is passed along as the target
                // name.
                Objects.requireNonNull(fileUrl);
                return fileTransferService.downloadMediaFile(fileUrl, msg.fileName);
            }
            default: {
                EmcIssueManager manager = (EmcIssueManager) this.token8;
                InputStream stream = (InputStream) this.instance;
                EmcService service = (EmcService) obj;
                EmcIssueManager.StatusResolver statusResolver = EmcIssueManager.statusResolver;
                // The upload address is the web-view base URI from the preference store with the
                // EMC uploads path appended, and the captured stream becomes the body.
                return service.uploadFile(new PreferenceStore(manager.context).getWebViewUri() + "/api/emc/uploads.json", stream);
            }
        }
    }
}
