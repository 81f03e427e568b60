/*
 * Maps values inside RxJava chains, with one class covering 29 unrelated conversions chosen by an
 * integer selector fixed at construction. Callers use the shared static instances as Rx functions,
 * and apply casts its argument to the type the selected branch expects, so pairing an instance
 * with the wrong stream fails with a ClassCastException. Branches cover SSE payload conversion,
 * error recovery that swallows, delays or rethrows, list and count projections, timeout code
 * decoding, audio peak levels and lookups on connection and app components. Only three branches
 * have side effects: two post to the EventBus and one writes to the crash log.
 */
package app.sse;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTimeLeftMessage;
import com.norvivex.connectiongateway.retrofit.map.dto.PositionsResponse;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemasResponse;
import com.norvivex.flex.features.history_list.repository.model.ResultState;


import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.emergency7.PttTimeoutTimer;
import app.emergency7.LogSendEmergencyLwpConnection;
import app.gateway2.ResultMapper;
import app.gateway2.AppComponent;
import beacon.presenter.AccountSettings;
import app.config.Channel2;
import app.selection2.ChoiceItem;
import app.callbacks3.EmcService;
import app.connection3.ConnectionInfo;
import app.connection3.PermissionChecker;
import app.emergency4.EmergencyManager;
import app.connection4.ConnectionManager;
import app.map.style.UserLayerController;
import app.rx3.TokenManager;
import app.rx3.TokenSenderFailureLog;
import app.channellist.ZoneWrapper;
import app.issue.EmcIssueManager;
import app.beacon3.ResponseMapper;
import app.pelletia.PelleTiaViewModel;
import app.audio2.AudioController;
import app.gateway.viewmodel.ConnectionGatewayHub;
import download.EventBus;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.history2.HistoryItemsRepository;
import logging.Logger2;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import uu.Intrinsics;
/**
 * Rx mapping functions; the selector picks the mapping that {@link #apply} performs.
 */
public final class RxMappers implements Function {

    /**
     * Each shared instance fixes one selector; mapperN runs case N, and mapper28 runs the default
     * branch because there is no case 28.
     */
    public static final RxMappers mapper0 = new RxMappers(0);
    public static final RxMappers mapper1 = new RxMappers(1);
    public static final RxMappers mapper2 = new RxMappers(2);
    public static final RxMappers mapper3 = new RxMappers(3);
    public static final RxMappers mapper4 = new RxMappers(4);
    public static final RxMappers mapper5 = new RxMappers(5);
    public static final RxMappers mapper6 = new RxMappers(6);
    public static final RxMappers mapper7 = new RxMappers(7);
    public static final RxMappers mapper8 = new RxMappers(8);
    public static final RxMappers mapper9 = new RxMappers(9);
    public static final RxMappers mapper10 = new RxMappers(10);
    public static final RxMappers mapper11 = new RxMappers(11);
    public static final RxMappers mapper12 = new RxMappers(12);
    public static final RxMappers mapper13 = new RxMappers(13);
    public static final RxMappers mapper14 = new RxMappers(14);
    public static final RxMappers mapper15 = new RxMappers(15);
    public static final RxMappers mapper16 = new RxMappers(16);
    public static final RxMappers mapper17 = new RxMappers(17);
    public static final RxMappers mapper18 = new RxMappers(18);
    public static final RxMappers mapper19 = new RxMappers(19);
    public static final RxMappers mapper20 = new RxMappers(20);
    public static final RxMappers mapper21 = new RxMappers(21);
    public static final RxMappers mapper22 = new RxMappers(22);
    public static final RxMappers mapper23 = new RxMappers(23);
    public static final RxMappers mapper24 = new RxMappers(24);
    public static final RxMappers mapper25 = new RxMappers(25);
    public static final RxMappers mapper26 = new RxMappers(26);
    public static final RxMappers mapper27 = new RxMappers(27);
    public static final RxMappers mapper28 = new RxMappers(28);
    /**
     * Set once in the constructor and never changed, so one instance always performs the same
     * mapping; any value outside 0 to 27 falls to the default branch.
     */
    public final int selector;

