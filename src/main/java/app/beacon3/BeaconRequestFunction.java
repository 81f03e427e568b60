/*
 * Serves as an RxJava mapping function with three branches picked by kind, each receiving an id
 * string or a repository from the stream and returning the next request. Kind 0 sends an update
 * for a captured beacon DTO, and kind 1 adds a location with a captured name under the incoming
 * level id. Other kinds update a captured beacon's level through the incoming repository. The
 * owner, extra and limit fields change meaning per branch, and apply casts them to the types that
 * branch expects.
 */
package app.beacon3;

import app.beacon4.FixedBeaconDto;
import app.beacon4.FixedBeaconRequest;
import app.indoor4.IndoorApi;
import app.indoor4.IndoorRepository;
import app.beacon4.FixedBeaconMappers;

import beacon.model.FixedBeacon;

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocationRequest;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.Response;

import uu.Intrinsics;

public final class BeaconRequestFunction implements Function {

  /**
   * Passed as the last updateBeacon argument in kind 0, used as the location id in kind 1, and
   * passed as the first updateBeaconLevel argument otherwise.
   */
  public final int limit;

  public final int kind;
  public final Object owner;
  public final Object extra;

  public BeaconRequestFunction(BeaconRepositoryImpl owner, FixedBeaconDto extra, int limit) {
    this.kind = 0;
    this.owner = owner;
    this.extra = extra;
    this.limit = limit;
  }

  /**
   * The argument order differs from the other constructor; owner and extra must match the casts of
   * the chosen kind, or apply throws ClassCastException.
   */
  public BeaconRequestFunction(int limit, Object owner, Object extra, int kind) {
    this.kind = kind;
    this.limit = limit;
    this.owner = owner;
    this.extra = extra;
  }

  @Override
  public final Object apply(Object response) {
    Observable<Response<ResponseBody>> response2 = null;
    switch (kind) {
      case 0: {
        BeaconRepositoryImpl owner = (BeaconRepositoryImpl) this.owner;
        FixedBeaconDto extra = (FixedBeaconDto) this.extra;
        int limit = this.limit;
        String id = (String) response;
        Intrinsics.f(owner, "this$0");
        Intrinsics.f(extra, "$beacon");
        Intrinsics.f(id, "it");
        BeaconApi api = owner.apiClient;
        if (api == null) {
          response2 = null;
        } else {
          FixedBeaconRequest body = new FixedBeaconRequest(extra);
          // The id from the stream is sent together with the id held inside the wrapped beacon.
          response2 = api.updateBeacon(id, body, body.getBeacon().getId(), limit);
        }
        return response2;
      }
      case 1: {
        String name = (String) owner;
        int locationId = this.limit;
        IndoorRepository locations = (IndoorRepository) extra;
        String levelId = (String) response;
        Intrinsics.f(name, "$name");
        Intrinsics.f(locations, "this$0");
        Intrinsics.f(levelId, "it");
        // Only the location id and name are filled; every other field is passed as null.
        InLocations.Location config = new InLocations.Location(
            null,
            Integer.valueOf(locationId),
            null,
            null,
            null,
            name,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null);
        IndoorApi api = locations.indoorApi;
        Object addLocationIfNotExists = api == null ? response2 : api.addLocation(levelId, new InLocationRequest(config));
        return addLocationIfNotExists;
      }
      default: {
        int limit = this.limit;
        FixedBeacon owner2 = (FixedBeacon) owner;
        app.indoor.BeaconRepositoryImpl extra2 = (app.indoor.BeaconRepositoryImpl) extra;
        BeaconRepository repository = (BeaconRepository) response;
        Intrinsics.f(owner2, "$beacon");
        Intrinsics.f(extra2, "this$0");
        Intrinsics.f(repository, "it");
        // serverId is invoked on every call, so the DTO carries the value current at that moment.
        Object response3 =
                repository.updateBeaconLevel(
                      limit,
                      FixedBeaconMappers.toDto(owner2, ((Number) extra2.serverId.invoke()).intValue()));
        return response3;
      }
    }
  }
}
