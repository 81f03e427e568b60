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
