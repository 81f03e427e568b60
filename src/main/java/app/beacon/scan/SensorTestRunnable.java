/*
 * Bundles eight unrelated completion steps into one RxJava Action. run() switches on kind and
 * casts target to the type that branch expects, so a kind paired with the wrong target fails with
 * ClassCastException at the cast. Kind 0 tears down a live beacon scan, and kinds 1 to 4 each
 * forward to calls on their owner. Kind 5 closes a sensor check run and reports its results, kind
 * 6 clears a CompositeDisposable, and the default branch disposes a ListenerObserver's
 * subscription. No state is kept between calls.
 */
package app.beacon.scan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;

import download.EventBus;
import app.connect.LogStopFinally;
import app.beacon.BeaconEditViewModel;
import app.presenters.ListenerObserver;
import app.audio2.SoundControl;
import app.valviro.test.LwpResourceMapper;
import app.valviro.test.SensorCheckPresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import app.valviro.check.SensorTest;
import app.call.events.PtvMCallPresenter;
import app.call.events.UncaughtErrorHandler;
import unnamed.FunctionDispatcher;
import uu.Intrinsics;
import app.errors.IndoorPositionsRepoImpl;
import app.migration2.MigrationCompleteLog;
import app.migration2.MigrationInteractor;

import java.util.ArrayList;
import java.util.TreeMap;

public final class SensorTestRunnable implements Action {
    /**
     * Selects the branch in run(); 0 to 6 have their own cases and every other value falls to the
     * default branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        // Only case 0 reads this flag: it ends false just when the scanner's subscription exists
        // and is not yet disposed, the one case that triggers teardown.
        boolean hasSelectedStep = true;
        switch (kind) {
            case 0:
                ProximityBeaconScanner this$0 = (ProximityBeaconScanner) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                EventBus.post(FinishScanLog.INSTANCE);
                Disposable disposable = this$0.subscription;
                if (disposable != null && !disposable.isDisposed()) {
                    hasSelectedStep = false;
                }
                if (!hasSelectedStep) {
                    // When the subscription is null or already disposed, the proximity manager is
                    // left untouched, so a second run after teardown only posts the log event.
                    Disposable disposable2 = this$0.subscription;
                    if (disposable2 != null) {
                        disposable2.dispose();
                    }
                    this$0.getProximityManager().stopScanning();
                    this$0.getProximityManager().setScanListener(null);
                    this$0.getProximityManager().disconnect();
                    return;
                }
                return;
            case 1:
                BeaconEditViewModel this$02 = (BeaconEditViewModel) target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.stopEditing();
                return;
            case 2:
                IndoorPositionsRepoImpl this$03 = (IndoorPositionsRepoImpl) target;
                IndoorPositionsRepoImpl.Modes modes = IndoorPositionsRepoImpl.Modes;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                this$03.stateCallback.invoke(false);
                return;
            case 3:
                MigrationInteractor this$04 = (MigrationInteractor) target;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                EventBus.publish(MigrationCompleteLog.INSTANCE);
                this$04.finishMigration();
                return;
            case 4:
                PtvMCallPresenter this$05 = (PtvMCallPresenter) target;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                SoundControl soundControl = this$05.getConfigProvider();
                // With no SoundControl from getConfigProvider, nothing is posted.
                if (soundControl != null) {
                    soundControl.postSecondaryEvent(14);
                    return;
                }
                return;
            case 5:
                SensorCheckPresenter this$06 = (SensorCheckPresenter) target;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                // The selected test is stopped before any results are gathered; with no selected
                // step this is skipped.
                if (this$06.selectedStep != null) {
                    SensorTest test = this$06.selectedStep;
                    Intrinsics.checkNotNull(test);
                    test.stop();
                }
                Iterable steps = this$06.steps;
                // Presized to the step collection's size, or 10 when steps is not a Collection.
                ArrayList stepList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(steps, 10));
                for (SensorTest sensorTest : (Iterable<SensorTest>) steps) {
                    stepList.add(sensorTest.getStep());
                }
                Object fragmentNumber = this$06.fragmentNumberSubject.getValue();
                Intrinsics.checkNotNull(fragmentNumber);
                // The subject must already hold a fragment number; it is the index of the first
                // step treated as not run. With five steps and a value of 3, steps at indices 3
                // and 4 get a TestResult with code 400, overwriting any earlier result for them; a
                // value of 5 or more marks nothing.
                int i = ((Number) fragmentNumber).intValue();
                int toIndex = stepList.size();
                // steps from the current one onwards were not run
                if (i < toIndex) {
                    do {
                        int i2 = i;
                        i++;
                        SensorCheckStep sensorCheckStep = (SensorCheckStep) stepList.get(i2);
                        this$06.resultsByStep.put(sensorCheckStep, new TestResult(sensorCheckStep, 400));
                    } while (i < toIndex);
                }
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").create();
                // Ends true only when resultsByStep is non-empty and every result's component3 is
                // -1: the loop stops at the first other value, leaving false, and an empty map
                // never enters the loop.
                boolean isUninitiated = false;
                for (TestResult testResult : this$06.resultsByStep.values()) {
                    if (testResult.component3() == -1) {
                        isUninitiated = true;
                    } else {
                        isUninitiated = false;
                    }
                    if (!isUninitiated) {
                        break;
                    }
                }
                // Only results whose error code is not -1 are kept, ordered by
                // SensorCheckStep.Comparator so the JSON lists steps in that order; steps the
                // comparator treats as equal share one entry, and the later result wins.
                TreeMap errorMap = new TreeMap(new SensorCheckStep.Comparator());
                for (TestResult result : this$06.resultsByStep.values()) {
                    if (result.getErrorCode() != -1) {
                        errorMap.put(result.getStep(), result);
                    }
                }
                String errorsJson = gson.toJson(errorMap);

                // Takes the first value from viewProvider and hands it the flag and JSON through
                // LwpResourceMapper; each error is printed before retryWhen decides on a retry,
                // and subscribe() gets no callbacks.
                this$06.viewProvider.take(1L).flatMap(new LwpResourceMapper(isUninitiated, errorsJson)).doOnError(UncaughtErrorHandler.stackTracePrinter).retryWhen(FunctionDispatcher.mapToMaptoolPosition).subscribe();
                return;
            case 6:
                io.reactivex.disposables.CompositeDisposable $cache = (io.reactivex.disposables.CompositeDisposable) target;
                Intrinsics.checkNotNullParameter($cache, "$cache");
                EventBus.post(LogStopFinally.INSTANCE);
                // clear() disposes every held disposable but, unlike dispose(), leaves the
                // composite able to accept new ones.
                $cache.clear();
                return;
            default:
                ListenerObserver this$07 = (ListenerObserver) target;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                Disposable subscription = this$07.disposer;
                // disposer must be assigned before this runs; a null value ends the branch with an
                // exception instead of disposing.
                if (subscription == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("disposer");
                    throw null;
                }
                subscription.dispose();
                return;
        }
    }

    public SensorTestRunnable(Object self, int i) {
        this.kind = i;
        this.target = self;
    }
}
