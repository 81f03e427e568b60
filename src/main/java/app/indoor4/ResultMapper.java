/*
 * Holds six mapping steps behind one RxJava Function, chosen by the variant code, each closing
 * over a target and an argument and taking the stream value as input. The steps send an indoor
 * position, save a beacon, filter channels by zone and user, test a user against a preset type,
 * write a floor plan stream to a file and build a state timer. Every branch casts its inputs, so
 * the target, argument and stream value must match the variant.
 */
package app.indoor4;

import app.beacon3.BeaconRepository;
import app.channellist.ChannelListPresenter;
import app.config.Channel2;
import app.config.UserProfile2;
import app.indoor.BeaconRepositoryImpl;
import app.filecache.FloorPlanLoader;
import app.statetimer.log.State;
import app.users2.UserManager;
import beacon.model.FixedBeacon;
import channels.ChannelZone;
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest;
import communication.preset.CommunicationPresetServiceImpl;
import communication.preset.PresetType;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.functions.Function;
import zones.ZonesHolder;

public final class ResultMapper implements Function {
    public final int variant;
    public final Object target;
    public final Object argument;

    public ResultMapper(Object target, Object argument, int variant) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        // variant selects which mapping this instance performs
        switch (variant) {
            case 0:
                {
                    IndoorClient owner = (IndoorClient) target;
                    IndoorPositionRequest positionRequest = (IndoorPositionRequest) argument;
                    String token = (String) obj;
                    IndoorApi positionApi = owner.positionApi;
                    // Yields null instead of a request when the client has no position API.
                    return positionApi != null ? positionApi.sendPosition(token, positionRequest) : null;
                }
            case 1:
                {
                    FixedBeacon beacon = (FixedBeacon) target;
                    BeaconRepositoryImpl repositoryImpl = (BeaconRepositoryImpl) argument;
                    BeaconRepository repository = (BeaconRepository) obj;
                    // serverId is called on each apply, so the id used is the current one at save
                    // time, not the one known when the mapper was built.
                    return repository.saveBeacon(app.beacon4.FixedBeaconMappers.toDto(beacon,
                            ((Number) repositoryImpl.serverId.invoke()).intValue()));
                }
            case 2:
                {
                    ChannelListPresenter presenter = (ChannelListPresenter) target;
                    Iterable channels = (List) argument;
                    ZonesHolder zones = (ZonesHolder) obj;
                    ChannelZone zone = zones.zone;
                    List<Integer> zoneChannelIds;
                    // If there is no zone, or the zone has no channel list, the channel list
                    // passes through unfiltered.
                    if (zone == null) {
                        zoneChannelIds = null;
                    } else {
                        zoneChannelIds = zone.getChannels();
                    }
                    if (zoneChannelIds != null) {
                        UserProfile2 profile = null;
                        // With no user manager the profile stays null, and isVisibleTo is called
                        // with null.
                        UserManager userManager = (UserManager) presenter.getUserManager();
                        if (userManager != null) {
                            profile = userManager.getCurrentUser();
                        }
                        // Keep channels that are always visible, accessible to the user, or part of the zone.
                        ArrayList filtered = new ArrayList<>();
                        for (Object item : channels) {
                            Channel2 channel = (Channel2) item;
                            // For example, zone channels [3, 5] with channels 3 (not visible), 7
                            // (visible) and 9 (not visible) keep 3 and 7 and drop 9.
                            if (channel.isVisibleTo(profile)
                                    || zoneChannelIds.contains(Integer.valueOf(channel.getChannelId()))) {
                                filtered.add(item);
                            }
                        }
                        channels = filtered;
                    }
                    return channels;
                }
            case 3:
                {
                    CommunicationPresetServiceImpl service = (CommunicationPresetServiceImpl) target;
                    PresetType type = (PresetType) argument;
                    UserProfile2 profile = (UserProfile2) obj;
                    // The predicate for the preset type is looked up and applied to the profile on
                    // each apply call.
                    return (Boolean) service.getUserPredicate(type).invoke(profile);
                }
            case 4:
                {
                    FloorPlanLoader loader = (FloorPlanLoader) target;
                    String fileName = (String) argument;
                    InputStream inputStream = (InputStream) obj;
                    // Writes the stream's contents into the loader's store under the held file
                    // name.
                    return loader.store.writeStream(inputStream, fileName);
                }
            default:
                // The target is the time unit, the argument is the state, and the stream value is
                // the Long passed to timerFor.
                return State.timerFor((TimeUnit) target, (State) argument, (Long) obj);
        }
    }
}
