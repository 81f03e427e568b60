/*
 * Packs several Rx mapping steps into one Function, where the integer id picks which body apply
 * runs and two captured objects supply that body's inputs. The bodies stop an emergency, run an
 * SMS panic-call check, read an overlay file, flag map loading, build an indoor position request,
 * load a history call through a per-user file cache, and fetch a session token. Each body casts
 * its captured values and the incoming item to the types it expects, so the id and the constructor
 * arguments must agree. Case 2 and the default build Observables here, while cases 3 and 4 return
 * plain values.
 */
package app.dispatch5;

import android.app.PendingIntent;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.text.TextUtils;

import app.indoor2.DeepMapPresenter;
import app.errors.IndoorGateway;
import app.history.HistoryPlayerPresenter;
import app.history2.DownloadAndCacheMapper;
import app.history2.HistoryItemsRepository;
import app.valviro.check.PanicCallCheck;
import app.map3.ResponseMapper;
import app.rx3.SessionApi;
import app.rx3.TokenManager;
import app.rx3.TokenRequestLog;
import download.EventBus;
import indoor.model.LocationWithLevel;
import overlay.OverlayFileLoader;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent;
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest;
import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import com.norvivex.flex.features.history_list.dto.HistoryPlayable;
import com.norvivex.flex.features.history_list.repository.model.ResultState;
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;
import com.norvivex.flex.ptt100.R;

import io.reactivex.Observable;

import kotlin.Pair;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;

import uu.Intrinsics;

/**
 * The concrete types of first and second depend on id, so a mismatched pairing fails with a
 * ClassCastException inside apply rather than at construction.
 */
public final class LambdaDispatcher implements Function {
    public final int id;
    public final Object first;
    public final Object second;

