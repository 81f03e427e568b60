/*
 * Runs the app's feature set through a FeatureContainerRegistry subclass that reacts to each
 * container change. On a change it starts or stops the feature, adds or removes its message client
 * in messageRegistry, queues start or stop work on the bus, then tells the listener. Public
 * methods enable, disable, show, hide, lock and unlock features through that registry and its
 * containers; enable, disable and clean drop the cached status lists. checkRestConnection compares
 * the server settings with the previous call, restarts the connection when they differ, and
 * schedules a FeatureRefreshConsumer on the io scheduler to recompute which features are enabled.
 */
package app.features3;

import android.content.Context;

import beacon.presenter.AccountSettings;
import actions2.DispatchingCallback;
import app.base.BaseController;
import app.pelletia.CallbackDispatcher;
import app.config.UserProfile2;
import app.connect.ClientRegistry;
import app.connect.EventDispatcher;
import app.connect.MessageType;
import app.connect.ServiceFacade;
import app.connect.ValidationConstants;
import app.connection3.ConnectionManager;
import app.connection2.ConnectionConfig;
import app.emergency4.EmergencyController;
import app.emergency4.ResultMapper;
import feature.FeatureContainer;
import feature.FeatureContainerOut;
import feature.FeatureContainerRegistry;
import app.feature3.FeatureView;
import app.feature3.ItemSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import logging.Logger2;
import io.reactivex.disposables.CompositeDisposable;
import app.fenbetec.ValueMapper;
import app.di2.ClassResolver;
import app.issue.SortComparator;
import settings.SettingsStore;
import unnamed.ValueMappers;
import app.menu.StackTraceCarrier;
import uu.Intrinsics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class FeatureManager implements BaseController {

    public static final int flags = 0;

    /**
     * Routes server messages to the enabled features' clients; NorvivexConnection dispatches
     * through it.
     */
    public final ValidationConstants messageRegistry = new ValidationConstants();

    /**
     * Not set by the constructor and must be assigned from outside: onContainerChanged passes it
     * to isAvailable and initialize, and checkRestConnection returns at once while it is null.
     */
    public Context context;

    /**
     * Volatile because FeatureRefreshConsumer creates it and counts it down on an io thread; after
     * the first refresh pass ends, its count is zero.
     */
    public volatile CountDownLatch initLatch;

    /**
     * Keyed by the class of the argument given to getFeatureStatuses and holds unmodifiable sorted
     * lists; emptied by enable, disable and clean.
     */
    public final HashMap statusCache = new HashMap();

    public final SortComparator sorter = SortComparator.BY_ORDER;

    /**
     * Stays false until the first check that finds a SettingsStore, so that first check only
     * records the server config and never restarts.
     */
    public boolean checkedOnce = false;
    /**
     * Snapshot of the server settings from the previous check, compared by map equality.
     */
    public HashMap<String, String> lastServerConfig = new HashMap<>();
    /**
     * Holds the scheduled refresh subscriptions so clean can drop them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public final FeatureStateListener listener;

    public EmergencyController bus;
    public AccountSettings settings;

    public FeatureChangeHandler featureContainer;

    public ServiceFacade serviceLocator;

    /**
     * Registry subclass whose onContainerChanged turns each container change into start or stop
     * work, using the outer manager's context, messageRegistry, bus and listener.
     */
    public final class FeatureChangeHandler extends FeatureContainerRegistry {

        public FeatureChangeHandler(FeatureMap config, ServiceFacade serviceLocator,
                                    ClassResolver resolver) {
            super(config, serviceLocator, resolver);
        }

        @Override
        public final void onContainerChanged(FeatureContainerOut container) {
            final ItemSource feature = container.instance;
            // Both checks must pass to start: a container that is enabled but whose feature
            // reports itself unavailable for the context takes the stop path instead.
            if (feature.isAvailable(context) && container.enabled) {
                final int flags = FeatureManager.flags;
                Logger2.log("e", "enabled__: " + feature);
                feature.initialize(context);
                if (messageRegistry == null || feature.getState2() == null) {
                } else {
                    messageRegistry.register(feature.getState2());
                }

                // Start work is queued on the bus only when the feature has children; a feature
                // without any is still initialized and registered.
                final Collection children = feature.getChildren();
                if (children == null || children.isEmpty()) {
                } else {
                    bus.subscribeToEvents(new FeatureStartAction(feature, children));
                }
            } else {
                final int flags = FeatureManager.flags;
                Logger2.log("e", "disabled__: " + feature);
                feature.dispose2();
                if (messageRegistry == null || feature.getState2() == null) {
                } else {
                    final ValidationConstants constants = messageRegistry;
                    final ClientRegistry state2 = feature.getState2();
                    Objects.requireNonNull(constants);
                    Logger2.log("a", "remove " + state2.getClass().getSimpleName() + ", messageTypes=" + state2.getClients());
                    // The handlers map is edited under its own monitor, so this removal cannot
                    // interleave with other code that synchronizes on the same map.
                    synchronized (constants.handlers) {
                        for (MessageType messageType1 : state2.getClients()) {
                            if (constants.handlers.containsKey(messageType1)) {
                                ((List) constants.handlers.get(messageType1)).remove(state2);
                                // A message type left with no clients is removed, so no empty list
                                // stays behind for that type.
                                if (((List) constants.handlers.get(messageType1)).isEmpty()) {
                                    constants.handlers.remove(messageType1);
                                }
                            }
                        }
                    }
                }
                // Stop work is queued even when the feature has no children, unlike the start
                // path.
                bus.subscribeToEvents(new FeatureStopAction(feature));
            }
            // The listener receives container.enabled, not the branch that ran: an enabled
            // container whose feature is unavailable is reported as true although it was stopped
            // above.
            listener.onFeatureStateChanged(feature, container.enabled);
        }
    }


    public FeatureManager(FeatureStateListener listener,
                          EmergencyController bus,
                          AccountSettings settings,
                          FeatureMap appFeaturesConfig,
                          ServiceFacade serviceLocator,
                          ClassResolver resolver) {

        Logger2.log("e", "init");

        this.listener = listener;
        this.bus = bus;
        this.settings = settings;
        featureContainer = new FeatureChangeHandler(appFeaturesConfig, serviceLocator, resolver);
        // Kept as well as given to the registry, because checkRestConnection looks up
        // SettingsStore and ConnectionManager through it.
        this.serviceLocator = serviceLocator;
    }

    /**
     * Emits the class's current container first, if one exists, then each later container event
     * that passes the filter built from the class, until the registry's intEvents emits. Each item
     * goes through the DispatchingCallback and is then mapped by WRAPPED_RESULT.
     */
    public final Observable<FeatureContainerOut> observeFeature(Class<? extends ItemSource> clz) {
        FeatureContainerRegistry registry = featureContainer;
        Objects.requireNonNull(registry);
        Intrinsics.checkNotNullParameter(clz, "featureClass");
        final Observable takeUntil = registry.containerEvents
                .filter(new EventDispatcher(clz, 12))
                .takeUntil(registry.intEvents);

        // Holds zero or one element; startWith on an empty deque adds nothing, so a class without
        // a container yields only later events.
        final ArrayDeque dequeData = new ArrayDeque();
        final FeatureContainer container = registry.getContainer(clz);
        if (container != null) {
            dequeData.add(container);
        }
        final Observable out = takeUntil.startWith(dequeData)
                .compose(new StackTraceCarrier.ChainFactory("features", "sdf"))
                .doOnNext(new DispatchingCallback(registry, clz, 12))
                .map(ValueMapper.WRAPPED_RESULT);

        Intrinsics.checkNotNullExpressionValue(out, "featureChanged\n         \u2026etFeatureContainerOut() }");
        return out;
    }

    /**
     * Builds the list once per argument class by joining every container's typed items for t,
     * sorting them with BY_ORDER, making them unmodifiable and caching them. The key is t's class,
     * not t itself, so a second call with another object of the same class returns the first
     * call's list until enable, disable or clean clears the cache. A container that returns null
     * adds nothing.
     */
    public final <T> List<FeatureView<T>> getFeatureStatuses(T t) {
        Logger2.log("e", ValueMappers.newStringBuilder("getStatuses size=").append(statusCache.size()).toString());
        List res = (List) statusCache.get(t.getClass());
        if (res == null) {
            Logger2.log("e", "getNewStatuses");
            final ArrayList list = new ArrayList();
            for (FeatureContainer container : featureContainer.getAllContainers()) {
                final List list1 = container.instance.getTypedItems(t);
                if (list1 != null) {
                    list.addAll(list1);
                }
            }
            Collections.sort(list, sorter);

            res = Collections.unmodifiableList(list);
            statusCache.put(t.getClass(), res);
        }
        return res;
    }

    /**
     * The registry change comes first, then the cache is emptied so the next getFeatureStatuses
     * call rebuilds it from the new state.
     */
    public final void enableFeature(Class<? extends ItemSource> clz) {
        Logger2.log("e", ValueMappers.newStringBuilder("enableFeature ").append(clz.getSimpleName()).toString());
        final FeatureContainerRegistry registry = featureContainer;
        registry.enable(clz);
        statusCache.clear();
    }

    /**
     * Replays every container and passes on each change, a change made during the replay too
     * (the replay maps each container as it goes, so a feature enabled meanwhile is not lost).
     */
    public final Observable<FeatureContainerOut> observeFeatureChanges() {
        FeatureContainerRegistry registry = featureContainer;
        final Observable map = registry.containerEvents
                .mergeWith(Observable.fromIterable(registry.getAllContainers()))
                .map(ResultMapper.FOURTH);

        Intrinsics.checkNotNullExpressionValue(map, "featureChanged\n        .\u2026etFeatureContainerOut() }");
        return map;
    }

    /**
     * Marks the container hidden and re-emits it on containerEvents so observers see the flag;
     * nothing happens when the class has no container. showFeature does the reverse.
     */
    public final void hideFeature(Class<? extends ItemSource> clz) {
        Logger2.log("e", ValueMappers.newStringBuilder("hideFeature ").append(clz.getSimpleName()).toString());
        FeatureContainerRegistry registry = featureContainer;
        Objects.requireNonNull(registry);
        FeatureContainer container = registry.getContainer(clz);
        if (container == null) {
        } else {
            container.hide = true;
            registry.containerEvents.onNext(container);
        }
    }

    /**
     * True exactly when getContainer finds a container for the class.
     */
    public final Boolean hasFeature(Class<? extends ItemSource> clz) {
        FeatureContainerRegistry registry = featureContainer;
        Objects.requireNonNull(registry);
        Intrinsics.checkNotNullParameter(clz, "featureClass");
        ArrayDeque dequeData = new ArrayDeque();
        final FeatureContainer container = registry.getContainer(clz);
        if (container != null) {
            dequeData.add(container);
        }
        return !dequeData.isEmpty();
    }

    /**
     * Unlike hasFeature, the class is first mapped through apiMapper and then looked up directly
     * in storage, so any class is accepted, not only ItemSource types.
     */
    public final Boolean isFeatureLoaded(Class<?> clz) {
        final FeatureContainerRegistry registry = featureContainer;
        Objects.requireNonNull(registry);
        ArrayDeque dequeData = new ArrayDeque();
        final Class mapClass = registry.apiMapper.resolve(clz);
        final FeatureContainer container = registry.storage.get(mapClass);
        if (container != null) {
            dequeData.add(container);
        }

        return !dequeData.isEmpty();
    }

    /**
     * Only sets the lock flag; unlike hide and show, no container event is emitted.
     */
    public final void lockFeature(Class<? extends ItemSource> clz) {
        Logger2.log("e", ValueMappers.newStringBuilder("lockFeature ").append(clz.getSimpleName()).toString());
        FeatureContainerRegistry registry = featureContainer;
        Objects.requireNonNull(registry);
        FeatureContainer container = registry.getContainer(clz);
        if (container != null) {
            container.lock = true;
        }
    }

    /**
     * Does nothing until context is set. With a SettingsStore, it snapshots eight server settings
     * and updates the country. From the second call on, a snapshot that differs from the previous
     * one restarts the ConnectionManager. For example, the first call only stores the map; a later
     * call where only srv_uri changed makes the maps unequal and triggers a restart. A feature
     * refresh is scheduled whether or not a store exists.
     */
    public final void checkRestConnection(UserProfile2 channel, boolean forceReload) {
        if (context != null) {
            SettingsStore sett = serviceLocator.getComponent(SettingsStore.class);
            if (sett != null) {
                final HashMap mutableMapOf = new HashMap();
                mutableMapOf.put("tlion_version", sett.getString("tlion_version"));
                mutableMapOf.put("srv_uri", sett.getString("srv_uri"));
                mutableMapOf.put("il_server", sett.getString("il_server"));
                mutableMapOf.put("redmineUri", sett.getString("redmineUri"));
                mutableMapOf.put("redmineApiAccessKey", sett.getString("redmineApiAccessKey"));
                mutableMapOf.put("recorder_server", sett.getString("recorder_server"));
                mutableMapOf.put("recorder_key", sett.getString("recorder_key"));
                mutableMapOf.put("mcgw_config", sett.getString("mcgw_config"));

                if (context != null) {
                    settings.setCountry(sett.getString("GB"));
                }
                boolean srvConfigChanged = false;
                // checkedOnce keeps the first call from counting as a change, since
                // lastServerConfig starts empty.
                if (checkedOnce && !lastServerConfig.equals(mutableMapOf)) {
                    srvConfigChanged = true;
                }

                checkedOnce = true;
                // Stored whether or not it changed, so each call compares against the one just
                // before it.
                lastServerConfig = mutableMapOf;
                final String msg = "=>checkRestConnection isSrvConfigChanged=" + srvConfigChanged + " S_VERSION=" + mutableMapOf.get("tlion_version");
                Logger2.logDebug("e", msg);
                if (srvConfigChanged) {
                    final ConnectionManager cm = serviceLocator.getComponent(ConnectionManager.class);
                    if (cm == null) {
                    } else {
                        final ConnectionConfig config = cm.getConfig();
                        if (config == null) {
                        } else {
                            final StringBuilder append = ValueMappers.newStringBuilder("=checkRestConnection reconnectRest new config=");
                            // only the keys: the values hold access keys
                            append.append(lastServerConfig.keySet().toString());
                            Logger2.logDebug("e", append.toString());
                            // Restarts with the manager's existing config object, not one built
                            // from the snapshot.
                            cm.restart(config);
                        }
                    }
                }
            }

            // The emitted 0 only triggers the refresh, which runs on an io thread. It is added to
            // disposables so clean can drop it, and its errors go to the crash logger.
            disposables.add(Observable.just(0).observeOn(Schedulers.io()).subscribe(new FeatureRefreshConsumer(this, channel, forceReload), CallbackDispatcher.crashLogger));
        }
    }

    public final void showFeature(Class<? extends ItemSource> clz) {
        Logger2.log("e", ValueMappers.newStringBuilder("showFeature ").append(clz.getSimpleName()).toString());
        FeatureContainerRegistry registry = featureContainer;
        Objects.requireNonNull(registry);
        FeatureContainer container = registry.getContainer(clz);
        if (container == null) {
        } else {
            container.hide = false;
            registry.containerEvents.onNext(container);
        }
    }

    public final void unlockFeature(Class<? extends ItemSource> clz) {
        Logger2.log("e", ValueMappers.newStringBuilder("unlockFeature ").append(clz.getSimpleName()).toString());
        FeatureContainerRegistry registry = featureContainer;
        Objects.requireNonNull(registry);
        FeatureContainer container = registry.getContainer(clz);
        boolean b = false;
        if (container != null) {
            container.lock = false;
        }
        // After the lock is cleared, a container that is not enabled is removed from storage under
        // clz itself, without the apiMapper step that isFeatureLoaded uses.
        container = registry.getContainer(clz);
        if (container != null && !container.enabled) {
            b = true;
        }
        if (b) {
            FeatureContainer removed = registry.storage.remove(clz);
        }
    }

    public final void disableFeature(Class<? extends ItemSource> clz) {
        Logger2.log("e", ValueMappers.newStringBuilder("disableFeature ").append(clz.getSimpleName()).toString());
        featureContainer.disable(clz);
        statusCache.clear();
    }

    /**
     * No enabled check is made here; the result is null only when the class has no container.
     */
    @Deprecated
    public final <T extends ItemSource> T getFeature(Class<T> clz) {
        T instance;
        FeatureContainer container = featureContainer.getContainer(clz);

        if (container != null) {
            instance = (T) container.instance;
        } else {
            instance = null;
        }
        return instance;
    }

    public final Collection<ItemSource> getFeatures() {
        return featureContainer.getEnabledInstances();
    }

    /**
     * On disconnect: pending feature refreshes are dropped and the cached statuses cleared.
     */
    public final void clean() {
        // clear rather than dispose, so the composite still accepts the next scheduled refresh.
        disposables.clear();
        statusCache.clear();
    }
}
