package app.valviro.test

import app.feature3.FeatureHandle
import app.gateway2.AppComponent
import app.koin.KoinHolder
import org.koin.core.parameter.parametersOf
import app.valviro.check.SensorTest
import app.valviro.sensor.SensorCheckView
import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity
import app.features2.SensorTestFragment
import app.menu.RxPresenter
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import download.EventBus
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import java.util.TreeMap
import app.beacon.scan.SensorTestRunnable
import app.callbacks3.SwitchingCallback
import app.callbacks7.CallbackDispatcher
import app.dispatch8.TaggedCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ptt3.DeferredAction
import unnamed.SwitchDispatcher2
import valviro.LwpTestFactory

class SensorCheckPresenter(val viewProvider: Observable<AppComponent>) : RxPresenter(),
    KoinHolder {
  @JvmField
  val checker = lazy { getKoin().get<FeatureHandle<SensorCheckView>> { parametersOf(SensorCheckView::class.java) } }
  // states
  private var initialized = false
  var viewState = ViewState()
  @JvmField
  val resultSubject = BehaviorSubject.create<TestResult>()
  val stepSubject = BehaviorSubject.create<SensorTest>()
  val fragmentIndexSubject = BehaviorSubject.createDefault(0)
  var fragmentNumberSubject = BehaviorSubject.createDefault(0)
  var checkingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
  /**
   * Relies on the subject always holding a value, which the default false gives; a replacement
   * subject without a value makes this throw.
   */
  val isChecking: Boolean
    get() = checkingSubject.value!!
  /**
   * Keys are ordered by SensorCheckStep.Comparator, so two steps it ranks equal share a single
   * entry and the later result overwrites the earlier.
   */
  @JvmField
  val resultsByStep = TreeMap<SensorCheckStep, TestResult>(SensorCheckStep.Comparator())

  @Volatile
  @JvmField
  var selectedStep: SensorTest? = null
  var steps = listOf<SensorTest>()

  // life cycle
  val activityAttachedSubject = BehaviorSubject.create<Boolean>()

  init {
    // A run starts on the first attached screen: its tests come from the lone-worker properties
    // in step order, each runs while the fragment number points at it, and past the last one the
    // results screen shows. Whenever the run ends, its results go to the gateway and the next
    // attached screen starts a new run.
    val profiles = ProfileListHandler(this)
    activityAttachedSubject.filter(profiles)
        .doOnNext {
          initialized = true
          resultsByStep.clear()
          fragmentNumberSubject.onNext(0)
          fragmentIndexSubject.onNext(0)
        }
        .switchMap {
          (SwitchDispatcher2(this, 19).apply(LwpTestFactory()) as Observable<List<SensorTest>>).take(1)
              .observeOn(AndroidSchedulers.mainThread())
              .doOnNext(profiles)
              .switchMap(SwitchingCallback(this, 21) as Function<List<SensorTest>, Observable<SensorTest>>)
              .doOnComplete(DeferredAction(this, 7))
              .doFinally {
                SensorTestRunnable(this, 5).run()
                initialized = false
              }
        }
        .takeUntil(lifecycleSubject)
        .subscribe(ResultConsumer(this, 1), { it.printStackTrace() })
    // An attached screen shows the current fragment.
    activityAttachedSubject.switchMap { if (it) fragmentIndexSubject else Observable.empty() }
        .subscribe(ResultConsumer(this, 0), { it.printStackTrace() })
    stepSubject.subscribe(SwitchingCallback(this, 12), { it.printStackTrace() })
    // A step's test starts once the step is published, so even a result it gives at once
    // follows the step's empty one.
    stepSubject.observeOn(AndroidSchedulers.mainThread()).switchMap { it.execute() }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(CallbackDispatcher(this, 16))
        .subscribe(TaggedCallback(this, 21), { it.printStackTrace() })
    resultSubject.observeOn(AndroidSchedulers.mainThread()).subscribe({
      viewState.testResult = it
      viewState.fragmentView?.showResult(it)
    }, { it.printStackTrace() })
  }

  /**
   * On any view event the fragment view is dropped and checking is reset to false; only an
   * activity view marks the activity as detached.
   */
  override fun onViewEvent(view: Any) {
    viewState.fragmentView = null
    super.onViewEvent(view)
    checkingSubject.onNext(false)
    if (view is SensorCheckActivity) {
      activityAttachedSubject.onNext(false)
    }
  }

  inner class ViewState {
    var activityView: SensorCheckActivity? = null
    var fragmentView: SensorTestFragment? = null
    var fragmentNum: Int = 0
    var testResult: TestResult? = null
    var step: SensorTest? = null

    override fun toString(): String {
      return "SensorCheckViewState(activityView=${activityView?.hashCode()}, fragmentView=${fragmentView?.hashCode()}, fragmentNum=$fragmentNum, testResult?.step=${testResult?.step})"
    }
  }
}
