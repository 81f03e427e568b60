/*
 * Keeps pending dialogs on a stack whose top is the dialog to show, and signals changes through a
 * subject that the bound view observes on the main thread. Dialogs are matched as DialogContainer
 * values built from tag and class, so a fresh container finds a stored one as far as its equality
 * allows. bindView clears the earlier subscription and subscribes again; because the subject
 * replays its latest value, a newly bound view gets the current state at once.
 */
package dialogs

import logging.Logger2
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.actions.DelayedActionTask
import app.callbacks3.SwitchingCallback
import app.speech2.TaskDispatcher
import app.menu.RxPresenter
import app.navigation.FragmentLauncher
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import com.norvivex.flex.features.emergency.view.EmergencyRedFragment
import com.norvivex.flex.features.emergency.view.EmergencyRedFragmentVideo
import dialog.DialogContainer
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.Stack

class DialogManager : RxPresenter(), DialogController {
  val dialogStack = Stack<DialogContainer>()
  private val stateSubject = BehaviorSubject.createDefault(Unit)

  override fun hasDialogs(): Boolean {
    return dialogStack.isNotEmpty()
  }

  override fun hideTopDialog() {
    Logger2.d("hideTopDialog stask.size=${dialogStack.size}")
    if (hasDialogs()) {
      // Only marks the top as not shown; it stays on the stack and no change is signalled.
      dialogStack.peek().shown = false
    }
  }

  override fun removeAll() {
    Logger2.d("removeAll stack.size=${dialogStack.size}")
    dialogStack.clear()
    stateSubject.onNext(Unit)
  }

  override fun containsDialog(dialog: Class<out Fragment>, tag: String): Boolean {
    val dialogContainer = DialogContainer(tag, dialog)
    return dialogStack.contains(dialogContainer)
  }

  override fun removeDialog(dialog: Class<out Fragment>, tag: String) {
    val dialogContainer = DialogContainer(tag, dialog)
    dialogStack.remove(dialogContainer)
    Logger2.d("removeDialog ${dialog.simpleName} stack.size=${dialogStack.size}")
    stateSubject.onNext(Unit)
  }

  override fun bindView(view: FragmentLauncher) {
    val dialogViewRef = WeakReference(view)
    Logger2.d("bindView view=${view.javaClass.simpleName} stack.size=${dialogStack.size}")
    (disposer as? CompositeDisposable)?.clear()
    disposer = stateSubject
      .observeOn(AndroidSchedulers.mainThread())
      .compose(super.bindToView(view))
      .doOnDispose(DelayedActionTask(dialogViewRef, 8))
      .subscribe(TaskDispatcher(this, dialogViewRef, 9))
  }

  override fun addDialog(dialog: Class<out Fragment>, tag: String, bundle: Bundle?): Boolean {
    val dialogContainer = DialogContainer(tag, dialog, bundle)

    Logger2.d("addDialog ${dialog.simpleName} exist=${dialogStack.contains(dialogContainer)} stack.size=${dialogStack.size}")
    // A duplicate is refused with false and no state signal.
    return if (dialogStack.contains(dialogContainer)) {
      false
    } else {
      if (hasDialogs()) {
        // Looks for a dialog of any class in DIALOG_CLASSES anywhere in the stack, not only at the
        // top.
        val additionDialogClass = DIALOG_CLASSES.find {
          val res = dialogStack.find { dialog -> dialog.dialogFragmentClass == it }
          res != null
        }

        // If one is found, the new dialog slips in just under the current top, so the top stays
        // shown; e.g. stack [X, Y] with Y on top becomes [X, New, Y].
        if (additionDialogClass != null) {
          val top = dialogStack.pop()
          dialogStack.push(dialogContainer)
          dialogStack.push(top)
        } else {
          hideTopDialog()
          dialogStack.push(dialogContainer)
        }
      } else {
        // With an empty stack hideTopDialog does nothing, and the new dialog simply becomes the
        // top.
        hideTopDialog()
        dialogStack.push(dialogContainer)
      }
      stateSubject.onNext(Unit)
      true
    }
  }

  companion object {
    private val DIALOG_CLASSES = arrayOf(
      EmergencyDialog::class.java,
      EmergencyRedFragment::class.java,
      EmergencyRedFragmentVideo::class.java,
    )
  }
}
