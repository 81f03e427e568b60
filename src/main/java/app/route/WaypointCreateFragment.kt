/*
 * A form for naming, describing and coloring the newest waypoint of a route being built on the
 * map. It renders what WaypointCreatePresenter pushes through its states stream as onRouteUpdated,
 * onRouteReset, onPointAdded and onRouteCleared. Before save, add or color changes it writes edits
 * back into the presenter's last point through applyFormToContent. The subscription and first
 * publish happen in onResume, and onViewEvent clears the presenter's subscriptions in onPause. An
 * expanded flag switches between a compact bar and the full set of fields.
 */
package app.route

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.callbacks2.BaseKoinFragment
import app.callbacks2.ClickHandler2
import app.callbacks2.PrimaryClickListener
import app.callbacks2.SecondaryClickListener
import app.dispatch8.TaggedCallback
import download.hide
import download.resetAnimation
import download.show
import download.showImmediately
import app.feature3.FeatureWrapper
import app.functions.ErrorFunction
import app.wire.WireUtils.hideKeyboard
import app.map4.MapFeature
import app.scheduler.AndroidSchedulers
import app.ui.showToastResId
import com.norvivex.flex.legacy.databinding.FragmentWaypointCreateBinding
import com.norvivex.flex.ptt100.R
import java.util.Locale
import unnamed.ActionClickListener
import unnamed.RouterClickListener

class WaypointCreateFragment : BaseKoinFragment(), RouteListener {
  /**
   * Non-null only between onCreateView and onDestroyView; every !! use here assumes that window.
   */
  var binding: FragmentWaypointCreateBinding? = null
  private val mapFeature = FeatureWrapper(MapFeature::class.java)
  /**
   * Window soft-input mode saved in onResume and restored in onPause; null until the first resume.
   */
  private var softInputMode: Int? = null
  /**
   * Within this class only onRouteReset changes it, and only from expanded to collapsed.
   */
  private var expanded = false
  /**
   * Last route received in onRouteUpdated; it decides whether the collapsed hint shows, and stays
   * null until the first update.
   */
  private var content: RouteBuilder? = null

  override fun onRouteReset() {
    val binding = binding!!
    // Resets the picker selection to position NONE, then redraws the list so the change shows.
    binding.colorPicker.colorAdapter.selectedPosition = NONE
    binding.colorPicker.adapter?.notifyDataSetChanged()
    if (expanded) {
      expanded = !expanded
      updateFieldVisibility()
    }
  }

  override fun onPointAdded(resId: Int) {
    context?.showToastResId(resId, 0)
  }

  /**
   * Builds a one-based default label: index 0 gives the resource formatted with 1. Only KIND_NAME
   * and KIND_DESC return text; any other kind throws.
   */
  private fun defaultText(kind: Int, index: Int): String {
    return when (kind) {
      KIND_NAME -> resources.getString(R.string.waypoint_default_name, index + 1)
      KIND_DESC -> resources.getString(R.string.waypoint_default_description, index + 1)
      0 -> throw NullPointerException()
      else -> throw NoWhenBranchMatchedException()
    }
  }

