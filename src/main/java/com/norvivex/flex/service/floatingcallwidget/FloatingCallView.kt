/*
 * Draws a draggable overlay with an emergency button and a PTT button. The call type, PTT state,
 * emergency flag and each button's corner style are kept in fields. Every setter rebuilds the
 * affected background from all of them through buildPttBackground or buildEmergencyBackground, so
 * a change to one never loses the others. The PTT icon shows the call type, and only when the call
 * type is NONE does it show the PTT state instead. Corner style is 1 for a button shown alone, and
 * 2 for emergency and 3 for PTT when both are shown.
 */
package com.norvivex.flex.service.floatingcallwidget

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import app.emergency.call.CallButtonBackground
import app.emergency.call.FloatingCallTouchListener
import app.ui.setDrawableColor
import com.norvivex.flex.ptt100.R
import imageutils.setImage

import extensions.hide
import extensions.isDisplayed
import extensions.isHidden
import extensions.show

class FloatingCallView : FrameLayout {

  /**
   * Property initializers run before this body. The touch listener therefore gets layout params
   * placed at the initial position 100,100.
   */
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    View.inflate(getContext(), R.layout.floating_call_view, this)

    // The non-null assertion throws if the inflated layout lacks either id.
    viewEmergency = findViewById<ImageView>(R.id.imageView_floatingCallWidget_emergency)!!
    viewPtt = findViewById<ImageView>(R.id.imageView_floatingCallWidget_ptt)!!

