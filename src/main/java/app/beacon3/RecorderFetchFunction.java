/*
 * Supplies RxJava mapping functions that turn a stream value into a server request, with the kind
 * fixed by the constructor used. Kind 0 deletes a beacon using the incoming id, the captured id
 * and the limit. Kind 1 reads the last call date from an id map and writes it to the shared
 * ObjectRef so the caller can see it. It then builds the query for a recorder item request. A
 * missing API client gives an error Observable in both branches.
 */
package app.beacon3;

import app.history2.HistoryItemsRepository;
import app.recorder.RecorderApi;

import io.reactivex.Observable;

import kotlin.Pair;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

import io.reactivex.functions.Function;

import uu.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class RecorderFetchFunction implements Function {

  public final int limit;

  public final int kind;
  public final Object owner;
  /**
   * Holds a String id for kind 0 and an ObjectRef for kind 1; apply writes into the ObjectRef.
   */
  public final Serializable extra;

  public RecorderFetchFunction(BeaconRepositoryImpl owner, String extra, int limit) {
    this.kind = 0;
    this.owner = owner;
    this.extra = extra;
    this.limit = limit;
  }

  public RecorderFetchFunction(HistoryItemsRepository owner, int limit, ObjectRef extra) {
    this.kind = 1;
    this.owner = owner;
    this.limit = limit;
    this.extra = extra;
  }

  @Override
  public final Object apply(Object response) {
    Object observable;
    Object observable2;
    Date date = null;
    switch (kind) {
      case 0: {
        BeaconRepositoryImpl owner = (BeaconRepositoryImpl) this.owner;
        String extra = (String) this.extra;
        int limit = this.limit;
        String it = (String) response;
        Intrinsics.f(owner, "this$0");
        Intrinsics.f(extra, "$id");
        Intrinsics.f(it, "it");
        BeaconApi api = owner.apiClient;
        // A null apiClient yields an error Observable here, as the history branch does.
        if (api == null) {
          observable = Observable.error(new Exception("Unable to deleteBeacon. BeaconApi == null"));
        } else {
          observable = api.deleteBeacon(it, extra, limit);
        }
        return observable;
      }
      default: {
        HistoryItemsRepository owner2 = (HistoryItemsRepository) owner;
        int limit2 = limit;
        ObjectRef extra2 = (ObjectRef) extra;
        HashMap idMap = (HashMap) response;
        Date epoch = HistoryItemsRepository.epoch;
        Intrinsics.f(owner2, "this$0");
        Intrinsics.f(extra2, "$callCreatedAt");
        Intrinsics.f(idMap, "idMap");
        RecorderApi recorderApi = owner2.clock;
        if (recorderApi != null) {
          String cache = owner2.cacheKey;
          // A callDate entry must be a Long; when it is missing, the ObjectRef keeps its old value
          // and the date falls back to epoch.
          Long l = (Long) idMap.get("callDate");
          if (l != null) {
            extra2.element = l;
            date = new Date(l.longValue());
          }
          if (date == null) {
            date = HistoryItemsRepository.epoch;
          }
          Pair[] query = new Pair[1];
          // String.valueOf writes a null cacheKey as the text null instead of failing.
          query[0] = new Pair<>("flex_user_id", String.valueOf(cache));
          HashMap hashMap = kotlin.collections.MapsKt.hashMapOf(query);
          // A date equal to epoch adds no time bound, so a map without callDate requests items
          // with no lower limit; otherwise the formatted date becomes the lower bound.
          if (!Intrinsics.b(date, HistoryItemsRepository.epoch)) {
            hashMap.put("time", Intrinsics.k(">=", owner2.dateFormat.format(date)));
          }
          // The limit and server_id values are sent as strings in every request.
          hashMap.put("limit", String.valueOf(limit2));
          hashMap.put("server_id", String.valueOf(owner2.typeId));
          observable2 = recorderApi.requestItems(hashMap);
        } else {
          observable2 = null;
        }
        return observable2 == null ? Observable.error(new Exception("Unable to requestNewItems. RecorderApi == null")) : observable2;
      }
    }
  }
}
