/*
 * Acts as an RxJava mapping function whose behavior is chosen by kind, using the captured string
 * as either a beacon id or a file name. Kind 0 turns a full beacon listing into a single-beacon
 * Observable, and kind 1 asks the incoming repository for that beacon. Every other kind posts a
 * download error log event and returns a Pair of the file name and false, so the stream continues
 * with a value instead of failing.
 */
package app.beacon3;

import app.beacon4.FixedBeaconDto;
import app.beacon4.GetAllBeaconsResponse;
import app.indoor2.DownloadErrorLog;

import download.EventBus;

import io.reactivex.Observable;

import kotlin.Pair;

import java.util.List;

import io.reactivex.functions.Function;

import uu.Intrinsics;

public final class BeaconLookupFunction implements Function {

  public final int kind;
  public final String beaconId;

  public BeaconLookupFunction(String beaconId, int kind) {
    this.kind = kind;
    this.beaconId = beaconId;
  }

  @Override
  public final Object apply(Object response) {
    switch (kind) {
      case 0: {
        String beaconId = this.beaconId;
        GetAllBeaconsResponse it = (GetAllBeaconsResponse) response;
        Intrinsics.f(beaconId, "$id");
        Intrinsics.f(it, "it");
        List<FixedBeaconDto> beacons = it.getBeacons();
        // Only the first listed beacon is taken; a null list and an empty list both lead to the
        // not-found error.
        FixedBeaconDto fixedBeacon = beacons == null ? null : kotlin.collections.CollectionsKt.firstOrNull(beacons);
        return fixedBeacon == null
            ? Observable.error(new Exception("Beacon with id=`" + beaconId + "` not found"))
            : Observable.just(fixedBeacon);
      }
      case 1: {
        String beaconId = this.beaconId;
        BeaconRepository repository = (BeaconRepository) response;
        Intrinsics.f(beaconId, "$id");
        Intrinsics.f(repository, "it");
        return repository.getBeacon(beaconId);
      }
      default: {
        String filename = this.beaconId;
        Throwable error = (Throwable) response;
        Intrinsics.f(filename, "$filename");
        Intrinsics.f(error, "it");
        EventBus.post(new DownloadErrorLog(filename, error));
        Boolean downloaded = Boolean.FALSE;
        return new Pair<>(filename, downloaded);
      }
    }
  }
}