    public RxMappers(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object value) {
        // Each case first casts value to its own input type, so the selector and the stream's
        // element type must agree.
        switch (selector) {
            case 0: {
                final SseData it = (SseData) value;
                Intrinsics.f(it, "it");
                // Converts a raw SSE message by delegating to its own convert method.
                return it.convert();
            }
            case 1: {
                final Throwable error = (Throwable) value;
                Observable observable;
                final int tokenSendRetryInterval = TokenManager.INITIAL_RETRY_COUNT;
                Intrinsics.f(error, "error");
                // The failure is posted as a warning before the decision below, so every
                // token-send error is reported whether or not it is then swallowed.
                EventBus.postWarning(new TokenSenderFailureLog(error));
                // A NullPointerException ends the stream quietly with an empty Observable, while
                // any other error is re-emitted so downstream still sees it.
                if (error instanceof NullPointerException) {
                    if (Logger2.isEnabled()) {
                        Log.v("f", "tokenSender NPE:", error);
                    }
                    observable = Observable.empty();
                } else {
                    observable = Observable.error(error);
                }
                return observable;
            }
            case 2: {
                final Throwable $noName_0 = (Throwable) value;
                Intrinsics.f($noName_0, "$noName_0");
                // Every error, whatever its type, is turned into normal completion with no items.
                return Observable.empty();
            }
            case 3: {
                final ZoneWrapper it2 = (ZoneWrapper) value;
                Intrinsics.f(it2, "it");
                // Gives a 0 or 1 flag per wrapper: 1 when it holds a zone, 0 when the zone is
                // null.
                return it2.zone != null ? 1 : 0;
            }
            case 4: {
                final List it3 = (List) value;
                Intrinsics.f(it3, "it");
                return it3.size();
            }
            case 5: {
                final List it4 = (List) value;
                Intrinsics.f(it4, "it");
                return it4.isEmpty();
            }
            case 6: {
                final List list = (List) value;
                Intrinsics.f(list, "list");
                // Maps each element of the list through ResultMapper.CONSUME_CALL_TWO and gathers
                // the results back into one list emitted once; an empty input yields one empty
                // list.
                return Observable.fromIterable(list).map(ResultMapper.CONSUME_CALL_TWO).toList().toObservable();
            }
            case 7: {
                final AccountSettings.SortOrder it5 = (AccountSettings.SortOrder) value;
                Intrinsics.f(it5, "it");
                // True for any sort order other than DEFAULT.
                return it5 != AccountSettings.SortOrder.DEFAULT;
            }
            case 8: {
                final Channel2 it6 = (Channel2) value;
                Intrinsics.f(it6, "it");
                // Builds a selectable item from the channel's id and display name.
                return new ChoiceItem(it6.getChannelId(), it6.getName());
            }
            case 9: {
                final EmcService it7 = (EmcService) value;
                final EmcIssueManager.StatusResolver statusResolver = EmcIssueManager.statusResolver;
                Intrinsics.f(it7, "it");
                return it7.getCustomFields();
            }
            case 10: {
                final ConnectionInfo state = (ConnectionInfo) value;
                Intrinsics.f(state, "state");
                // The connection state is logged on every emission, including ones that map to
                // false; the result is true only for the Synchronised state.
                EventBus.postMessage(new LogSendEmergencyLwpConnection(state));
                return state.getState() == ConnectionInfo.ConnectionState.Synchronised;
            }
            case 11: {
                final Long timeoutState = (Long) value;
                Intrinsics.f(timeoutState, "it");
                PttTimeoutTimer.TimeoutResult result;

                // Decodes the timer's values: 0 means complete, -1 the default outcome and -2
                // cancellation; any other value, for example 5 or -3, reaches the else branch and
                // throws, which errors the stream.
                if (timeoutState == 0L) {
                    result = PttTimeoutTimer.TimeoutResult.COMPLETE;
                } else if (timeoutState == -1L) {
                    result = PttTimeoutTimer.TimeoutResult.DEFAULT;
                } else if (timeoutState == -2L) {
                    result = PttTimeoutTimer.TimeoutResult.CANCELED;
                } else {
                    throw new IllegalStateException("Unknown PttTimeout state=" + timeoutState);
                }
                return result;
            }
            case 12: {
                final Throwable it8 = (Throwable) value;
                Intrinsics.f(it8, "it");
                // Any error maps to a one-shot timer that emits after five seconds, whatever the
                // error's type.
                return Observable.timer(5, TimeUnit.SECONDS);
            }
            case 13: {
                final ResultState it9 = (ResultState) value;
                final Date EPOCH = HistoryItemsRepository.epoch;
                Intrinsics.f(it9, "it");
                // Only an Error that still carries earlier data is rewritten; a Success, or an
                // Error with no last data, passes through unchanged at the end.
                if (it9 instanceof ResultState.Error) {
                    final ResultState.Error error2 = (ResultState.Error) it9;
                    if (error2.getLastData() != null) {
                        final Throwable e = error2.getThrowable();
                        Intrinsics.f(e, "e");
                        // The exception is sent to Crashlytics only when crash reporting is
                        // switched on.
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        final LogWriter $this$synchronized = Logger2.logWriter;
                        // Locking the shared log writer keeps this write, close, rotate and
                        // counter reset from interleaving with other writers; when no writer is
                        // open the file step is skipped but the error is still printed and
                        // recovered below.
                        synchronized ($this$synchronized) {
                        if ($this$synchronized.writer != null) {
                            final PrintWriter writer = $this$synchronized.writer;
                            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            final Date date = new Date();
                            writer.println(simpleDateFormat.format(date) + " " + Log.getStackTraceString(e));
                            $this$synchronized.close();
                            $this$synchronized.rotate();
                            // Further work is handed to a new background thread, and bytesWritten
                            // is reset to zero after the hand-off.
                            $this$synchronized.rotateThread = new Thread(new BackgroundTask($this$synchronized, e, 0));
                            $this$synchronized.rotateThread.start();
                            $this$synchronized.bytesWritten = 0L;
                        }
                        }
                        e.printStackTrace();
                        // The error is replaced by a Success holding the last good data, so
                        // subscribers receive that data instead of a failure.
                        return new ResultState.Success<>(error2.getLastData());
                    }
                }
                return it9;
            }
            case 14: {
                final PositionsResponse it10 = (PositionsResponse) value;
                Intrinsics.f(it10, "it");
                return it10.getPositions();
            }
            case 15: {
                final Observable it11 = (Observable) value;
                Intrinsics.f(it11, "it");
                // Receives a whole stream and flatMaps each of its items through
                // ResponseMapper.timerFiveSeconds, so each emission is replaced by what that
                // function returns.
                return it11.flatMap(ResponseMapper.timerFiveSeconds);
            }
            case 16: {
                final Observable errors = (Observable) value;
                Intrinsics.f(errors, "errors");
                // Same shape for a stream of errors: each error is flatMapped through the map
                // package's retryDelayOnError.
                return errors.flatMap(app.map3.ResponseMapper.retryDelayOnError);
            }
            case 17: {
                final ConnectionGatewayHub it12 = (ConnectionGatewayHub) value;
                Intrinsics.f(it12, "it");
                return it12.statusPoller;
            }
            case 18: {
                final Iterable update = (List) value;
                final Float[] pinOffsetLarge = UserLayerController.pinOffsetLarge;
                Intrinsics.f(update, "update");
                // Sizes the map from the list length, using 10 when the size is unknown, and never
                // below 16.
                final int v = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(update, 10));
                final int capacity;
                if (v < 16) {
                    capacity = 16;
                }
                else {
                    capacity = v;
                }
                // A LinkedHashMap keeps users in list order; a repeated userId overwrites the
                // earlier value but keeps the position of its first insertion.
                final Map destination = new LinkedHashMap(capacity);
                for (final Object next : update) {
                    // Each element must be a UserWithCondition and is keyed by its user's userId.
                    destination.put(((UserLayerController.UserWithCondition) next).user.userId, next);
                }
                return destination;
            }
            case 19: {
                final UserProfileSchemasResponse it13 = (UserProfileSchemasResponse) value;
                Intrinsics.f(it13, "it");
                return it13.getSchemas();
            }
            case 20: {
                final Long it14 = (Long) value;
                Intrinsics.f(it14, "it");
                // True only for strictly positive values; zero and negatives give false.
                return it14 > 0;
            }
            case 21: {
                final Throwable it15 = (Throwable) value;
                Intrinsics.f(it15, "it");
                // Any error is replaced by a new default message, so the stream continues with one
                // value instead of failing.
                return new WelsaFenTimeLeftMessage();
            }
            case 22: {
                final Integer it16 = (Integer) value;
                Intrinsics.f(it16, "it");
                final int debugInterval = PelleTiaViewModel.DEFAULT_VALUE;
                // The incoming number is ignored; the result emits 0 at once and then one
                // increasing tick every ten minutes.
                return Observable.interval(0, 10L, TimeUnit.MINUTES);
            }
            case 23: {
                final kotlin.Pair $dstr$input$_u24__u24 = (kotlin.Pair)value;
                final String tag = AudioController.TAG;
                // Only the first element of the pair, the sample buffer, is used.
                final short[] input = (short[])$dstr$input$_u24__u24.getFirst();
                Integer n = null;
                // An empty buffer leaves n null, and the method then returns 0.
                if (!(input.length == 0)) {
                    // Each sample becomes a truncated whole percent of full scale: 16384 gives
                    // 16384 / 32767 * 100 ≈ 50.0015, so 50, and -32768 gives about 100.003, so
                    // 100; the loop then keeps the largest value.
                    n = (int)(Math.abs((float)input[0]) / 32767 * 100);
                    for (int i = 1, length = input.length - 1; i <= length; ++i) {
                        // Peak of the 16-bit samples as a whole percentage of the maximum amplitude
                        final Integer b = (int)(Math.abs((float)input[i]) / 32767 * 100);
                        if (n.compareTo((int)b) < 0) {
                            n = b;
                        }
                    }
                }
                return (n != null) ? n : 0;
            }
            case 24: {
                final PermissionChecker it17 = (PermissionChecker) value;
                final int initialState = EmergencyManager.INITIAL_STATE;
                Intrinsics.f(it17, "it");
                return it17.gatewayMonitor.getStatus();
            }
            case 25: {
                final ConnectionManager it18 = (ConnectionManager) value;
                final int initialState2 = EmergencyManager.INITIAL_STATE;
                Intrinsics.f(it18, "it");
                final io.reactivex.Single gateway = it18.getGateway();
                // A null gateway throws NullPointerException here; otherwise the Single itself,
                // not its result, is wrapped in a Maybe that emits it.
                Objects.requireNonNull(gateway);
                return new io.reactivex.internal.operators.maybe.MaybeJust<>(gateway);
            }
            case 26: {
                final AppComponent it19 = (AppComponent) value;
                final int initialState3 = EmergencyManager.INITIAL_STATE;
                Intrinsics.f(it19, "it");
                return it19.getConnection().getDispatcher();
            }
            case 27: {
                final AppComponent it20 = (AppComponent) value;
                final int initialState4 = EmergencyManager.INITIAL_STATE;
                Intrinsics.f(it20, "it");
                return it20.getDataStore().events();
            }
            default: {
                final PermissionChecker it21 = (PermissionChecker) value;
                Intrinsics.f(it21, "it");
                // Reached by mapper28: takes only the first maptool value from the gateway relay
                // as a Single, which errors if that observable completes without emitting.
                return it21.gatewayRelay.getMaptoolObservable().firstOrError();
            }
        }
    }
}