    /**
     * Argument order differs from field order: the int selector comes last.
     */
    public LambdaDispatcher(Object object, Object object2, int n) {
        this.id = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final Object apply(Object object) throws IOException {
        // the id selects which captured lambda body runs
        switch (this.id) {
            // Sends a stop request for the captured emergency, keyed by the incoming string; with
            // no api configured on the client it returns null and sends nothing.
            case 0: {
                EmergencyClient client = (EmergencyClient) this.first;
                EmergencyEvent emergency = (EmergencyEvent) this.second;
                String it = (String) object;
                Intrinsics.checkNotNullParameter(client, "this$0");
                Intrinsics.checkNotNullParameter(emergency, "$emergency");
                Intrinsics.checkNotNullParameter(it, "it");
                if (client.api != null) {
                    return client.api.stopEmergency(it, emergency);
                }
                return null;
            }
            // Reached for any id other than 0 to 5. The incoming pair supplies the sent and
            // delivery PendingIntents for one SMS to the captured phone number.
            default: {
                String phone = (String) this.first;
                PanicCallCheck tests = (PanicCallCheck) this.second;
                Pair pair = (Pair) object;
                Intrinsics.checkNotNullParameter(phone, "$phone");
                Intrinsics.checkNotNullParameter(tests, "this$0");
                Intrinsics.checkNotNullParameter(pair, "pair");
                // Only a non-empty number that PhoneNumberUtils accepts as global gets a test
                // message; anything else resolves at once with a PANIC_CALL result carrying 100,
                // and no SMS is sent.
                if (!TextUtils.isEmpty(phone) && PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                    Object sent = pair.getFirst();
                    Intrinsics.checkNotNullExpressionValue(sent, "pair.first");
                    PendingIntent pendingIntent = (PendingIntent) sent;
                    Object delivered = pair.getSecond();
                    Intrinsics.checkNotNullExpressionValue(delivered, "pair.second");
                    PendingIntent deliveryIntent = (PendingIntent) delivered;
                    SmsManager smsManager = SmsManager.getDefault();
                    smsManager.sendTextMessage(phone, null, tests.getContext().getString(R.string.sensor_check_sms_test_message), pendingIntent, deliveryIntent);
                    // Takes just the first result the check publishes; if none arrives within
                    // 10000 ms, the fallback emits a PANIC_CALL result with 3200 and the overdue
                    // text instead.
                    Observable firstResult = tests.getResultSubject().take(1L);
                    String overdue = tests.getContext().getString(R.string.test_paniccall_overdue);
                    Intrinsics.checkNotNullExpressionValue(overdue, "context.getString(R.string.test_paniccall_overdue)");
                    return firstResult.timeout(10000L, TimeUnit.MILLISECONDS, Observable.just(new TestResult(SensorCheckStep.PANIC_CALL, 3200, overdue)));
                }
                return Observable.just(new TestResult(SensorCheckStep.PANIC_CALL, 100));
            }
            // Ignores the tick value and reads the captured file name again, so each emission
            // yields a fresh read of that file.
            case 5: {
                OverlayFileLoader loader = (OverlayFileLoader) this.first;
                String fileName = (String) this.second;
                Long l = (Long) object;
                Intrinsics.checkNotNullParameter(loader, "this$0");
                Intrinsics.checkNotNullParameter(fileName, "$fileName");
                Intrinsics.checkNotNullParameter(l, "it");
                return loader.readFileToStringObservable(fileName);
            }
            // Publishes true on the loading subject as a side effect and passes the captured
            // locations through unchanged; the incoming map is only null-checked.
            case 4: {
                DeepMapPresenter deepMapPresenter = (DeepMapPresenter) this.first;
                Collection collection = (Collection) this.second;
                Map map = (Map) object;
                List<LocationWithLevel> demoLevels = DeepMapPresenter.demoLevels;
                Intrinsics.checkNotNullParameter(deepMapPresenter, "this$0");
                Intrinsics.checkNotNullParameter(collection, "$locations");
                Intrinsics.checkNotNullParameter(map, "it");
                deepMapPresenter.loading.onNext(Boolean.TRUE);
                return collection;
            }
            // Splits the pair into beacon signals and battery levels and wraps them with the
            // captured level, which is never null-checked here.
            case 3: {
                IndoorGateway gateway = (IndoorGateway) this.first;
                Integer level = (Integer) this.second;
                Pair pair = (Pair) object;
                Intrinsics.checkNotNullParameter(gateway, "this$0");
                Intrinsics.checkNotNullParameter(pair, "$dstr$beaconSignals$beaconBatteryLevels");
                Map map = (Map) pair.getFirst();
                Map batteryLevels = (Map) pair.getSecond();
                String string2 = null;
                // The fourth request field holds the fixed tag only while the gateway is active,
                // and null otherwise.
                if (gateway.isActive()) {
                    string2 = "BBFP";
                }
                return new IndoorPositionRequest(map, batteryLevels, level, string2);
            }
            // Loads the entry's call bytes from the per-user cache, then hands whatever the cache
            // produced, success or error, to DownloadAndCacheMapper together with the call id and
            // the incoming hash flag.
            case 2: {
                HistoryPlayerPresenter presenter = (HistoryPlayerPresenter) this.first;
                HistoryEntry entry = (HistoryEntry) this.second;
                Boolean shouldHash = (Boolean) object;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullParameter(entry, "$this_run");
                Intrinsics.checkNotNullParameter(shouldHash, "shouldHash");
                HistoryItemsRepository repository = presenter.historyModel;
                boolean bl = shouldHash;
                Objects.requireNonNull(repository);
                HistoryPlayable playable = entry.getPlayable();
                Integer callId;
                // An entry without a playable, or a playable without a call id, ends in an Error
                // state with an empty array and skips both the cache and the mapper.
                if (playable == null) {
                    callId = null;
                } else {
                    callId = playable.getCallId();
                }
                Observable result;
                if (callId == null) {
                    Exception exception = new Exception("callId == null");
                    byte[] empty = new byte[0];
                    result = Observable.just(new ResultState.Error(exception, empty));
                    Intrinsics.checkNotNullExpressionValue(result, "just(\n                Re\u2026<ByteArray>\n            )");
                } else {
                    int n = callId;
                    Observable cached;
                    // A call id of -1 or an empty userUid cannot name a cache file, so both go to
                    // the Error branch below; userUid itself serves as the cache directory path.
                    if (n != -1 && repository.userUid.length() != 0) {
                        File dir = new File(repository.userUid);
                        // Creates the directory on first use; mkdir makes only the last path
                        // level.
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        // One cache file per call, for example call id 42 gives norvivex_history_42
                        // in that directory.
                        File file = new File(dir.getAbsolutePath() + File.separator + "norvivex_history_" + n);
                        // File.length returns 0 for a missing file, so a call that was never
                        // cached takes the empty-file branch rather than the FileNotFoundException
                        // one. For example, a 2048-byte file gives n2 = 2048 and a buffer of that
                        // size.
                        int n2 = (int) file.length();
                        if (n2 < 1) {
                            Exception exception = new Exception("Error loading cache. Empty file");
                            byte[] empty = new byte[0];
                            cached = Observable.just(new ResultState.Error(exception, empty));
                            Intrinsics.checkNotNullExpressionValue(cached, "just(\n            Result\u2026tate<ByteArray>\n        )");
                        } else {
                            byte[] bytes = new byte[n2];
                            FileInputStream fileStream = null;
                            BufferedInputStream bufferedStream = null;
                            try {
                                fileStream = new FileInputStream(file);
                                bufferedStream = new BufferedInputStream(fileStream);
                                // Fills the buffer sized from the file length in a single read
                                // call.
                                bufferedStream.read(bytes, 0, n2);
                                bufferedStream.close();
                                // The whole buffer is emitted as the success payload.
                                cached = Observable.just(new ResultState.Success(bytes));
                                Intrinsics.checkNotNullExpressionValue(cached, "just(\n            Result\u2026tate<ByteArray>\n        )");
                            } catch (FileNotFoundException fileNotFoundException) {
                                fileNotFoundException.printStackTrace();
                                Exception exception = new Exception(Intrinsics.stringPlus("Error loading cache. File not found: + ", fileNotFoundException.getMessage()));
                                byte[] empty = new byte[0];
                                cached = Observable.just(new ResultState.Error(exception, empty));
                                Intrinsics.checkNotNullExpressionValue(cached, "just(\n                Re\u2026<ByteArray>\n            )");
                            } catch (IOException iOException) {
                                iOException.printStackTrace();
                                Exception exception = new Exception(Intrinsics.stringPlus("Error loading cache. IO exception: + ", iOException.getMessage()));
                                byte[] empty = new byte[0];
                                cached = Observable.just(new ResultState.Error(exception, empty));
                                Intrinsics.checkNotNullExpressionValue(cached, "just(\n                Re\u2026<ByteArray>\n            )");
                            } finally {
                                if (fileStream != null) {
                                    fileStream.close();
                                }
                                if (bufferedStream != null) {
                                    bufferedStream.close();
                                }
                            }
                        }
                    } else {
                        Exception exception = new Exception("Error loading cache. Invalid callId or cacheDir wasn't set");
                        byte[] empty = new byte[0];
                        cached = Observable.just(new ResultState.Error(exception, empty));
                        Intrinsics.checkNotNullExpressionValue(cached, "just(\n                Re\u2026<ByteArray>\n            )");
                    }
                    // onErrorReturn replaces any error from the cache-or-download chain with the
                    // value ResponseMapper.errorState builds, so the observable completes
                    // normally.
                    result = cached.flatMap(new DownloadAndCacheMapper(repository, entry, n, bl)).onErrorReturn(ResponseMapper.errorState);
                    Intrinsics.checkNotNullExpressionValue(result, "loadCallFromCache(callId\u2026Error(it, ByteArray(0)) }");
                }
                return result;
            }
            // Ignores the tick, posts a TokenRequestLog on the EventBus before each request, and
            // then asks the captured session api for a token for the manager's user.
            case 1: {
                SessionApi sessionApi = (SessionApi) this.first;
                TokenManager tokenManager = (TokenManager) this.second;
                Long l = (Long) object;
                int n = TokenManager.INITIAL_RETRY_COUNT;
                Intrinsics.checkNotNullParameter(sessionApi, "$lwpService");
                Intrinsics.checkNotNullParameter(tokenManager, "this$0");
                Intrinsics.checkNotNullParameter(l, "it");
                EventBus.post(new TokenRequestLog(tokenManager, sessionApi));
                return sessionApi.getToken(tokenManager.user);
            }
        }
    }
}
