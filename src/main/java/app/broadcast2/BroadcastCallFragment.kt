/*
 * Hosts the broadcast call screen: it inflates the view binding, gets a view model keyed by the
 * user id list from its arguments, and shows that model's call-started and error streams in the
 * UI. The PTT and listeners buttons start disabled and follow each callStarted emission from then
 * on. Cancelling logs, dispatches StopCallAction through the feature wrapper, clears the view
 * model and then finishes the activity through finishCall. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package app.broadcast2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.BaseKoinFragment
import app.userlist2.UserListPopup
import com.norvivex.flex.legacy.databinding.FragmentBroadcastCallBinding
import com.norvivex.flex.ptt100.R
import download.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BroadcastCallFragment : BaseKoinFragment() {

  /**
   * Non-null only between onCreateView and onDestroyView; every !! access here depends on being
   * called inside that window.
   */
  private var binding: FragmentBroadcastCallBinding? = null

  /**
   * The argument list goes to the view model's constructor; a missing key yields null, which the
   * model reports through errorMessageId.
   */
  private val viewModel: BroadcastCallViewModel by viewModel {
    parametersOf(arguments?.getIntegerArrayList("args_broadcast_call_to_user_ids"))
  }

  private var userListPopup: UserListPopup? = null


  fun finishCall() {
    EventBus.log(FinishMessage)
    userListPopup?.clear()
    activity?.finish()
  }

  fun cancelCall() {
    EventBus.log(CancelCallMessage)
    EventBus.log(CancelCallLog)
    viewModel.broadcastFeatureHelper.dispatch(StopCallAction)

    // Stop the call before the view model is cleared
    viewModel.onCleared()
    finishCall()
  }

  fun showError(errorMessageId: Int) {
    EventBus.log(ShowErrorMessage(this, errorMessageId))
  }

  /**
   * Runs for every callStarted emission, so a false value disables both buttons again.
   */
  fun onBroadcastStarted(started: Boolean) {
    binding!!.apply {
      pttButton.isEnabled = started
      connectedListenersButton.isEnabled = started
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    EventBus.log { "onCreateView" }
    binding = FragmentBroadcastCallBinding.inflate(
      inflater,
      container,
      false
    )
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    EventBus.log { "onViewCreated" }
    super.onViewCreated(view, savedInstanceState)
    viewModel.errorMessageId.observe(viewLifecycleOwner, ::showError)

    binding!!.apply {
      pttButton.isEnabled = false
      connectedListenersButton.isEnabled = false

      pttText.setText(R.string.broadcast_call_starting)

      viewModel.callStarted.observe(viewLifecycleOwner, ::onBroadcastStarted)
      // once started: "Push to talk", the PTT button's touch handler and the listeners button (BindingObserver kind 3)
      viewModel.callStarted.observe(viewLifecycleOwner, app.callbacks2.BindingObserver(this@BroadcastCallFragment, 3))

      cancelButton.setOnClickListener { cancelCall() }
    }
  }

  private object FinishMessage : () -> String {
    override fun invoke(): String {
      return "finish"
    }
  }

  private object CancelCallMessage : () -> String {
    override fun invoke(): String {
      return "onCancelCall"
    }
  }

  companion object {
    val TAG: String = BroadcastCallFragment::class.java.name
  }
}
