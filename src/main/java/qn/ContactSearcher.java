/*
 * Routes Rx callbacks for many unrelated components through one object. The int mode picks a
 * branch, and target is cast to the component that branch serves, so each mode must be paired with
 * a target of the matching type. accept handles consumer events such as errors, ticks, results and
 * state changes by forwarding them to that component's subjects, listeners or views. test answers
 * filter questions for mode 6 and, through its default branch, every other mode. One branch
 * decodes a length-prefixed opus asset into a cached PCM file before playback, another hands a
 * downloaded update stream to a file transfer service, and reportError feeds an exception into a
 * reconnect state machine held as target.
 */
package qn;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.updates.dto.DownloadResponse;
import com.norvivex.flex.jni.OpusNative;
import com.norvivex.flex.ptt100.R;
import com.norvivex.flex.service.NorvivexService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import app.menu.ColorParser;
import app.dispatch6.GetLastVersionFailureLog;
import app.dispatch6.UpdateManager;

/**
 * Shared callback that dispatches Rx consumer and predicate calls by mode.
 */
public final class ContactSearcher implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    /**
     * Selects the branch in accept and test. The same value must fit the cast in whichever method
     * the instance is registered for, since neither method checks it.
     */
    public final int mode;
    /**
     * The component a branch acts on, cast to a different type per mode. A mismatched pairing
     * fails with ClassCastException at the first line of the branch.
     */
    public final Object target;

    /**
     * Stores both values without validation, so a wrong mode and target pairing only shows up when
     * a callback fires.
     */
    public ContactSearcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The Kotlin checkNotNull intrinsics used in the branches throw NullPointerException on a null
     * target or argument, so a bad pairing fails at the start of a branch. Modes 6, 12 and any
     * value without its own case fall to the default branch.
     */
    @Override
    public final void accept(Object o) throws IOException {
        switch (mode) {
            case 0: {
                // Mode 0 handles a failed update-version request: it may announce the failure,
                // then always logs it and publishes the message.
                final UpdateManager manager = (UpdateManager) target;
                final Throwable error = (Throwable) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                // Only non-HTTP failures are spoken to the user. HTTP failures are still logged
                // and published below.
                if (!manager.isHttpFailure(error)) {
                    final String string = manager.context.getString(R.string.update_failed);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.ta\u2026y.R.string.update_failed)");
                    manager.speak(string);
                }
                // Logging and emitting run for every error, whichever way the speak check went.
                download.EventBus.logError(new GetLastVersionFailureLog(error, manager));
                // The error message, which may be null for some throwables, is what subscribers of
                // versionResultsSubject receive as the version result.
                app.wire.WireUtils.emitText(manager.versionResultsSubject, error.getMessage());
                return;
            }
            case 1: {
                final detectors.EmergencyListener listener = (detectors.EmergencyListener) target;
                // The tick value is ignored, so every emission from the timer raises one FALL
                // emergency event.
                final Long tick = (Long) o;
                final int initial = app.sensor.MotionSensorSource.INITIAL;
                listener.onEmergencyEvent(EmergencyEventType.FALL);
                return;
            }
            case 2: {
                final emergency.callback.EmergencyEventListener listener = (emergency.callback.EmergencyEventListener) target;
                final app.emergency3.EmergencyEventEntry entry = (app.emergency3.EmergencyEventEntry) o;
                final int initialState = app.dispatch7.EmergencyInteractor.INITIAL_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$listener");
                // The entry is logged before the listener is notified, so the log records the
                // event even if the listener throws.
                download.EventBus.logInfo(new app.dispatch7.SendEmergencyMessage(entry));
                listener.onEmergencyEvent(entry.eventType);
                return;
            }
            case 3: {
                final app.gateway.viewmodel.ConnectionGatewayHub presenter = (app.gateway.viewmodel.ConnectionGatewayHub) target;
                final app.map3.PelleTiaResult result = (app.map3.PelleTiaResult) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "this$0");
                // Mode 3 deletes the tours in the result from the view model's id-keyed map and
                // republishes what remains.
                final app.pelletia.PelleTiaViewModel viewModel = presenter.statusPoller;
                final List<app.map3.WelsaFen> tours = result.getPelleTia();
                Objects.requireNonNull(viewModel);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tours, "tours");
                logging.Logger2.debug("h", kotlin.jvm.internal.Intrinsics.stringPlus("deletePelleTia() ", tours));
                final AbstractMap<Integer, app.map3.WelsaFen> welsaFenMap = viewModel.welsaFenMap;
                Objects.requireNonNull(welsaFenMap);
                // Tours are removed by id, so a tour whose id is not in the map, or is repeated in
                // the list, leaves the map unchanged.
                for (app.map3.WelsaFen tour : tours) {
                    welsaFenMap.remove(Integer.valueOf(tour.getId()));
                }
                // Subscribers get the remaining tours as a live view of the map's values, not a
                // copy.
                viewModel.toursSubject.onNext(viewModel.welsaFenMap.values());
                final Collection<app.map3.WelsaFen> collection = viewModel.welsaFenMap.values();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(collection, "welsaFenMap.values");
                // Runs after the removal so that the started tour id is computed from the tours
                // that survived the deletion.
                viewModel.updateStartedTourId(collection);
                return;
            }
            case 4: {
                final app.pelletia.PelleTiaViewModel pelleTiaViewModel = (app.pelletia.PelleTiaViewModel) target;
                final app.result.Result response = (app.result.Result) o;
                final int defaultValue = app.pelletia.PelleTiaViewModel.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pelleTiaViewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(response, "it");
                // The whole result, success or failure, goes to handleTourResponse, which decides
                // what to do with it.
                pelleTiaViewModel.handleTourResponse(response);
                return;
            }
            case 5: {
                final app.conference2.CallListener view = (app.conference2.CallListener) target;
                final app.map3.WelsaFen welsaFen = (app.map3.WelsaFen) o;
                final int defaultValue = app.pelletia.PelleTiaViewModel.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(welsaFen, "it");
                // Each emitted tour is passed to the listener as a joined user.
                view.onUserJoined(welsaFen);
                return;
            }
            case 7: {
                // Mode 7 prepares a file-backed audio input. It decodes fileName.opus from the
                // assets into fileName.pcm in the cache directory once, then reuses that file on
                // later calls.
                final app.playback.FileAudioInput input = (app.playback.FileAudioInput) target;
                final Integer integer = (Integer) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "this$0");
                logging.Logger2.verbose("AudioPttAutoTest", "=>prepare");
                final Context context = input.context;
                File cacheDir;
                String absolutePath;
                String path;
                // The PCM path is only built when the context, its cache directory and the
                // absolute path are all present. For fileName "beep" it becomes
                // "<cacheDir>/beep.pcm".
                if (context != null && (cacheDir = context.getCacheDir()) != null
                        && (absolutePath = cacheDir.getAbsolutePath()) != null) {
                    path = absolutePath + "/" + kotlin.jvm.internal.Intrinsics.stringPlus(input.fileName, ".pcm");
                } else {
                    path = null;
                }
                final File file = new File(path);
                // A missing or zero-length PCM file triggers decoding. A non-empty file from an
                // earlier run is reused as-is, even if the asset has since changed.
                if (!file.exists() || file.length() == 0L) {
                    logging.Logger2.verbose("AudioPttAutoTest", "=>decodeOpusFile");
                    InputStream stream = null;
                    final Context assetContext = input.context;
                    if (assetContext != null) {
                        final AssetManager assets = assetContext.getAssets();
                        if (assets != null) {
                            // AssetManager.open throws IOException when the asset is missing, and
                            // accept declares IOException, so that failure leaves this method
                            // before any decoding starts.
                            stream = assets.open(kotlin.jvm.internal.Intrinsics.stringPlus(input.fileName, ".opus"));
                        }
                    }
                    if (stream == null) {
                        logging.Logger2.debug("AudioPttAutoTest",
                                "assets " + kotlin.jvm.internal.Intrinsics.stringPlus(input.fileName, ".opus") + " file not found");
                    } else {
                        // The frame buffer holds up to 2880 encoded bytes, and pcm holds 2880
                        // float samples. The byte buffer is 5760 bytes because each sample is
                        // written as a 2-byte short: 2880 × 2 = 5760.
                        final byte[] frame = new byte[2880];
                        final byte[] lengthBytes = new byte[2];
                        final float[] pcm = new float[2880];
                        final ByteBuffer buffer = ByteBuffer.allocate(5760);
                        // The native decoder handle is created before the try block and released
                        // in finally, so it is freed on every path through the decode loop.
                        final long decoder = OpusNative.DecoderCreate(48000);
                        FileOutputStream output = null;
                        try {
                            output = new FileOutputStream(file);
                            // Each opus frame is prefixed with its length as a big-endian 16-bit value.
                            int read = stream.read(lengthBytes, 0, 2);
                            // The loop ends when reading the 2-byte length prefix returns zero or
                            // -1, which happens at the end of the stream.
                            while (read > 0) {
                                // The prefix is read as a signed big-endian short, for example
                                // bytes 0x01 0x40 give 320. read may return fewer bytes than
                                // asked, and the returned count is what gets decoded.
                                final int frameLength = stream.read(frame, 0,
                                        ByteBuffer.wrap(lengthBytes).order(ByteOrder.BIG_ENDIAN).getShort());
                                // Only a positive byte count is decoded. A zero or -1 read skips
                                // decoding and goes on to the next length prefix.
                                if (frameLength > 0) {
                                    OpusNative.DecodeFloat(decoder, frame, frameLength, pcm, 2880, 0);
                                    ((Buffer) buffer).rewind();
                                    for (int i = 0; i < 2880; i++) {
                                        // Each float is clamped to [-1, 1], scaled by 32767 and
                                        // truncated. For example, 0.5 gives 16383, 1.7 clamps to 1
                                        // and gives 32767, and -1 gives -32767.
                                        buffer.putShort((short) (int) (32767
                                                * kotlin.ranges.RangesKt.coerceIn(pcm[i], -1.0F, 1.0F)));
                                    }
                                    // ByteBuffer writes big-endian by default, so the stored
                                    // shorts are already big-endian. The order call here does not
                                    // change bytes that are already written.
                                    final byte[] bytes = buffer.order(ByteOrder.BIG_ENDIAN).array();
                                    // Every decoded frame adds exactly 5760 bytes to the PCM file,
                                    // covering all 2880 sample slots.
                                    output.write(bytes, 0, 5760);
                                }
                                // Reads the next length prefix, which either continues the loop or
                                // ends it at the end of the stream.
                                read = stream.read(lengthBytes, 0, 2);
                            }
                        } catch (IllegalArgumentException e) {
                            // Decoding errors are logged and swallowed. A partially written file
                            // may then remain, and the size check below decides whether it gets
                            // used.
                            logging.Logger2.error("AudioPttAutoTest",
                                    kotlin.jvm.internal.Intrinsics.stringPlus("decodeOpusFile: failed: ", e.getMessage()));
                            e.printStackTrace();
                        } catch (Exception e) {
                            logging.Logger2.error("AudioPttAutoTest",
                                    kotlin.jvm.internal.Intrinsics.stringPlus("decodeOpusFile: failed: ", e.getMessage()));
                            e.printStackTrace();
                        } finally {
                            // The asset stream, the output file and the native decoder are all
                            // released here, whether decoding succeeded or failed.
                            stream.close();
                            if (output != null) {
                                output.close();
                            }
                            OpusNative.DecoderDestroy(decoder);
                        }
                        logging.Logger2.verbose("AudioPttAutoTest", "<=decodeOpusFile");
                    }
                }
                // Checked again after a possible decode. Any non-empty file, even a partial one,
                // opens a stream and marks the input active.
                if (file.exists() && file.length() > 0L) {
                    // The FileInputStream is handed to the input and kept open. This branch does
                    // not close it.
                    input.stream = new FileInputStream(file);
                    input.setActive(true);
                    logging.Logger2.debug("AudioPttAutoTest", "prepare: isStarted");
                } else {
                    logging.Logger2.debug("AudioPttAutoTest", "prepare: unable to decode opus file");
                }
                logging.Logger2.verbose("AudioPttAutoTest", "<=prepare");
                return;
            }
            case 8: {
                final app.call.control.CallPresenter callPresenter = (app.call.control.CallPresenter) target;
                final app.config.UserProfile2 userProfile2 = (app.config.UserProfile2) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callPresenter, "this$0");
                // The emitted profile is ignored. Any emission makes the interactor show the
                // call-ended state.
                callPresenter.interactor.showEnded();
                return;
            }
            case 9: {
                final app.presenters.ItemsListObserver itemsListObserver = (app.presenters.ItemsListObserver) target;
                final Throwable t = (Throwable) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemsListObserver, "this$0");
                // Forwarding with onError terminates the subject under Rx rules, so it emits
                // nothing more after this.
                itemsListObserver.subject.onError(t);
                return;
            }
            case 10: {
                final app.presenters.WidgetObserver widgetObserver = (app.presenters.WidgetObserver) target;
                final app.config.UserProfile2 userProfile2Obj = (app.config.UserProfile2) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widgetObserver, "this$0");
                // Each profile is passed on unchanged to the observer's subject.
                widgetObserver.subject.onNext(userProfile2Obj);
                return;
            }
            case 11: {
                final app.connection2.NotificationController notificationController = (app.connection2.NotificationController) target;
                final app.connection3.ConnectionInfo connectionInfo = (app.connection3.ConnectionInfo) o;
                final app.connection2.NotificationController.Companion companion = app.connection2.NotificationController.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(notificationController, "this$0");
                // Every connection change rebuilds the notification from the new info and the
                // controller's stored config.
                notificationController.refreshNotification(connectionInfo, notificationController.config);
                return;
            }
            case 13: {
                final app.jalderen.JalderenKeyReceiver jalderenKeyReceiver = (app.jalderen.JalderenKeyReceiver) target;
                final kotlin.Pair pair2 = (kotlin.Pair) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jalderenKeyReceiver, "this$0");
                // Only the second element of the pair, the PTT state, is examined. The first
                // element is ignored.
                final app.fenbetec.PttState pttState = (app.fenbetec.PttState) pair2.getSecond();
                // Grant failure is reported when PTT is blocked, or when PTT is off while a
                // request is pending and the static connected flag is false. Any other state sends
                // nothing.
                if (pttState == app.fenbetec.PttState.PTT_BLOCKED || (pttState == app.fenbetec.PttState.PTT_OFF
                        && jalderenKeyReceiver.controller.isPttRequested() && !app.jalderen.JalderenKeyReceiver.connected)) {
                    download.EventBus.logInfo(new app.jalderen.LogJalderenGrantFail(pttState));
                    // External clients learn of the failed transmit grant through this broadcast
                    // action.
                    jalderenKeyReceiver.controller.sendBroadcast("com.norvivex.api.tx.granted.fail");
                }
                return;
            }
            case 14: {
                final textpresenter.TextPresenter presenter = (textpresenter.TextPresenter) target;
                final String s3 = (String) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "this$0");
                presenter.view.showText(s3);
                return;
            }
            case 15: {
                final rx.dispatch.SearchViewModel presenter = (rx.dispatch.SearchViewModel) target;
                final List list = (List) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
                // An empty search result clears the selection: id 0, history index 0 and a null
                // user. The previous history list is kept.
                if (list.isEmpty()) {
                    presenter.selectedId = 0;
                    presenter.historyIndex = 0;
                    presenter.selectUser(null);
                } else {
                    // A non-empty result replaces the history, selects its first user and sets the
                    // index to 1, one past the selected entry.
                    presenter.history = list;
                    presenter.historyIndex = 1;
                    presenter.selectedId = ((app.fenbetec.ChannelApi.User) list.get(0)).getId();
                    presenter.selectUser((app.fenbetec.ChannelApi.User) list.get(0));
                }
                return;
            }
            case 16: {
                final app.audio2.AudioController audioController = (app.audio2.AudioController) target;
                final Long tick = (Long) o;
                final String tag = app.audio2.AudioController.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(audioController, "this$0");
                // The replay runs only if at least 1000 ms have passed since lastCallTime.
                // Math.abs makes a clock that moved backwards by a second or more count as well.
                // For example, a call 400 ms after lastCallTime does nothing.
                if (Math.abs(System.currentTimeMillis() - audioController.lastCallTime) >= 1000L) {
                    for (Map.Entry<Integer, app.audio2.SoundInfo> entry : audioController.soundsById.entrySet()) {
                        // Only sounds that are not pending, have a positive stream id and are
                        // paused get replayed. They are replayed with their stored muted and
                        // paused flags.
                        if (!entry.getValue().getPending() && entry.getValue().getStreamId() > 0 && entry.getValue().getPaused()) {
                            logging.Logger2.debug(app.audio2.AudioController.TAG,
                                    kotlin.jvm.internal.Intrinsics.stringPlus("=>repeatEventSoundWorkaround Model=", Build.MODEL));
                            audioController.playSound(entry.getKey(), entry.getValue().getMuted(), entry.getValue().getPaused());
                        }
                    }
                }
                return;
            }
            case 17: {
                final app.connection3.PermissionChecker permissionChecker = (app.connection3.PermissionChecker) target;
                final app.gateway2.AppComponent appComponent = (app.gateway2.AppComponent) o;
                final List<String> permissions = app.connection3.PermissionChecker.cadGuardPermissions;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissionChecker, "this$0");
                final app.connection4.LwpManager gatewayMonitor = permissionChecker.gatewayMonitor;
                final Context checkerContext = permissionChecker.context;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appComponent, "it");
                // Each emitted component starts the gateway monitor with the checker's context, so
                // repeated emissions call start repeatedly.
                gatewayMonitor.start(checkerContext, appComponent);
                return;
            }
            case 18: {
                final app.connection4.EmcConnectionManager emcConnectionManager = (app.connection4.EmcConnectionManager) target;
                final Throwable t2 = (Throwable) o;
                final Pattern pattern = app.connection4.EmcConnectionManager.URL_PATTERN;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emcConnectionManager, "this$0");
                // The warning is logged before the error is published, so it is recorded even when
                // a subscriber throws.
                download.EventBus.logWarning(new app.connection4.InitEmcServiceFailedMessage(t2));
                // The error is sent with onNext rather than onError, so errorSubject stays open
                // for later failures.
                emcConnectionManager.errorSubject.onNext(t2);
                return;
            }
            case 19: {
                final app.emergency4.EmergencyManager emergencyManager = (app.emergency4.EmergencyManager) target;
                final app.config.Channel2 channel2 = (app.config.Channel2) o;
                final int initialState = app.emergency4.EmergencyManager.INITIAL_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emergencyManager, "this$0");
                // Iterating over a copy lets events be removed from eventHistory inside the loop
                // without a ConcurrentModificationException.
                for (EmergencyEventData emergencyEventData : new ArrayList<EmergencyEventData>(emergencyManager.eventHistory)) {
                    final app.users2.UserManager userService = emergencyManager.getHsService();
                    // A null event, or an event without a user id, is checked as user -1.
                    int userId = -1;
                    if (emergencyEventData != null) {
                        final Integer value = emergencyEventData.getUserId();
                        if (value != null) {
                            userId = value;
                        }
                    }
                    // Events from hidden users are removed from the history and then re-emitted,
                    // so subscribers can react to their removal.
                    if (userService.isUserHidden(userId)) {
                        emergencyManager.eventHistory.remove(emergencyEventData);
                        emergencyManager.emergencyEvents.onNext(emergencyEventData);
                    }
                }
                return;
            }
            case 20: {
                final app.crash3.AlertListener alertListener = (app.crash3.AlertListener) target;
                final Integer obj2 = (Integer) o;
                final app.crash3.AlertListener.AlertLevel alertLevel = app.crash3.AlertListener.AlertLevel.RED;
                final app.crash3.AlertListener.AlertLevel alertLevel2 = app.crash3.AlertListener.AlertLevel.YELLOW;
                // With a null listener nothing happens. Otherwise the status code maps as follows:
                // 0, 3, 5, 6 and 7 clear the alert, 1 and 2 raise red alerts, and 4, 8 and 9 raise
                // yellow ones.
                if (alertListener != null) {
                    if (obj2 != null && (int) obj2 == 0) {
                        alertListener.onCleared();
                        return;
                    }
                    if (obj2 != null && (int) obj2 == 1) {
                        alertListener.onAlert(R.string.lwp_warning_disconnected, alertLevel);
                        return;
                    }
                    if (obj2 != null && (int) obj2 == 2) {
                        alertListener.onAlert(R.string.lwp_warning_limit_exceeded, alertLevel);
                        return;
                    }
                    if (obj2 != null && (int) obj2 == 3) {
                        alertListener.onCleared();
                        return;
                    }
                    if (obj2 != null && (int) obj2 == 4) {
                        alertListener.onAlert(R.string.lwp_warning_disabled_by_charging, alertLevel2);
                        return;
                    }
                    if (obj2 != null && (int) obj2 == 5) {
                        alertListener.onCleared();
                        return;
                    }
                    if (obj2 != null && (int) obj2 == 6) {
                        alertListener.onCleared();
                        return;
                    }
                    if (obj2 != null && (int) obj2 == 7) {
                        alertListener.onCleared();
                        return;
                    }
                    if (obj2 != null && (int) obj2 == 8) {
                        alertListener.onAlert(R.string.lwp_warning_inactive, alertLevel2);
                        return;
                    }
                    // A null code, or any code outside 0 to 9, matches no branch and leaves the
                    // current alert as it is.
                    if (obj2 != null) {
                        final int intValue2 = obj2;
                        if (9 == intValue2) {
                            alertListener.onAlert(R.string.lwp_warning_lost_network, alertLevel2);
                        }
                    }
                }
                return;
            }
            case 21: {
                final app.transfer.TransferTask transferTask = (app.transfer.TransferTask) target;
                final Throwable t3 = (Throwable) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transferTask, "this$0");
                ((app.transfer.NotificationBuilders.ErrorNotificationBuilder) transferTask.errorBuilder).setError(kotlin.jvm.internal.Intrinsics.stringPlus("error: ", t3.getMessage()));
                // The error notification is shown first, and only then is its id released. The
                // released id can then be handed out again by the pool while this notification is
                // still on screen.
                transferTask.manager.show(transferTask.notificationId, transferTask.errorBuilder);
                final app.transfer.NotificationPoster manager = transferTask.manager;
                final int notificationId = transferTask.notificationId;
                Objects.requireNonNull(manager);
                logging.Logger2.debug("f", kotlin.jvm.internal.Intrinsics.stringPlus("releaseNotification id=", notificationId));
                // Releasing removes the id from the poster's tracking map and returns it to the id
                // pool. It uses the id captured before the release.
                manager.getNotifications().remove(Integer.valueOf(notificationId));
                manager.getIdPool().release(notificationId);
                return;
            }
            case 22: {
                final app.update.UpdateManager updateDownloader = (app.update.UpdateManager) target;
                final DownloadResponse downloadResponse = (DownloadResponse) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(updateDownloader, "this$0");
                // The response is unpacked into size, version name, checksum and body stream, and
                // the version becomes the download's file name.
                final long size = downloadResponse.component1();
                final String lastDownloadVersion = downloadResponse.component2();
                final String checksum = downloadResponse.component3();
                final InputStream inputStream2 = downloadResponse.component4();
                updateDownloader.lastDownloadVersion = lastDownloadVersion;
                // The target file lives in the app's external Downloads directory and is named
                // after the downloaded version.
                final File file3 = new File(updateDownloader.serviceManagers.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), updateDownloader.lastDownloadVersion);
                // A leftover file from an earlier attempt at the same version is deleted, so the
                // transfer starts from an empty file.
                if (file3.exists()) {
                    file3.delete();
                }
                try {
                    final app.filetransfer.FileTransferService transferManager = updateDownloader.transferManager;
                    // A null body stream throws here. The catch below then logs it, reports it and
                    // cancels the notification like any other download failure.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(inputStream2);
                    // Progress and the result of the transfer are delivered to a DownloadListener
                    // bound to this update manager.
                    transferManager.downloadStream(inputStream2, size, new File(file3.getAbsolutePath()), checksum,
                            new app.update.DownloadListener(updateDownloader));
                } catch (Exception e) {
                    download.EventBus.logWarning(new app.update.StreamDownloadFailedLog(e));
                    updateDownloader.reportError(e);
                    final app.update.UpdateNotifier updateNotifier = updateDownloader.getNotifier();
                    if (updateNotifier != null) {
                        updateNotifier.cancel();
                    }
                }
                // The body stream is closed after downloadStream returns or throws, and any
                // exception from close is ignored.
                if (inputStream2 != null) {
                    try {
                        inputStream2.close();
                    } catch (Exception ex) {
                        // closing failures are ignored
                    }
                }
                return;
            }
            default: {
                // The default branch covers modes 6, 12 and every value without its own case. The
                // target must be a Kotlin Function1 that receives the throwable.
                final kotlin.jvm.functions.Function1 onError = (kotlin.jvm.functions.Function1) target;
                final Throwable obj4 = (Throwable) o;
                final HashMap<String, Integer> colors = ColorParser.NAMED_COLORS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onError, "$onError");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj4, "it");
                onError.invoke(obj4);
                return;
            }
        }
    }

    /**
     * Filters on the emitted value. Only mode 6 has its own case, and every other mode uses the
     * StreamController branch.
     */
    @Override
    public final boolean test(Object o) {
        switch (mode) {
            case 6: {
                final NorvivexService service = (NorvivexService) target;
                final app.connection3.ConnectionInfo connectionInfo = (app.connection3.ConnectionInfo) o;
                final NorvivexService.Companion companion = NorvivexService.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectionInfo, "it");
                // Passes when the state is Logout, or when it is Dissconnected with a reason other
                // than NoReason. For example, a Dissconnected state with NoReason is filtered out.
                return !(connectionInfo.getState() != app.connection3.ConnectionInfo.ConnectionState.Logout
                        && (connectionInfo.getState() != app.connection3.ConnectionInfo.ConnectionState.Dissconnected
                        || connectionInfo.getReason() == app.connection3.ConnectionInfo.ConnectionReason.NoReason));
            }
            default: {
                final app.stream.StreamController streamController = (app.stream.StreamController) target;
                final Integer integer = (Integer) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(streamController, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(integer, "it");
                // The integer value is ignored. Emissions pass only while the controller has no
                // capture view.
                return streamController.captureView == null;
            }
        }
    }

    /**
     * Works only when target is a ReconnectLoop, whatever the mode; any other target makes the
     * cast throw ClassCastException. The exception is wrapped in an ErrorEvent and fired into the
     * loop's state machine.
     */
    public final void reportError(Exception exception) {
        final app.statetimer.log.StateMachine reconnectLoop = (app.connection2.ReconnectLoop) target;
        Objects.requireNonNull(reconnectLoop);
        reconnectLoop.fire(new app.connection2.ReconnectLoop.ErrorEvent(exception));
    }
}
