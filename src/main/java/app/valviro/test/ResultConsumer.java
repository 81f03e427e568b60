/*
 * Drives SensorCheckPresenter from one of two streams, chosen by kind at construction. Kind 0
 * takes fragment numbers and shows them on the attached activity. Any other kind takes SensorTest
 * steps and publishes them.
 */
package app.valviro.test;

import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;

import app.valviro.check.SensorTest;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.valviro.sensor.SensorCheckView;

public final class ResultConsumer implements Consumer {
  public final int kind;
  public final SensorCheckPresenter owner;

  @Override // functions.Consumer
  public final void accept(Object obj) {
    SensorCheckPresenter sensorCheckPresenter;
    switch (kind) {
      case 0:
        sensorCheckPresenter = owner;
        Integer fragmentNum = (Integer) obj;
        Intrinsics.checkNotNullParameter(sensorCheckPresenter, "this$0");
        SensorCheckPresenter.ViewState viewState = sensorCheckPresenter.viewState;
        Intrinsics.checkNotNullExpressionValue(fragmentNum, "it");
        // Stored even when no activity view is attached; showFragment is called only when one is.
        viewState.fragmentNum = fragmentNum;
        SensorCheckView activityView = sensorCheckPresenter.viewState.activityView;
        if (activityView != null) {
          ((SensorCheckActivity) activityView).showFragment(fragmentNum);
          return;
        }
        return;
      default:
        sensorCheckPresenter = owner;
        SensorTest step = (SensorTest) obj;
        Intrinsics.checkNotNullParameter(sensorCheckPresenter, "this$0");
        // The step goes out first, then a TestResult for it with an empty string.
        sensorCheckPresenter.stepSubject.onNext(step);
        sensorCheckPresenter.resultSubject.onNext(new TestResult(step.getStep(), ""));
        SensorTest test = sensorCheckPresenter.selectedStep;
        // The previous step is stopped before it is replaced. If the same step object arrives
        // again, it is stopped and then kept as the selected step.
        if (test != null) {
          test.stop();
        }
        sensorCheckPresenter.selectedStep = step;
        return;
    }
  }

  public ResultConsumer(SensorCheckPresenter sensorCheckPresenter, int i) {
    kind = i;
    owner = sensorCheckPresenter;
  }
}
