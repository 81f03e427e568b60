/*
 * Serves the fragment as both an RxJava predicate and a consumer. test ignores the value and
 * passes items only while the fragment has a location source. accept shows the item as a string
 * resource in a long toast, cancelling the previous toast first so messages replace each other
 * instead of queueing.
 */
package app.map7;

import android.content.Context;
import android.widget.Toast;

public final class ToastObserver implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
  public final MapFragment owner;

  @Override
  public final boolean test(Object value) {
    Integer it = (Integer) value;
    int i = MapFragment.DEFAULT_VALUE;
    MapFragment fragment = owner;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    return fragment.locationSource != null;
  }

  @Override
  public final void accept(Object value) {
    MapFragment mapFragment = owner;
    Integer stringRes = (Integer) value;
    int i = MapFragment.DEFAULT_VALUE;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapFragment, "this$0");
    Toast toast = mapFragment.toast;
    if (toast != null) {
      toast.cancel();
    }
    Context context = mapFragment.getContext();
    // Without a context the old toast is still cancelled, but the field keeps pointing at it and
    // nothing new is shown.
    if (context != null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stringRes, "stringRes");
      // A duration of 1 is Toast.LENGTH_LONG.
      Toast newToast = Toast.makeText(context, stringRes.intValue(), 1);
      mapFragment.toast = newToast;
      if (newToast != null) {
        newToast.show();
      }
    }
  }

  public ToastObserver(MapFragment fragment) {
    owner = fragment;
  }
}
