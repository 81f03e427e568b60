package app.call.flow

import app.calls2.EmergencyCallPresenter
import app.dialog.IndoorFragment
import app.functions.UserDeepFragment
import app.listing.IndoorTrainPresenter
import app.listing.TrainFragment
import app.map6.MapFragment
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import download.EventBus
import app.feature3.CallType
import features.indoor.view.FragmentNavigator
import io.reactivex.functions.Consumer

/**
 * One consumer for several owners, chosen by kind: 2 shows the indoor fragment of the emitted
 * type, 3 advances the route one step per tick, 6 keeps the emitted level id, 10 turns the map
 * compass to the camera bearing, 18 marks the call as stopping while an emergency call runs and
 * 25 keeps the emitted call type as the user list filter.
 */
class ActionDispatcher(private val target: Any, private val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            2 -> {
                val fragment = target as IndoorFragment
                val type = value as FragmentNavigator.IndoorFragmentType
                // The child is added to the parent manager under the type's name, which is how
                // onDetach finds it again.
                val manager = fragment.parentFragmentManager
                val child = manager.findFragmentByTag(type.name) ?: when (type) {
                    FragmentNavigator.IndoorFragmentType.INDOOR_USER_FRAGMENT -> UserDeepFragment()
                    FragmentNavigator.IndoorFragmentType.INDOOR_TRAIN_FRAGMENT -> TrainFragment()
                }
                manager.beginTransaction()
                    .replace(R.id.indoor_content_holder, child, type.name)
                    .commit()
            }
            3 -> (target as UserDeepFragment).advanceRouteStep(false)
            6 -> (target as IndoorTrainPresenter).currentLevelId.set(value as Int)
            18 -> {
                val emergency = value as Boolean
                EventBus.debug { "init emergency=$emergency" }
                (target as EmergencyCallPresenter).interactor.isStopping = emergency
            }
            25 -> if (value is CallType) {
                (target as UserListViewModel).getUsersPresenter().filterMode = value
            }
            10 -> applyCompassRotation((value as Number).toFloat())
        }
    }

    /**
     * Kind 10 only: the map compass arrow is turned to the given rotation in degrees.
     */
    fun applyCompassRotation(rotation: Float) {
        val binding = (target as MapFragment).binding ?: return
        binding.compassView.compassArrowMap.rotation = rotation
        binding.compassButton.rotation = rotation
    }
}