    setOnTouchListener(
      FloatingCallTouchListener(
        defaultParams,
        this
      )
    )
  }

  enum class CallType {
    NONE,
    BROADCAST,
    INDIVIDUAL,
    FDX,
    MPTV,
    PTV,
    VIDEO,
    EMERGENCY
  }

  enum class PttState {
    ON,
    OFF,
    BLOCKED,
    DISABLED,
  }

  val viewEmergency  :ImageView
  val viewPtt  :ImageView
  /**
   * Read only when defaultParams is built, so a later change affects only params built afterwards.
   */
  var position = Pair<Int, Int>(100, 100)
  private var emergencyActive  = false
  var onEmergencyTapped: (() -> Unit)? = null
  var onCallTapped: (() -> Unit)? = null
  var onMoving: ((WindowManager.LayoutParams) -> Unit)? = null
  private var callType = CallType.NONE
  private var pttState = PttState.OFF
  private var emergencyCorner = 1
  private var pttCorner = 1

  /**
   * The background is rebuilt first because layerStyle depends on the call type. For NONE, the PTT
   * state is applied again so its icon replaces the one just set.
   */
  fun setCallType(type: CallType) {
    callType = type
    val icon = when (callType) {
      CallType.NONE -> R.drawable.ic_ptt_widget
      CallType.BROADCAST -> R.drawable.ic_broadcast_active
      CallType.INDIVIDUAL -> R.drawable.ic_individual_call_widget
      CallType.FDX -> R.drawable.ic_fullduplex_call_widget
      CallType.MPTV -> R.drawable.ic_mptv_call_widget
      CallType.PTV -> R.drawable.ic_ptv_call_widget
      CallType.VIDEO -> R.drawable.ic_video_call_widget
      CallType.EMERGENCY -> R.drawable.ic_emergency_call_widget
    }
    viewPtt.background = buildPttBackground(callType, pttState, pttCorner)
    viewPtt.setImage(icon)
    if (callType == CallType.NONE) setPttState(pttState)
  }

  /**
   * The background always follows the new state. The icon changes only while no call type is
   * shown, so during a call the call icon stays.
   */
  private fun setPttState(state: PttState) {
    pttState = state
    val icon = when (pttState) {
      PttState.ON -> R.drawable.ic_ptt_active_widget
      PttState.OFF -> R.drawable.ic_ptt_widget
      PttState.BLOCKED -> R.drawable.ic_ptt_busy_widget
      PttState.DISABLED -> R.drawable.ic_ptt_disabled_widget
    }
    viewPtt.background = buildPttBackground(callType, pttState, pttCorner)
    if (callType == CallType.NONE) {
      viewPtt.setImage(icon)
    }
  }

  fun showPttOn() {
    setPttState(PttState.ON)
  }

  fun showPttOff() {
    setPttState(PttState.OFF)
  }

  fun showPttBlocked() {
    setPttState(PttState.BLOCKED)
  }

  /** An inactive widget shows its PTT button disabled; an active one shows it off. */
  fun setActive(active: Boolean) {
    setPttState(if (active) PttState.OFF else PttState.DISABLED)
  }

  /**
   * This returns at once if the button is already in the requested state, leaving both backgrounds
   * untouched.
   */
  fun setEmergencyVisible(visible: Boolean) {
    if (visible) {
      if (!viewEmergency.isHidden()) return
      viewEmergency.show()
      if (viewPtt.isDisplayed()) {
        // both buttons are shown, so their adjoining corners change
        emergencyCorner = 2
        viewEmergency.background = buildEmergencyBackground(emergencyActive, emergencyCorner)
        pttCorner = 3
        viewPtt.background = buildPttBackground(callType, pttState, pttCorner)
      } else {
        emergencyCorner = 1
        viewEmergency.background = buildEmergencyBackground(emergencyActive, emergencyCorner)
      }
    } else {
      if (!viewEmergency.isDisplayed()) return
      viewEmergency.hide()
      // the ptt button stands alone again
      if (viewPtt.isDisplayed()) {
        pttCorner = 1
        viewPtt.background = buildPttBackground(callType, pttState, pttCorner)
      }
    }
  }

  fun setPttVisible(visible: Boolean) {
    if (visible) {
      if (!viewPtt.isHidden()) return
      viewPtt.show()
      if (viewEmergency.isDisplayed()) {
        // both buttons are shown, so their adjoining corners change
        emergencyCorner = 2
        viewEmergency.background = buildEmergencyBackground(emergencyActive, emergencyCorner)
        pttCorner = 3
        viewPtt.background = buildPttBackground(callType, pttState, pttCorner)
      } else {
        pttCorner = 1
        viewPtt.background = buildPttBackground(callType, pttState, pttCorner)
      }
    } else {
      // After the PTT button is hidden, the emergency background is rebuilt. It uses style 1 if
      // that button is displayed and its previous corner style otherwise.
      if (!viewPtt.isDisplayed()) return
      viewPtt.hide()
      // the emergency button stands alone again
      if (viewEmergency.isDisplayed()) {
        emergencyCorner = 1
      }
      viewEmergency.background = buildEmergencyBackground(emergencyActive, emergencyCorner)
    }
  }

  fun setEmergencyActive(active: Boolean) {
    emergencyActive = active
    val icon = if (active) R.drawable.ic_active_emergency_call_widget else R.drawable.ic_emergency_call_widget
    viewEmergency.background = buildEmergencyBackground(emergencyActive, emergencyCorner)
    viewEmergency.setImage(icon)
  }

  /**
   * Only the current background drawable is recoloured. The next rebuild by any setter replaces
   * that colour.
   */
  fun setCallPttState(lowAlpha: Boolean) {
    val color = if (lowAlpha) R.color.green_7 else R.color.green_5
    viewPtt.background.setDrawableColor(viewPtt.context, color)
  }

  /**
   * Builds a new object on each read. Android O and later require TYPE_APPLICATION_OVERLAY for
   * overlays; older versions use TYPE_PHONE. With FLAG_NOT_FOCUSABLE, key input goes to the window
   * below. Gravity START|TOP makes x and y offsets from the top-left corner.
   */
  val defaultParams: WindowManager.LayoutParams
    get() = WindowManager.LayoutParams(
      WindowManager.LayoutParams.WRAP_CONTENT,
      WindowManager.LayoutParams.WRAP_CONTENT,
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
      else WindowManager.LayoutParams.TYPE_PHONE,
      WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
      PixelFormat.TRANSLUCENT
    ).apply {
      gravity = Gravity.START or Gravity.TOP
      x = position.first
      y = position.second
    }

  /**
   * Returns absolute screen coordinates, which are not the same as the window-relative x and y.
   */
  fun getViewPosition(): Pair<Int, Int> {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Pair(location[0], location[1])
  }

  fun buildEmergencyBackground(active: Boolean, cornerStyle: Int) : LayerDrawable {
    return CallButtonBackground().apply {
      colorStart = viewEmergency.resources.getColor(if(active) R.color.red_2 else R.color.gray_1)
      this.cornerStyle = cornerStyle
    }.buildDrawable()
  }

  /**
   * Example: EMERGENCY with BLOCKED gives layerStyle 2, a red_3 icon and a red_2 background. NONE
   * with ON gives layerStyle 1, a green_5 icon and a green_3 background.
   */
  fun buildPttBackground(callType: CallType, pttState: PttState, cornerStyle: Int) : LayerDrawable {
    var layerStyle = 2
    var iconColor = R.color.green_5
    if (callType == CallType.NONE) {
      layerStyle = 1
    } else if (callType == CallType.EMERGENCY) {
      iconColor = R.color.red_3
    }
    var backgroundColor = R.color.green_5
    when(pttState) {
      PttState.ON -> backgroundColor = R.color.green_3
      PttState.OFF -> backgroundColor = R.color.green_5
      PttState.BLOCKED -> backgroundColor = R.color.red_2
      PttState.DISABLED -> backgroundColor = R.color.gray_5
    }
    return CallButtonBackground().apply {
      colorStart = viewPtt.resources.getColor(backgroundColor)
      colorIcon = viewPtt.resources.getColor(iconColor)
      gradientStart = viewPtt.resources.getColor(R.color.gray_2)
      gradientEnd = viewPtt.resources.getColor(R.color.transparent)
      this.cornerStyle = cornerStyle
      this.layerStyle = layerStyle
    }.buildDrawable()
  }

}
