package app.dispatch4;

import app.beacon3.BeaconResponseMapper;
import app.connect.ErrorHandler;
import app.config.UserProfile2;
import app.emergency4.EmergencyManager;
import app.gateway2.AppComponent;

import download.EventBus;

import emergency.FeatureEnabledUpdateLogMessage;

import feature.FeatureContainerOut;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import uu.Intrinsics;

/**
 * Stream mapping functions selected by kind. Kind 3 and any unlisted kind take the default branch.
 */
public final class StreamMapper implements Function {
    public static final StreamMapper FLAT_MAP_MAPPER = new StreamMapper(0);
    public static final StreamMapper FEATURE_MAPPER;
    public static final StreamMapper SETTINGS_MAPPER;
    public static final StreamMapper VALUE_MAPPER;
    public final int kind;

    public StreamMapper(int kind) {
        this.kind = kind;
    }

    static {
        FEATURE_MAPPER = new StreamMapper(1);
        SETTINGS_MAPPER = new StreamMapper(2);
        VALUE_MAPPER = new StreamMapper(3);
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 chains each inner observable through the shared timerAfterError function.
                return ((Observable) obj).flatMap(BeaconResponseMapper.timerAfterError);
            case 1: {
                FeatureContainerOut featureX = (FeatureContainerOut) obj;
                Intrinsics.f(featureX, "featureX");
                EventBus.publish(new FeatureEnabledUpdateLogMessage(featureX));
                Observable result;
                // A disabled feature yields a single false, and the feature instance is never
                // touched.
                if (!featureX.enabled) {
                    result = Observable.just(Boolean.FALSE);
                } else {
                    emergency2.EmergencyManager manager = (emergency2.EmergencyManager) featureX.instance;
                    // combineLatest emits only after every source has emitted once, so the
                    // fallback must emit a value for the result to produce anything.
                    Observable<Boolean> countdownStarted = manager.getEmergencyInteractor().isTimerActive();
                    // A missing countdown stream counts as "not started"
                    result = Observable.combineLatest(countdownStarted == null ? Observable.just(Boolean.FALSE) : countdownStarted,
                            manager.getEmergencyInteractor().getEmergencyStartedFlow().doOnNext(ErrorHandler.IGNORE_BOOLEAN),
                            ConfiguredFlowFunction.ERROR_REPORTER);
                }
                return result;
            }
            case 2: {
                UserProfile2 profile = (UserProfile2) obj;
                Intrinsics.f(profile, "it");
                // Kind 2 emits the profile's location.
                return profile.location;
            }
            default: {
                AppComponent component = (AppComponent) obj;
                int mode = EmergencyManager.INITIAL_STATE;
                Intrinsics.f(component, "it");
                // The default branch returns the stream observed from the component's delegate.
                return component.getConnection().getUserProperties();
            }
        }
    }
}
