/*
 * Holds drawer selection state: a DrawerActionAdapter, subjects for the enabled flag and the
 * chosen item, and the selected ActionItem. On construction it subscribes to feature changes and
 * to changes of the adapter's selected position. Both subscriptions live in one
 * CompositeDisposable until onCleared. Lifecycle calls are forwarded to a LifecycleHost.
 */
package app.drawer

import androidx.lifecycle.ViewModel
import app.connect.AppComponentHolder
import app.callbacks4.DispatchCallback
import app.callbacks4.SwitchFunction
import app.feature3.ActionItem
import app.features3.FeatureManager
import app.menu.Lifecycle
import app.menu.LifecycleHost
import app.rx.addDisposable
import download.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import unnamed.SwitchDispatcher

class SelectionViewModel : ViewModel(), Lifecycle {
  var selectedItem: ActionItem? = null

  private val disposables = CompositeDisposable()
  private val lifecycle = LifecycleHost()

  val selection: DrawerActionAdapter = DrawerActionAdapter()
  val selectionEnabled: PublishSubject<Boolean> = PublishSubject.create()
  val selectedItemSubject: PublishSubject<ActionItem> = PublishSubject.create()

  init {
    // AppComponentHolder.instance must be set before construction. If it or the FeatureManager
    // component is null, the !! throws and the ViewModel is never built.
    disposables.addDisposable(
      AppComponentHolder.instance!!
        .getComponent(FeatureManager::class.java)
        ?.observeFeatureChanges()
        ?.subscribeOn(Schedulers.io())
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe(SwitchDispatcher(this, 4))!!)

    // distinctUntilChanged drops repeated positions, so the same index emitted twice reaches
    // DispatchCallback once.
    disposables.addDisposable(
      selection.selectedPositionSubject.distinctUntilChanged()
        .filter(SwitchFunction.HANDLER_16)
        .subscribeOn(Schedulers.io())
        .subscribe(DispatchCallback(this, 3)))
  }

  /**
   * stop() runs before dispose(), which ends both init subscriptions.
   */
  override fun onCleared() {
    stop()
    disposables.dispose()
  }

  /**
   * Clears the selected position and the selected item.
   */
  fun resetSelection() {
    val selection = this.selection
    EventBus.log(ClearSelectedItemLog(selection))
    // -1 marks "no position selected".
    selection.setSelectedPosition(-1)
    selection.clearActions()
    selectedItem = null
  }

  override fun init() {
    lifecycle.init()
  }

  override fun stop() {
    lifecycle.stop()
  }
}
