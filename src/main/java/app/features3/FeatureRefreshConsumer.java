/*
 * Recomputes which configured features are enabled in one pass over the registry's feature config,
 * run on an io thread by FeatureManager.checkRestConnection. For each feature class it applies, in
 * order, an SDK floor, a Google Play rule, local mode, reload-only special cases, server
 * conditions read through the settings store and user conditions read from the profile. Depending
 * on those, it enables or disables the feature in the registry. The pass is bracketed by start and
 * end tags posted on the EventBus and ends by counting down the manager's initLatch.
 */
package app.features3;

import android.os.Build;

import download.EventBus;
import app.config.UserProfile2;
import app.device2.MultiListenFeature;
import app.dispatch2.MuteActionProvider;
import feature.ConfigLookup;
import feature.ConfigParser;
import feature.FeatureContainer;
import feature.FeatureNameLog;
import feature.FeatureContainerRegistry;
import feature.InitAllEndTag;
import feature.InitAllTag;
import logging.Logger2;
import app.solvenia.ValviRoFeature;
import io.reactivex.functions.Consumer;
import privacy.PrivacyPolicyMenuItem;
import app.resetpassword.ResetPasswordFeature;
import settings.SettingsProvider;
import settings.SettingsStore;
import uu.Intrinsics;
import app.wire.WireUtils;
import app.braderel.CalriRenFeature;
import zones.ZonesFeature;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class FeatureRefreshConsumer implements Consumer {

    public final FeatureManager manager;
    public final UserProfile2 channel;
    public final boolean forceReload;

    public FeatureRefreshConsumer(FeatureManager manager, UserProfile2 channel, boolean forceReload) {

        this.manager = manager;
        this.channel = channel;
        this.forceReload = forceReload;
    }

    @Override
    public final void accept(Object obj) {
        final FeatureManager manager = this.manager;
        final UserProfile2 channel = this.channel;
        final boolean forceReload = this.forceReload;
        final Integer i = (Integer) obj;

        FeatureContainerRegistry registry = manager.featureContainer;
        // isRestEnabled holds isLocalMode(); when it is true, only each condition's useLocalMode
        // flag decides, and every later check is skipped.
        boolean isRestEnabled = manager.settings.isLocalMode();
        Objects.requireNonNull(registry);

        EventBus.post(InitAllTag.INSTANCE);

        // A missing profile is replaced by an empty one, so the user conditions can still be
        // evaluated.
        final UserProfile2 user = channel == null ? new UserProfile2() : channel;
        final boolean co = Logger2.isCountryOverride(registry.serviceManagers);
        final SettingsStore settingsStore = registry.serviceManagers.getComponent(SettingsStore.class);
        final ConfigLookup instance = new ConfigLookup(settingsStore);

        final ConfigParser configParser = new ConfigParser(user);
        // The loop walks the config's keys, so only configured features are touched.
        for (Class feature : registry.featuresConfig.keySet()) {
            FeatureCondition bean = registry.featuresConfig.get(feature);
            // A feature with no condition entry is judged with a default FeatureCondition.
            if (bean == null) {
                bean = new FeatureCondition();
            }
            EventBus.postLog(new FeatureNameLog(feature));

            //SDK FILTER
            if (Build.VERSION.SDK_INT < bean.minSdk) {
                // Skipped features are neither enabled nor disabled, so they keep whatever state
                // they had.
                continue;
            }

            //Feature is GooglePlay only
            if (Intrinsics.areEqual(feature, PrivacyPolicyMenuItem.class)) {
                if (WireUtils.isGooglePlay()) {
                    Intrinsics.checkNotNullExpressionValue(feature, "feature");
                    registry.enable(feature);
                } else {
                    Intrinsics.checkNotNullExpressionValue(feature, "feature");
                    registry.disable(feature);
                }
                // The Google Play check alone decides this class; the later rules never see it.
                continue;
            }

            // REST MODE
            if (isRestEnabled) {
                if (bean.useLocalMode) {
                    Intrinsics.checkNotNullExpressionValue(feature, "feature");
                    registry.enable(feature);
                } else {
                    Intrinsics.checkNotNullExpressionValue(feature, "feature");
                    registry.disable(feature);
                }
                continue;
            }

            //Feature is ValviRo/CalriRen: follows the country override
            if (forceReload && (Intrinsics.areEqual(feature, ValviRoFeature.class) || Intrinsics.areEqual(feature, CalriRenFeature.class))) {
                if (co) {
                    Intrinsics.checkNotNullExpressionValue(feature, "feature");
                    registry.enable(feature);
                    registry.subscribeTo(feature, co);
                } else {
                    Intrinsics.checkNotNullExpressionValue(feature, "feature");
                    registry.subscribeTo(feature, co);
                    registry.disable(feature);
                }
                continue;
            }


            //ZONES Feature if zones-id is empty
            if (forceReload && Intrinsics.areEqual(feature, ZonesFeature.class) && settingsStore.getZones().isEmpty()) {
                Intrinsics.checkNotNullExpressionValue(feature, "feature");
                registry.disable(feature);
                continue;
            }

            //Disable these features on reload, the conditions below still apply
            final List singletonFilteredList = EventBus.listOfOrEmpty(new Class[]{SettingsProvider.class, ResetPasswordFeature.class, MuteActionProvider.class, MultiListenFeature.class});
            if (forceReload && singletonFilteredList.contains(feature)) {
                Intrinsics.checkNotNullExpressionValue(feature, "feature");
                registry.disable(feature);
            }

            //check server cond.
            final FeatureCondition.ConfigCondition[] serverValues = bean.serverValues;
            // An empty server list passes; only a non-empty list can disable the feature here.
            boolean emptyServerVal = (serverValues.length == 0);
            boolean matchingServerVal = false;
            // Example with conditions A matching and B not matching: OR mode gives true, while AND
            // mode gives false and the feature is disabled.
            if (!emptyServerVal) {
                matchingServerVal = false;

                // any condition is enough (OR)
                if (!bean.meetAllConditions) {
                    for (FeatureCondition.ConfigCondition serverValue : serverValues) {
                        if (serverValue.matches(instance)) {
                            matchingServerVal = true;
                            break;
                        }
                    }
                }

                // all conditions are required (AND)
                if (bean.meetAllConditions) {
                    matchingServerVal = true;
                    FeatureCondition.ConfigCondition[] configConditions = bean.serverValues;
                    for (FeatureCondition.ConfigCondition serverValue : configConditions) {
                        if (serverValue.matches(instance)) {

                        } else {
                            matchingServerVal = false;
                            break;
                        }
                    }
                }

                if ((!emptyServerVal) && (!matchingServerVal)) {
                    Intrinsics.checkNotNullExpressionValue(feature, "feature");
                    registry.disable(feature);
                    continue;
                }
            }

            // check user cond.
            if (bean.meetAllConditions) {
                FeatureCondition.ConfigCondition[] configConditions = bean.userValues;
                boolean emptyUserVal = (configConditions.length == 0);
                if (!emptyUserVal) {
                    boolean allMatch = true;
                    for (FeatureCondition.ConfigCondition userValue : configConditions) {
                        if (!userValue.matches(configParser)) {
                            allMatch = false;
                            break;
                        }
                    }
                    if (!allMatch) {
                        Intrinsics.checkNotNullExpressionValue(feature, "feature");
                        registry.disable(feature);
                        continue;
                    }
                }
                Intrinsics.checkNotNullExpressionValue(feature, "feature");
                registry.enable(feature);
                continue;
            }

            // one condition is enough for user config
            FeatureCondition.ConfigCondition[] configConditions = bean.userValues;
            FeatureCondition.ConfigCondition matchedUser = null;
            for (FeatureCondition.ConfigCondition userValue : configConditions) {
                if (userValue.matches(configParser)) {
                    matchedUser = userValue;
                    break;
                }
            }

            // bool stays null when no user condition matched; then an empty user list enables the
            // feature and a non-empty one disables it. For example, no user conditions means
            // enabled, while a single non-matching condition means disabled.
            FeatureContainer bool = null;
            if (matchedUser != null) {
                Intrinsics.checkNotNullExpressionValue(feature, "feature");
                bool = registry.enable(feature);
            }

            if (bool == null) {
                if ((bean.userValues.length == 0)) {
                    Intrinsics.checkNotNullExpressionValue(feature, "feature");
                    registry.enable(feature);
                    continue;
                } else {
                    Intrinsics.checkNotNullExpressionValue(feature, "feature");
                    registry.disable(feature);
                }
            }
        }

        // Posted only after every feature has been handled, including the skipped ones.
        EventBus.post(InitAllEndTag.INSTANCE);
        // A latch created here is counted down at once, so a later await on it returns
        // immediately; an existing latch is counted down in the same way.
        if (manager.initLatch == null) {
            manager.initLatch = new CountDownLatch(1);
        }
        manager.initLatch.countDown();
    }
}
