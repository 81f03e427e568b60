/*
 * Implements an RxJava consumer for IndoorPositionsRepoImpl whose behaviour depends on kind. Kind
 * 0 passes a cover straight to updatePosition. Every other kind handles a GPS IndoorResult in
 * three stages. First it applies the GPS cover when present. Next it restarts self-position
 * resolving when the result has no cover and self updates are not running. Finally, when resolving
 * is inactive and the deep map is active, it forwards the current marker's position to the GPS
 * tracker with a position mode, then restamps and republishes that marker.
 */
package app.errors;

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse;

import app.config.ConfigHelper;
import app.config.FeatureFlags;
import app.config.UserProfile2;
import download.EventBus;
import app.indoor3.IndoorLocationSource;
import io.reactivex.disposables.Disposable;

import indoor.model.IndoorPosition;
import indoor.model.IndoorPositionContentCover;
import indoor.model.IndoorResult;

import kotlin.Unit;

import java.util.Date;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class PositionUpdater implements Consumer {
    public final int kind;

    public final IndoorPositionsRepoImpl owner;

    public PositionUpdater(IndoorPositionsRepoImpl owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        switch(this.kind) {
            case 0:
                IndoorPositionContentCover cover1 = (IndoorPositionContentCover)value;
                this.owner.updatePosition(cover1);
                break;
            default:
                IndoorPositionsRepoImpl $this$publishGpsPosition = this.owner;
                IndoorResult gpsUpdate = (IndoorResult)value;
                Intrinsics.checkNotNullParameter($this$publishGpsPosition, "this$0");
                // Each GPS result is logged before anything else, including results without a
                // cover.
                GpsLocatingUpdateLog locatingLog = new GpsLocatingUpdateLog(gpsUpdate, $this$publishGpsPosition);
                EventBus.log(locatingLog);
                IndoorPositionContentCover cover4 = (IndoorPositionContentCover)gpsUpdate.getValue();
                Unit updated;
                if (cover4 == null) {
                    updated = null;
                } else {
                    // The cover is first published as a marker, then applied as the own location
                    // with true. With GPS enabled on an active deep map, self updates are stopped,
                    // because GPS now supplies the position.
                    $this$publishGpsPosition.updatePosition(cover4);
                    $this$publishGpsPosition.updateOwnLocation(cover4, true);
                    if ($this$publishGpsPosition.gpsEnabled && $this$publishGpsPosition.isDeepMapActive()) {
                        $this$publishGpsPosition.stopSelfUpdates();
                    }

                    // updated stays null only when the result had no cover, and that case alone
                    // can lead to a restart below.
                    updated = Unit.INSTANCE;
                }

                if (updated == null && $this$publishGpsPosition.gpsEnabled && $this$publishGpsPosition.isDeepMapActive()) {
                    Disposable selfUpdates = $this$publishGpsPosition.selfUpdatesDisposable;
                    boolean needsRestart;
                    // A restart is needed when no self-updates subscription exists or the current
                    // one is disposed. A live subscription is left running.
                    if (selfUpdates != null && !selfUpdates.isDisposed()) {
                        needsRestart = false;
                    } else {
                        needsRestart = true;
                    }

                    if (needsRestart) {
                        $this$publishGpsPosition.restartResolvingSelfPosition();
                    }
                }

                // resolvingActive and isDeepMapActive are read after the steps above, which may
                // have stopped or restarted self updates.
                if (!$this$publishGpsPosition.resolvingActive && $this$publishGpsPosition.isDeepMapActive()) {
                    EventBus.log(new GpsSendPositionLog(gpsUpdate));
                    // The position sent comes from the current marker, not from the GPS result. So
                    // after a GPS cover was applied above, it is normally that cover.
                    IndoorPositionContentCover ourCover = IndoorPosition.Companion.toContentCover($this$publishGpsPosition.getCurrentMarker());
                    if (ourCover != null) {
                        IndoorPositionResponse.Content content = ourCover.getIndoorPosition();
                        if (content != null) {
                            // The cast throws ClassCastException if gpsTracker holds a non-null
                            // object that is not an IndoorLocationSource.
                            IndoorLocationSource locationSource = (IndoorLocationSource) $this$publishGpsPosition.gpsTracker;
                            if (locationSource != null) {
                                Integer positionMode = null;
                                UserProfile2 currentUser = $this$publishGpsPosition.userManager.getCurrentUser();
                                Intrinsics.checkNotNullParameter(currentUser, "currentUser");
                                // Mode 3 is sent for a user who is not pending and is either
                                // forbidden to send GPS, or allowed while the fixed-beacons flag
                                // is on. For a pending user, or an allowed user with the flag off,
                                // the mode stays null.
                                if (!currentUser.pending) {
                                    if (!ConfigHelper.isForbiddenToSendGps(currentUser)) {
                                        Boolean useFixedBeacons = FeatureFlags.getUseFixedBeaconsModel();
                                        Intrinsics.checkNotNullExpressionValue(useFixedBeacons, "getUseFixedBeaconsModel()");
                                        if (useFixedBeacons) {
                                            positionMode = 3;
                                        }
                                    } else {
                                        positionMode = 3;
                                    }
                                }

                                // onPositionUpdated receives the marker's own content object, so
                                // the restamp below changes that same object.
                                locationSource.onPositionUpdated(content, positionMode);
                            }
                        }

                        // The republish runs even when no content or source was available to
                        // send; the restamp runs whenever content is present.
                        if (content != null) {
                            content.setTime(new Date());
                        }
                        // Republishing the current marker's cover after it was sent pushes it
                        // through updatePosition again with the new time on its content.
                        $this$publishGpsPosition.updatePosition(ourCover);
                    }
                }
                break;
        }

    }
}