  private fun updateFieldVisibility() {
    if (expanded) {
      binding!!.apply {
        title.show()
        name.show()
        description.show()
        colorPickerHint.show()
        colorPicker.show()
        createWaypointHint.show()
      }
    } else {
      binding!!.apply {
        title.hide()
        name.hide()
        description.hide()
        colorPickerHint.hide()
        colorPicker.hide()
        val t = content
        // Collapsed: the hint hides once the route has a point beyond index 0. It shows without
        // animation for the first point, or before any route has arrived.
        if (t != null && t.lastIndex > 0) {
          createWaypointHint.hide()
        } else {
          createWaypointHint.showImmediately()
        }
      }
    }
    // The icon's activated state mirrors expanded.
    binding!!.expandIcon.isActivated = expanded
    binding!!.layout.invalidate()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
  ): View? {
    binding = FragmentWaypointCreateBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onPause() {
    super.onPause()
    // Restores the mode that onResume overrode.
    softInputMode?.let { activity?.window?.setSoftInputMode(it) }
    // Clears the presenter's subscriptions when leaving, pairing with the binding made in
    // onResume.
    mapFeature.withFeature { it.mapPresenter.waypointPresenter.onViewEvent(this) }
  }

  override fun onResume() {
    super.onResume()
    // Saved before overriding, so onPause can put back the activity's own setting.
    softInputMode = activity?.window?.attributes?.softInputMode
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    // A color change first copies the form into the last point, then overwrites that point's color
    // with the new one and republishes. It does this even with a blank name, where
    // applyFormToContent also emits the name error.
    binding!!.colorPicker.setOnColorChangeListener { color ->
      mapFeature.withFeature {
        val p = it.mapPresenter
        val t = p.waypointPresenter
        applyFormToContent(this, t)
        val points = t.content.points
        val position = points[t.content.lastIndex] as WaypointDetails
        position.color = color
        t.publish()
      }
    }
    binding!!.buttonCancel.setOnClickListener(PrimaryClickListener(this, 14))
    binding!!.buttonOk.setOnClickListener(SecondaryClickListener(this, 14))
    binding!!.buttonAdd.setOnClickListener(ActionClickListener(this, 13))
    binding!!.buttonRemove.setOnClickListener(RouterClickListener(this, 8))
    mapFeature.withFeature {
      val p = it.mapPresenter
      val t = p.waypointPresenter
      // The subscription comes before the publish below. states is a PublishSubject, so a publish
      // made earlier would be missed and the form would stay empty until the next change.
      t.states.compose(t.presenter.bindView(this))
        .observeOn(AndroidSchedulers.mainScheduler())
        .subscribe(TaggedCallback(this, 13), ErrorFunction.handleError)
      t.publish()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val transition = LayoutTransition()
    transition.setDuration(200L)
    transition.enableTransitionType(LayoutTransition.CHANGING)
    // Animates layout size changes over 200 ms when fields are shown or hidden.
    binding!!.layout.layoutTransition = transition
    binding!!.expandIcon.resetAnimation()
    binding!!.expandIcon.setOnClickListener(ClickHandler2(this, 10))
    // Applies the initial collapsed state before any route arrives.
    updateFieldVisibility()
  }

  override fun onRouteUpdated(content: RouteBuilder) {
    // Updates are dropped while not resumed, so neither binding nor content is touched then.
    if (!isResumed) {
      return
    }
    this.content = content
    val waypoint = content.points[content.lastIndex] as WaypointDetails
    val name = waypoint.title
    val description = waypoint.description
    val position = waypoint.location
    // The remove button shows only for the first point. In that case a collapsed form makes the
    // hint INVISIBLE, keeping its space, rather than hidden.
    if (content.lastIndex > 0) {
      binding!!.buttonRemove.hide()
      if (expanded) {
        binding!!.createWaypointHint.show()
      } else {
        binding!!.createWaypointHint.hide()
      }
    } else {
      binding!!.buttonRemove.show()
      if (expanded) {
        binding!!.createWaypointHint.show()
      } else {
        binding!!.createWaypointHint.visibility = View.INVISIBLE
      }
    }
    // generate default values for when
    // the text fields are blank
    val defName = if (name.isBlank()) defaultText(KIND_NAME, content.lastIndex) else name
    // Example: lastIndex 2 with a blank description gives the description resource formatted with
    // 3.
    val defDescription = if (description.isBlank()) defaultText(KIND_DESC, content.lastIndex) else description
    binding!!.name.setText(defName)
    binding!!.description.setText(defDescription)
    // The English locale keeps coordinate formatting the same on every device locale.
    binding!!.title.text = String.format(
      Locale.ENGLISH, getString(R.string.add_waypoint),
      position.latitude, position.longitude,
    )
    // The title color switches between two constants depending on whether isLastLocationValid
    // passes.
    val color = if (content.isLastLocationValid()) COLOR_VALID else COLOR_INVALID
    binding!!.title.setTextColor(color)
  }

  override fun onRouteCleared() {
    val t = activity
    if (t != null) {
      // Hides the keyboard when the route is cleared, but only while attached to an activity.
      hideKeyboard(t, false)
    }
  }

  companion object {
    private const val KIND_NAME = 1
    private const val KIND_DESC = 2
    private const val NONE = 0
    const val initMarker = 0
    private const val COLOR_VALID = -1
    private const val COLOR_INVALID = -65536
    /**
     * Copies the form into the presenter's last point and needs a live binding. A blank name, such
     * as only spaces, emits ShowEmptyNameError, leaves the point unchanged and returns false.
     * Otherwise it writes title, description and the picker's color and returns true, without
     * publishing.
     */
    fun applyFormToContent(t: WaypointCreateFragment, t1: WaypointCreatePresenter): Boolean {
      val title = t.binding!!.name.text.toString()
      val description = t.binding!!.description.text.toString()
      val selectedColor = t.binding!!.colorPicker.getSelectedColor()
      return if (title.isBlank()) {
        t1.states.onNext(ShowEmptyNameError)
        false
      } else {
        val points = t1.content.points
        val position = points[t1.content.lastIndex] as WaypointDetails
        position.title = title
        position.description = description
        position.color = selectedColor
        true
      }
    }
  }
}
