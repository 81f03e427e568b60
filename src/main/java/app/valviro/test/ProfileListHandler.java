/*
 * Serves SensorCheckPresenter both as a filter on Boolean values and as a consumer of step lists.
 * test lets a value through only when it is true and the presenter is not yet initialized. accept
 * replaces presenter.steps with the list ordered by StepComparator.
 */
package app.valviro.test;

import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileListHandler implements Predicate, Consumer {
	public final SensorCheckPresenter owner;

  @Override // functions.Consumer
  public final void accept(Object obj) {
		SensorCheckPresenter presenter = owner;
    List list = (List) obj;
    Intrinsics.checkNotNullParameter(presenter, "this$0");
    Intrinsics.checkNotNullExpressionValue(list, "it");
    // sortedWith returns a new list, so the incoming list is left in its original order.
    presenter.steps = CollectionsKt.sortedWith(list, new StepComparator());
	}

  @Override // functions.Predicate
  public final boolean test(Object obj) {
		SensorCheckPresenter presenter = owner;
    Boolean it = (Boolean) obj;
    Intrinsics.checkNotNullParameter(presenter, "this$0");
    Intrinsics.checkNotNullParameter(it, "it");
    // A false value never passes; a true value passes only while initialized is false.
    return !presenter.initialized && it.booleanValue();
	}

	public ProfileListHandler(SensorCheckPresenter sensorCheckPresenter) {
		owner = sensorCheckPresenter;
	}
}
