/*
 * Collects app-wide helpers in one singleton object. It holds attribute ID arrays and MIME and
 * interpolator name lists, routes coroutine failures, looks up map tokens, and builds file URIs
 * and view intents. It also resolves view models through Koin and reads the account profile: many
 * UserProfile2 extension readers turn setting keys into typed values with defaults. For map
 * settings the profile value wins when present, otherwise the local AccountSettings value is used.
 * The object also implements four interfaces: parse builds AppSettings from JSON, apply tests
 * presenter state, get reads the remote config, and getEmptyResult finishes tasks. The only
 * mutable state is the interpolatorNames field; every other helper works only from its arguments
 * or from the lookups it makes.
 */
package app.config

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import appsettings.AppSettings
import appsettings.FeaturesData
import appsettings.UpdateStatus
import com.mapbox.mapboxsdk.Mapbox
import com.norvivex.flex.AppLog
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.VideoQualityConfig
import com.norvivex.flex.ptt100.R
import common.CollectionUtils
import errors.CoroutineErrorReporter
import beacon.presenter.AccountSettings
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineExceptionHandler
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.java.KoinJavaComponent
import app.bravibex.BraviBexPresenter
import app.options.Registration
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.error.DefinitionOverrideException
import remoteconfig.ConfigProvider
import remoteconfig.RemoteConfig
import reporting.SettingsParser
import session.SessionData
import suppliers.Defaults
import suppliers.Supplier
import tasks.ResultContinuation
import tasks.TaskResult
import app.ui.showToastResId
import util.MathUtils
import settings.SettingsStore

object ConfigHelper : SettingsParser, io.reactivex.functions.Function<Any, Any>, ResultContinuation, Supplier {

    /**
     * Attribute IDs for a RecyclerView-style view. Each entry's position is the index a TypedArray
     * obtained with this array uses, so inserting or reordering entries shifts every index readers
     * rely on; the same holds for every attribute array below.
     */
    @JvmField
    val recyclerViewAttrs = intArrayOf(
        android.R.attr.orientation,
        android.R.attr.clipToPadding,
        android.R.attr.descendantFocusability,
        R.attr.autoFitColumnSize,
        R.attr.fastScrollEnabled,
        R.attr.fastScrollHorizontalThumbDrawable,
        R.attr.fastScrollHorizontalTrackDrawable,
        R.attr.fastScrollVerticalThumbDrawable,
        R.attr.fastScrollVerticalTrackDrawable,
        R.attr.layoutManager,
        R.attr.reverseLayout,
        R.attr.spanCount,
        R.attr.stackFromEnd
    )
    /**
     * Action bar attributes. Most IDs come from the library R class and the rest from the app R
     * class, so both sets must resolve to the same attribute names.
     */
    @JvmField
    val actionBarAttrs = intArrayOf(
        com.facebook.stetho.R.attr.background,
        com.facebook.stetho.R.attr.backgroundSplit,
        com.facebook.stetho.R.attr.backgroundStacked,
        com.facebook.stetho.R.attr.contentInsetEnd,
        R.attr.contentInsetEndWithActions,
        com.facebook.stetho.R.attr.contentInsetLeft,
        com.facebook.stetho.R.attr.contentInsetRight,
        com.facebook.stetho.R.attr.contentInsetStart,
        R.attr.contentInsetStartWithNavigation,
        com.facebook.stetho.R.attr.customNavigationLayout,
        com.facebook.stetho.R.attr.displayOptions,
        com.facebook.stetho.R.attr.divider,
        com.facebook.stetho.R.attr.elevation,
        com.facebook.stetho.R.attr.height,
        com.facebook.stetho.R.attr.hideOnContentScroll,
        com.facebook.stetho.R.attr.homeAsUpIndicator,
        com.facebook.stetho.R.attr.homeLayout,
        com.facebook.stetho.R.attr.icon,
        com.facebook.stetho.R.attr.indeterminateProgressStyle,
        com.facebook.stetho.R.attr.itemPadding,
        com.facebook.stetho.R.attr.logo,
        com.facebook.stetho.R.attr.navigationMode,
        com.facebook.stetho.R.attr.popupTheme,
        com.facebook.stetho.R.attr.progressBarPadding,
        com.facebook.stetho.R.attr.progressBarStyle,
        com.facebook.stetho.R.attr.subtitle,
        com.facebook.stetho.R.attr.subtitleTextStyle,
        com.facebook.stetho.R.attr.title,
        com.facebook.stetho.R.attr.titleTextStyle
    )
    /**
     * One-element arrays like this one put the attribute at index 0 of the TypedArray.
     */
    @JvmField
    val layoutGravityAttrs = intArrayOf(android.R.attr.layout_gravity)
    @JvmField
    val minWidthAttrs = intArrayOf(android.R.attr.minWidth)

    /**
     * Action mode attributes. They share several IDs with actionBarAttrs but sit at different
     * indexes.
     */
    @JvmField
    val actionModeAttrs = intArrayOf(
        com.facebook.stetho.R.attr.background,
        com.facebook.stetho.R.attr.backgroundSplit,
        com.facebook.stetho.R.attr.closeItemLayout,
        com.facebook.stetho.R.attr.height,
        com.facebook.stetho.R.attr.subtitleTextStyle,
        com.facebook.stetho.R.attr.titleTextStyle
    )
    @JvmField
    val alertDialogAttrs = intArrayOf(
        android.R.attr.layout,
        R.attr.buttonIconDimen,
        com.facebook.stetho.R.attr.buttonPanelSideLayout,
        com.facebook.stetho.R.attr.listItemLayout,
        com.facebook.stetho.R.attr.listLayout,
        com.facebook.stetho.R.attr.multiChoiceItemLayout,
        R.attr.showTitle,
        com.facebook.stetho.R.attr.singleChoiceItemLayout
    )
    @JvmField
    val imageViewAttrs = intArrayOf(
        android.R.attr.src,
        R.attr.srcCompat,
        R.attr.tint,
        R.attr.tintMode
    )
    @JvmField
    val seekBarAttrs = intArrayOf(
        android.R.attr.thumb,
        R.attr.tickMark,
        R.attr.tickMarkTint,
        R.attr.tickMarkTintMode
    )
    /**
     * The drawable attributes here are the framework ones; the compat drawable variants are in
     * appCompatTextViewAttrs.
     */
    @JvmField
    val textAppearanceAttrs = intArrayOf(
        android.R.attr.textAppearance,
        android.R.attr.drawableTop,
        android.R.attr.drawableBottom,
        android.R.attr.drawableLeft,
        android.R.attr.drawableRight,
        android.R.attr.drawableStart,
        android.R.attr.drawableEnd
    )
    @JvmField
    val appCompatTextViewAttrs = intArrayOf(
        android.R.attr.textAppearance,
        R.attr.autoSizeMaxTextSize,
        R.attr.autoSizeMinTextSize,
        R.attr.autoSizePresetSizes,
        R.attr.autoSizeStepGranularity,
        R.attr.autoSizeTextType,
        R.attr.drawableBottomCompat,
        R.attr.drawableEndCompat,
        R.attr.drawableLeftCompat,
        R.attr.drawableRightCompat,
        R.attr.drawableStartCompat,
        R.attr.drawableTint,
        R.attr.drawableTintMode,
        R.attr.drawableTopCompat,
        R.attr.emojiCompatEnabled,
        R.attr.firstBaselineToTopHeight,
        R.attr.fontFamily,
        io.sentry.android.R.attr.fontVariationSettings,
        R.attr.lastBaselineToBottomHeight,
        R.attr.lineHeight,
        com.facebook.stetho.R.attr.textAllCaps,
        R.attr.textLocale
    )
    /**
     * Theme attributes. With this many entries, adding or removing an entry moves the index of
     * every later attribute.
     */
    @JvmField
    val themeAttrs = intArrayOf(
        android.R.attr.windowIsFloating,
        android.R.attr.windowAnimationStyle,
        com.facebook.stetho.R.attr.actionBarDivider,
        com.facebook.stetho.R.attr.actionBarItemBackground,
        com.facebook.stetho.R.attr.actionBarPopupTheme,
        com.facebook.stetho.R.attr.actionBarSize,
        com.facebook.stetho.R.attr.actionBarSplitStyle,
        com.facebook.stetho.R.attr.actionBarStyle,
        com.facebook.stetho.R.attr.actionBarTabBarStyle,
        com.facebook.stetho.R.attr.actionBarTabStyle,
        com.facebook.stetho.R.attr.actionBarTabTextStyle,
        com.facebook.stetho.R.attr.actionBarTheme,
        com.facebook.stetho.R.attr.actionBarWidgetTheme,
        com.facebook.stetho.R.attr.actionButtonStyle,
        com.facebook.stetho.R.attr.actionDropDownStyle,
        com.facebook.stetho.R.attr.actionMenuTextAppearance,
        com.facebook.stetho.R.attr.actionMenuTextColor,
        com.facebook.stetho.R.attr.actionModeBackground,
        com.facebook.stetho.R.attr.actionModeCloseButtonStyle,
        R.attr.actionModeCloseContentDescription,
        com.facebook.stetho.R.attr.actionModeCloseDrawable,
        com.facebook.stetho.R.attr.actionModeCopyDrawable,
        com.facebook.stetho.R.attr.actionModeCutDrawable,
        com.facebook.stetho.R.attr.actionModeFindDrawable,
        com.facebook.stetho.R.attr.actionModePasteDrawable,
        com.facebook.stetho.R.attr.actionModePopupWindowStyle,
        com.facebook.stetho.R.attr.actionModeSelectAllDrawable,
        com.facebook.stetho.R.attr.actionModeShareDrawable,
        com.facebook.stetho.R.attr.actionModeSplitBackground,
        com.facebook.stetho.R.attr.actionModeStyle,
        R.attr.actionModeTheme,
        com.facebook.stetho.R.attr.actionModeWebSearchDrawable,
        com.facebook.stetho.R.attr.actionOverflowButtonStyle,
        com.facebook.stetho.R.attr.actionOverflowMenuStyle,
        com.facebook.stetho.R.attr.activityChooserViewStyle,
        com.facebook.stetho.R.attr.alertDialogButtonGroupStyle,
        com.facebook.stetho.R.attr.alertDialogCenterButtons,
        com.facebook.stetho.R.attr.alertDialogStyle,
        com.facebook.stetho.R.attr.alertDialogTheme,
        com.facebook.stetho.R.attr.autoCompleteTextViewStyle,
        com.facebook.stetho.R.attr.borderlessButtonStyle,
        com.facebook.stetho.R.attr.buttonBarButtonStyle,
        com.facebook.stetho.R.attr.buttonBarNegativeButtonStyle,
        com.facebook.stetho.R.attr.buttonBarNeutralButtonStyle,
        com.facebook.stetho.R.attr.buttonBarPositiveButtonStyle,
        com.facebook.stetho.R.attr.buttonBarStyle,
        com.facebook.stetho.R.attr.buttonStyle,
        com.facebook.stetho.R.attr.buttonStyleSmall,
        com.facebook.stetho.R.attr.checkboxStyle,
        com.facebook.stetho.R.attr.checkedTextViewStyle,
        com.facebook.stetho.R.attr.colorAccent,
        R.attr.colorBackgroundFloating,
        com.facebook.stetho.R.attr.colorButtonNormal,
        com.facebook.stetho.R.attr.colorControlActivated,
        com.facebook.stetho.R.attr.colorControlHighlight,
        com.facebook.stetho.R.attr.colorControlNormal,
        R.attr.colorError,
        com.facebook.stetho.R.attr.colorPrimary,
        com.facebook.stetho.R.attr.colorPrimaryDark,
        com.facebook.stetho.R.attr.colorSwitchThumbNormal,
        com.facebook.stetho.R.attr.controlBackground,
        R.attr.dialogCornerRadius,
        com.facebook.stetho.R.attr.dialogPreferredPadding,
        com.facebook.stetho.R.attr.dialogTheme,
        com.facebook.stetho.R.attr.dividerHorizontal,
        com.facebook.stetho.R.attr.dividerVertical,
        com.facebook.stetho.R.attr.dropDownListViewStyle,
        com.facebook.stetho.R.attr.dropdownListPreferredItemHeight,
        com.facebook.stetho.R.attr.editTextBackground,
        com.facebook.stetho.R.attr.editTextColor,
        com.facebook.stetho.R.attr.editTextStyle,
        com.facebook.stetho.R.attr.homeAsUpIndicator,
        R.attr.imageButtonStyle,
        com.facebook.stetho.R.attr.listChoiceBackgroundIndicator,
        R.attr.listChoiceIndicatorMultipleAnimated,
        R.attr.listChoiceIndicatorSingleAnimated,
        com.facebook.stetho.R.attr.listDividerAlertDialog,
        R.attr.listMenuViewStyle,
        com.facebook.stetho.R.attr.listPopupWindowStyle,
        com.facebook.stetho.R.attr.listPreferredItemHeight,
        com.facebook.stetho.R.attr.listPreferredItemHeightLarge,
        com.facebook.stetho.R.attr.listPreferredItemHeightSmall,
        R.attr.listPreferredItemPaddingEnd,
        com.facebook.stetho.R.attr.listPreferredItemPaddingLeft,
        com.facebook.stetho.R.attr.listPreferredItemPaddingRight,
        R.attr.listPreferredItemPaddingStart,
        com.facebook.stetho.R.attr.panelBackground,
        com.facebook.stetho.R.attr.panelMenuListTheme,
        com.facebook.stetho.R.attr.panelMenuListWidth,
        com.facebook.stetho.R.attr.popupMenuStyle,
        com.facebook.stetho.R.attr.popupWindowStyle,
        com.facebook.stetho.R.attr.radioButtonStyle,
        com.facebook.stetho.R.attr.ratingBarStyle,
        R.attr.ratingBarStyleIndicator,
        R.attr.ratingBarStyleSmall,
        com.facebook.stetho.R.attr.searchViewStyle,
        R.attr.seekBarStyle,
        com.facebook.stetho.R.attr.selectableItemBackground,
        com.facebook.stetho.R.attr.selectableItemBackgroundBorderless,
        com.facebook.stetho.R.attr.spinnerDropDownItemStyle,
        com.facebook.stetho.R.attr.spinnerStyle,
        com.facebook.stetho.R.attr.switchStyle,
        com.facebook.stetho.R.attr.textAppearanceLargePopupMenu,
        com.facebook.stetho.R.attr.textAppearanceListItem,
        R.attr.textAppearanceListItemSecondary,
        com.facebook.stetho.R.attr.textAppearanceListItemSmall,
        R.attr.textAppearancePopupMenuHeader,
        com.facebook.stetho.R.attr.textAppearanceSearchResultSubtitle,
        com.facebook.stetho.R.attr.textAppearanceSearchResultTitle,
        com.facebook.stetho.R.attr.textAppearanceSmallPopupMenu,
        com.facebook.stetho.R.attr.textColorAlertDialogListItem,
        com.facebook.stetho.R.attr.textColorSearchUrl,
        com.facebook.stetho.R.attr.toolbarNavigationButtonStyle,
        com.facebook.stetho.R.attr.toolbarStyle,
        R.attr.tooltipForegroundColor,
        R.attr.tooltipFrameBackground,
        R.attr.viewInflaterClass,
        com.facebook.stetho.R.attr.windowActionBar,
        com.facebook.stetho.R.attr.windowActionBarOverlay,
        com.facebook.stetho.R.attr.windowActionModeOverlay,
        com.facebook.stetho.R.attr.windowFixedHeightMajor,
        com.facebook.stetho.R.attr.windowFixedHeightMinor,
        com.facebook.stetho.R.attr.windowFixedWidthMajor,
        com.facebook.stetho.R.attr.windowFixedWidthMinor,
        com.facebook.stetho.R.attr.windowMinWidthMajor,
        com.facebook.stetho.R.attr.windowMinWidthMinor,
        com.facebook.stetho.R.attr.windowNoTitle
    )
    @JvmField
    val allowStackingAttrs = intArrayOf(R.attr.allowStacking)
    @JvmField
    val checkedTextViewAttrs = intArrayOf(
        android.R.attr.checkMark,
        R.attr.checkMarkCompat,
        R.attr.checkMarkTint,
        R.attr.checkMarkTintMode
    )
    @JvmField
    val compoundButtonAttrs = intArrayOf(
        android.R.attr.button,
        R.attr.buttonCompat,
        com.facebook.stetho.R.attr.buttonTint,
        com.facebook.stetho.R.attr.buttonTintMode
    )
    @JvmField
    val drawerArrowAttrs = intArrayOf(
        com.facebook.stetho.R.attr.arrowHeadLength,
        com.facebook.stetho.R.attr.arrowShaftLength,
        com.facebook.stetho.R.attr.barLength,
        com.facebook.stetho.R.attr.color,
        com.facebook.stetho.R.attr.drawableSize,
        com.facebook.stetho.R.attr.gapBetweenBars,
        com.facebook.stetho.R.attr.spinBars,
        com.facebook.stetho.R.attr.thickness
    )
    @JvmField
    val linearLayoutAttrs = intArrayOf(
        android.R.attr.gravity,
        android.R.attr.orientation,
        android.R.attr.baselineAligned,
        android.R.attr.baselineAlignedChildIndex,
        android.R.attr.weightSum,
        com.facebook.stetho.R.attr.divider,
        com.facebook.stetho.R.attr.dividerPadding,
        com.facebook.stetho.R.attr.measureWithLargestChild,
        com.facebook.stetho.R.attr.showDividers
    )
    @JvmField
    val listPopupWindowAttrs = intArrayOf(
        android.R.attr.dropDownHorizontalOffset,
        android.R.attr.dropDownVerticalOffset
    )
    @JvmField
    val menuGroupAttrs = intArrayOf(
        android.R.attr.enabled,
        android.R.attr.id,
        android.R.attr.visible,
        android.R.attr.menuCategory,
        android.R.attr.orderInCategory,
        android.R.attr.checkableBehavior
    )
    @JvmField
    val menuItemAttrs = intArrayOf(
        android.R.attr.icon,
        android.R.attr.enabled,
        android.R.attr.id,
        android.R.attr.checked,
        android.R.attr.visible,
        android.R.attr.menuCategory,
        android.R.attr.orderInCategory,
        android.R.attr.title,
        android.R.attr.titleCondensed,
        android.R.attr.alphabeticShortcut,
        android.R.attr.numericShortcut,
        android.R.attr.checkable,
        android.R.attr.onClick,
        com.facebook.stetho.R.attr.actionLayout,
        com.facebook.stetho.R.attr.actionProviderClass,
        com.facebook.stetho.R.attr.actionViewClass,
        R.attr.alphabeticModifiers,
        R.attr.contentDescription,
        R.attr.iconTint,
        R.attr.iconTintMode,
        R.attr.numericModifiers,
        com.facebook.stetho.R.attr.showAsAction,
        R.attr.tooltipText
    )

    @JvmField
    val menuViewAttrs = intArrayOf(
        android.R.attr.windowAnimationStyle,
        android.R.attr.itemTextAppearance,
        android.R.attr.horizontalDivider,
        android.R.attr.verticalDivider,
        android.R.attr.headerBackground,
        android.R.attr.itemBackground,
        android.R.attr.itemIconDisabledAlpha,
        com.facebook.stetho.R.attr.preserveIconSpacing,
        R.attr.subMenuArrow
    )
    @JvmField
    val popupWindowAttrs = intArrayOf(
        android.R.attr.popupBackground,
        android.R.attr.popupAnimationStyle,
        com.facebook.stetho.R.attr.overlapAnchor
    )
    @JvmField
    val buttonBarLayoutAttrs = intArrayOf(
        R.attr.paddingBottomNoButtons,
        R.attr.paddingTopNoTitle
    )

    @JvmField
    val searchViewAttrs = intArrayOf(
        android.R.attr.focusable,
        android.R.attr.maxWidth,
        android.R.attr.inputType,
        android.R.attr.imeOptions,
        com.facebook.stetho.R.attr.closeIcon,
        com.facebook.stetho.R.attr.commitIcon,
        com.facebook.stetho.R.attr.defaultQueryHint,
        com.facebook.stetho.R.attr.goIcon,
        com.facebook.stetho.R.attr.iconifiedByDefault,
        com.facebook.stetho.R.attr.layout,
        com.facebook.stetho.R.attr.queryBackground,
        com.facebook.stetho.R.attr.queryHint,
        com.facebook.stetho.R.attr.searchHintIcon,
        com.facebook.stetho.R.attr.searchIcon,
        com.facebook.stetho.R.attr.submitBackground,
        com.facebook.stetho.R.attr.suggestionRowLayout,
        com.facebook.stetho.R.attr.voiceIcon
    )
    @JvmField
    val spinnerAttrs = intArrayOf(
        android.R.attr.entries,
        android.R.attr.popupBackground,
        android.R.attr.prompt,
        android.R.attr.dropDownWidth,
        com.facebook.stetho.R.attr.popupTheme
    )
    @JvmField
    val switchAttrs = intArrayOf(
        android.R.attr.textOn,
        android.R.attr.textOff,
        android.R.attr.thumb,
        com.facebook.stetho.R.attr.showText,
        com.facebook.stetho.R.attr.splitTrack,
        com.facebook.stetho.R.attr.switchMinWidth,
        com.facebook.stetho.R.attr.switchPadding,
        com.facebook.stetho.R.attr.switchTextAppearance,
        com.facebook.stetho.R.attr.thumbTextPadding,
        R.attr.thumbTint,
        R.attr.thumbTintMode,
        com.facebook.stetho.R.attr.track,
        R.attr.trackTint,
        R.attr.trackTintMode
    )
    /**
     * Text style attributes. fontFamily appears twice, once from android.R and once from the app
     * R, at separate indexes.
     */
    @JvmField
    val textStyleAttrs = intArrayOf(
        android.R.attr.textSize,
        android.R.attr.typeface,
        android.R.attr.textStyle,
        android.R.attr.textColor,
        android.R.attr.textColorHint,
        android.R.attr.textColorLink,
        android.R.attr.shadowColor,
        android.R.attr.shadowDx,
        android.R.attr.shadowDy,
        android.R.attr.shadowRadius,
        android.R.attr.fontFamily,
        android.R.attr.textFontWeight,
        R.attr.fontFamily,
        io.sentry.android.R.attr.fontVariationSettings,
        com.facebook.stetho.R.attr.textAllCaps,
        R.attr.textLocale
    )
    @JvmField
    val toolbarAttrs = intArrayOf(
        android.R.attr.gravity,
        android.R.attr.minHeight,
        R.attr.buttonGravity,
        com.facebook.stetho.R.attr.collapseContentDescription,
        com.facebook.stetho.R.attr.collapseIcon,
        com.facebook.stetho.R.attr.contentInsetEnd,
        R.attr.contentInsetEndWithActions,
        com.facebook.stetho.R.attr.contentInsetLeft,
        com.facebook.stetho.R.attr.contentInsetRight,
        com.facebook.stetho.R.attr.contentInsetStart,
        R.attr.contentInsetStartWithNavigation,
        com.facebook.stetho.R.attr.logo,
        com.facebook.stetho.R.attr.logoDescription,
        com.facebook.stetho.R.attr.maxButtonHeight,
        R.attr.menu,
        com.facebook.stetho.R.attr.navigationContentDescription,
        com.facebook.stetho.R.attr.navigationIcon,
        com.facebook.stetho.R.attr.popupTheme,
        com.facebook.stetho.R.attr.subtitle,
        com.facebook.stetho.R.attr.subtitleTextAppearance,
        com.facebook.stetho.R.attr.subtitleTextColor,
        com.facebook.stetho.R.attr.title,
        R.attr.titleMargin,
        com.facebook.stetho.R.attr.titleMarginBottom,
        com.facebook.stetho.R.attr.titleMarginEnd,
        com.facebook.stetho.R.attr.titleMarginStart,
        com.facebook.stetho.R.attr.titleMarginTop,
        com.facebook.stetho.R.attr.titleMargins,
        com.facebook.stetho.R.attr.titleTextAppearance,
        com.facebook.stetho.R.attr.titleTextColor
    )
    @JvmField
    val viewStubCompatAttrs = intArrayOf(
        android.R.attr.theme,
        android.R.attr.focusable,
        com.facebook.stetho.R.attr.paddingEnd,
        com.facebook.stetho.R.attr.paddingStart,
        com.facebook.stetho.R.attr.theme
    )
    @JvmField
    val backgroundHelperAttrs = intArrayOf(
        android.R.attr.background,
        com.facebook.stetho.R.attr.backgroundTint,
        com.facebook.stetho.R.attr.backgroundTintMode
    )
    @JvmField
    val viewIncludeAttrs = intArrayOf(
        android.R.attr.id,
        android.R.attr.layout,
        android.R.attr.inflatedId
    )
    @JvmField
    val orientationAttrs = intArrayOf(android.R.attr.orientation)
    /**
     * Mixes full MIME types with bare top-level prefixes such as "audio", so matching code must
     * allow both shapes.
     */
    @JvmField
    val audioVideoMimeTypes = arrayOf("text/plain", "audio", "video/3gpp")
    /**
     * The list ends with the bare prefix "video" rather than a full type.
     */
    @JvmField
    val imageMimeTypes = arrayOf("image/gif", "image/jpeg", "image/png", "image/x-ms-bmp", "video")
    /**
     * A var, unlike the other fields: any caller can replace the array, and readers see the new
     * one from then on.
     */
    @JvmField
    var interpolatorNames: Array<String> = arrayOf("standard", "accelerate", "decelerate", "linear")


    /**
     * The suffix of the setting keys built with an index (AppLog.logoutAction and
     * AppLog.allowLogoutAction use index 0): the index itself, so each index names its own keys.
     */
    @JvmStatic
    fun getKeySuffix(index: Int): String = index.toString()

    /**
     * Sends a coroutine failure to the CoroutineExceptionHandler in the context if one is present,
     * and otherwise to CoroutineErrorReporter.
     */
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        // Starts as the original exception; it is replaced only when the handler itself fails.
        var reported: Throwable = exception
        try {
            // The context lookup yields null when no handler element is installed. In that case
            // the code skips straight to the report at the end.
            val coroutineExceptionHandler = context[CoroutineExceptionHandler]
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(context, reported)
                return
            }
        } catch (handlerException: Throwable) {
            // A handler that rethrows the very same exception is reported as is. Any other handler
            // failure is wrapped, with the original attached as suppressed; for example, an
            // IOException whose handler throws an IllegalStateException yields a RuntimeException
            // whose cause is the IllegalStateException and whose suppressed list is [IOException].
            if (reported !== handlerException) {
                val runtimeException = RuntimeException("Exception while trying to handle coroutine exception", handlerException)
                runtimeException.addSuppressed(reported)
                reported = runtimeException
            }
            // Returning here keeps the final report below from running a second time.
            CoroutineErrorReporter.report(context, reported)
            return
        }
        // Reached only when no handler was present.
        CoroutineErrorReporter.report(context, reported)
    }

    /**
     * Returns the token the Mapbox SDK holds, or a single space when it is null, empty or its
     * lookup throws. Because every Exception is caught, this method never throws an Exception.
     */
    @JvmStatic
    fun getMapboxAccessToken(): String {
        val accessToken: String?
        return try {
            accessToken = Mapbox.getAccessToken()
            if (accessToken != null) {
                // The two IllegalArgumentExceptions exist only to reach the catch, so null and ""
                // both end as " ".
                if (accessToken.length != 0) return accessToken
                else throw IllegalArgumentException("Failed requirement.".toString())
            } else throw IllegalArgumentException("Failed requirement.".toString())
        } catch (ex: java.lang.Exception) {
            " "
        }
    }

    /**
     * Reads the token from SettingsStore under "mbat". getOrNull gives null when Koin has no
     * SettingsStore, and then the fixed fallback string is returned.
     */
    @JvmStatic
    fun getConfiguredMapboxToken(): String {
        val settingsStore = KoinJavaComponent.getOrNull<SettingsStore>(SettingsStore::class.java)
        val token: String? = settingsStore?.getString("mbat")
        // A blank stored value such as "   " is treated like a missing one.
        return if (token != null && !token.isBlank()) token else "YOUR_MAPBOX_ACCESS_TOKEN"
    }

    /**
     * Logs the external storage state, then returns the app's external files directory for the
     * given type. A null type gives the root of that directory. The result is null when shared
     * storage is not available.
     */
    @JvmStatic
    fun getExternalDirectory(context: Context, str: String?): File? {
        Log.v("FileUtils", "getDirectory ${Environment.getExternalStorageState()}")
        return context.getExternalFilesDir(str)
    }

    /**
     * Builds a File inside the app's Downloads directory. The result is null when that directory
     * is unavailable.
     */
    @JvmStatic
    fun getDownloadFile(context: Context, str: String?): File? {
        val downloadDirectory = getExternalDirectory(context, Environment.DIRECTORY_DOWNLOADS)
        // File(parent, child) throws NullPointerException for a null child, so str must be
        // non-null whenever the directory exists.
        return if (downloadDirectory == null) null else File(downloadDirectory, str)
    }

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException when the file is not under a path
     * configured for this authority.
     */
    @JvmStatic
    fun getFileUri(context: Context, file: File): Uri {
        return FileProvider.getUriForFile(context, getProviderAuthority(context), file)
    }

    /**
     * Returns an absolute expiry time in epoch milliseconds.
     */
    @JvmStatic
    fun parseExpiresAt(
        timeProvider: CollectionUtils?,
        cacheDurationSeconds: Long,
        json: JSONObject
    ): Long {
        // An explicit "expires_at" wins, and cacheDurationSeconds is ignored.
        return if (json.has("expires_at")) json.optLong("expires_at") else {
            // timeProvider must be non-null on this path, or requireNonNull throws
            // NullPointerException. The time itself comes from the system clock: 3600 seconds
            // gives now + 3,600,000 ms.
            Objects.requireNonNull(timeProvider)
            cacheDurationSeconds * 1000L + System.currentTimeMillis()
        }
    }

    /**
     * Opens the file in another app through an ACTION_VIEW intent carrying a content URI.
     */
    @JvmStatic
    fun openFile(context: Context, file: File, fileType: String?) {
        // This call sits outside the try below, so a file outside the provider's paths throws to
        // the caller instead of showing the toast.
        val fileUri = getFileUri(context, file)
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(fileUri, fileType)
        intent.addFlags(268435457)
        // Only ActivityNotFoundException is caught: when no app handles the type, the user sees a
        // toast and the method returns normally.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.showToastResId(R.string.file_open_no_activity_found, 1)
        }
    }

    /**
     * The authority is the package name with ".provider" appended, e.g. "com.example.app" gives
     * "com.example.app.provider". It must match the authority of the declared FileProvider.
     */
    @JvmStatic
    fun getProviderAuthority(context: Context): String {
        return context.applicationContext.packageName + ".provider"
    }

    /**
     * Resolves a view model of class clazz for a fragment. The ViewModelProvider returns the
     * existing instance if the owner's store already holds one for that class, otherwise the Koin
     * factory creates it.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    fun Fragment.getViewModel(owner: Function0<*>, clazz: KClass<*>?, parameters: Function0<*>?): ViewModel {
        // The fragment's own scope when it has one, else the root scope.
        val scope = (this as? AndroidScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope
        // The owner lambda's result is used directly when it is a ViewModelOwner and wrapped with
        // fromAny otherwise. A null result throws NullPointerException.
        val ownerDefinition = { owner().let { it as? ViewModelOwner ?: ViewModelOwner.fromAny(it!!) } }
        // clazz must be non-null; casting null to the non-null KClass throws.
        val viewModelClass = clazz as KClass<ViewModel>
        val factory = getViewModelFactory(ownerDefinition, viewModelClass, null,
            parameters as (() -> ParametersHolder)?, null, scope)
        // ownerDefinition is called here again, so owner() runs a second time in each resolution.
        // It must return the same owner each time.
        return ViewModelProvider(ownerDefinition().storeOwner, factory).get(viewModelClass.java)
    }

    /**
     * Typed wrapper over Fragment.getViewModel. The cast to T is unchecked and relies on clazz
     * being KClass<T>.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> resolveViewModel(fragment: Fragment, owner: Function0<*>, clazz: KClass<T>, parameters: Function0<*>?): T =
        fragment.getViewModel(owner, clazz, parameters) as T

    /**
     * The activity's view model of type clazz, from the activity's own scope when it has one,
     * else the root scope.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    fun <T : ViewModel> resolveViewModel(activity: ComponentActivity, owner: Function0<*>, clazz: KClass<T>, parameters: Function0<*>?): T {
        // Same scope choice as the fragment version: the activity's own scope when it has one,
        // else the root scope.
        val scope = (activity as? AndroidScopeComponent)?.scope ?: activity.getKoin().scopeRegistry.rootScope
        val ownerDefinition = { owner().let { it as? ViewModelOwner ?: ViewModelOwner.fromAny(it!!) } }
        val factory = getViewModelFactory(ownerDefinition, clazz, null,
            parameters as (() -> ParametersHolder)?, null, scope)
        // The view model is keyed by clazz.java in the owner's store, so repeated calls with the
        // same owner and class return one shared instance.
        return ViewModelProvider(ownerDefinition().storeOwner, factory).get(clazz.java)
    }

    /**
     * True only when isUnavailable() is true and "ambience_listening" is set. isRemoteVideoShare
     * and isPictureProvider below follow the same two-part rule.
     */
    @JvmStatic
    fun UserProfile2.isAmbienceListening(): Boolean =
        isUnavailable() && getBooleanConfig("ambience_listening")

    @JvmStatic
    fun UserProfile2.isRemoteVideoShare(): Boolean =
        isUnavailable() && getBooleanConfig("rvs")

    @JvmStatic
    fun UserProfile2.isPictureProvider(): Boolean =
        isUnavailable() && getBooleanConfig("picture_provider")

    /**
     * From here on, most boolean readers check a single profile key through getBooleanConfig, with
     * no isUnavailable() gate.
     */
    @JvmStatic
    fun UserProfile2.isFullscreenNotification(): Boolean =
        getBooleanConfig("efsn")

    @JvmStatic
    fun UserProfile2.isOfflineSoundEnabled(): Boolean =
        getBooleanConfig("lwpds")

    @JvmStatic
    fun UserProfile2.isMuteEmergency(): Boolean =
        getBooleanConfig("mt_em_ntf")

    @JvmStatic
    fun UserProfile2.isMuteAllowed(): Boolean =
        getBooleanConfig("allow_mute")

    @JvmStatic
    fun UserProfile2.isEmergencyMakeAllowed(): Boolean =
        getBooleanConfig("allow_em")

    @JvmStatic
    fun UserProfile2.isAllowIh(): Boolean =
        getBooleanConfig("allow_ih")

    @JvmStatic
    fun UserProfile2.isAmbianceListeningNotify(): Boolean =
        getBooleanConfig("alntf")

    @JvmStatic
    fun UserProfile2.isIncrementalSound(): Boolean =
        getBooleanConfig("eiev")

    @JvmStatic
    fun UserProfile2.is3dMapEnabled(): Boolean =
        getBooleanConfig("3dmp")

    @JvmStatic
    fun UserProfile2.is3dMapGpsPriority(): Boolean =
        getBooleanConfig("gp3mp")

    @JvmStatic
    fun UserProfile2.is3dMapGpsOutside(): Boolean =
        getBooleanConfig("godm")

    @JvmStatic
    fun UserProfile2.isShowLastChannel(): Boolean =
        getBooleanConfig("sh_ls_ch")

    @JvmStatic
    fun UserProfile2.isPtvEnabled(): Boolean =
        getBooleanConfig("ptv")

    @JvmStatic
    fun UserProfile2.isForbiddenRemoteControl(): Boolean =
        getBooleanConfig("forbidden_remote_control")

    @JvmStatic
    fun UserProfile2.isForbiddenToSendGps(): Boolean =
        getBooleanConfig("forbidden_to_send_gps")

    @JvmStatic
    fun UserProfile2.isNaemstop(): Boolean =
        getBooleanConfig("naemstop")

    @JvmStatic
    fun UserProfile2.isVolumeMaxInAlarm(): Boolean =
        getBooleanConfig("volume_max_in_alarm")

    @JvmStatic
    fun UserProfile2.isEmergencyCurrentChannelOnly(): Boolean =
        getBooleanConfig("ctmc")

    @JvmStatic
    fun UserProfile2.isAllowSl(): Boolean =
        getBooleanConfig("allow_sl")

    @JvmStatic
    fun UserProfile2.isAllowSlPtt(): Boolean =
        getBooleanConfig("allow_slptt")

    @JvmStatic
    fun UserProfile2.isAutoListeningSubscribed(): Boolean =
        getBooleanConfig("alec")

    @JvmStatic
    fun UserProfile2.isScreenPttDisabled(): Boolean =
        getBooleanConfig("dis_ptt_scrn")

    /**
     * When the profile has no "lclmp" value, the local preference decides. settings must then be a
     * PreferenceStore, or the cast throws ClassCastException.
     */
    @JvmStatic
    fun UserProfile2.isLocalMapTilesEnabled(settings: AccountSettings): Boolean =
        if (!hasLocalMapTiles())
            (settings as PreferenceStore).useLocalTileSource()
        else getBooleanConfig("lclmp")

    /**
     * Defaults to 30 when "sl_time" is absent. getSlTimeString returns the raw text of the same
     * key.
     */
    @JvmStatic
    fun UserProfile2.getSlTime(): Int =
        getInt("sl_time", 30)

    @JvmStatic
    fun UserProfile2.getSlTimeString(): String? =
        getSetting("sl_time")

    @JvmStatic
    fun UserProfile2.isTextToSpeechEnabled(): Boolean =
        getBooleanConfig("etts")

    @JvmStatic
    fun UserProfile2.getAllowSettings(): String? =
        getSetting("allow_stngs")

    @JvmStatic
    fun UserProfile2.isJoinChannelOnConnect(): Boolean =
        getBooleanConfig("pjch")

    @JvmStatic
    fun UserProfile2.isCalterixPositioning(): Boolean =
        getBooleanConfig("alin")

    /**
     * The key comes from AppLog.allowLogoutAction rather than a literal, so it changes together
     * with that constant.
     */
    @JvmStatic
    fun UserProfile2.isLogoutWithPhraseAllowed(): Boolean =
        getBooleanConfig(AppLog.allowLogoutAction)

    @JvmStatic
    fun UserProfile2.isFdxCall(): Boolean =
        getBooleanConfig("ufdx")

    @JvmStatic
    fun UserProfile2.isEmergencyCovert(): Boolean =
        getBooleanConfig("coem")

    /**
     * Defaults: packet loss 20, codec complexity -1.
     */
    @JvmStatic
    fun UserProfile2.getPacketLossPerc(): Int =
        getInt("paket_loss_perc", 20)

    @JvmStatic
    fun UserProfile2.getCodecComplexity(): Int =
        getInt("complexity", -1)

    @JvmStatic
    fun UserProfile2.isCodecAudioFecEnabled(): Boolean =
        getBooleanConfig("fec")

    @JvmStatic
    fun UserProfile2.isCodecAudioVbr(): Boolean =
        getBooleanConfig("vbr")

    /**
     * Integer division of the stored value: the default 10,000 gives 10, and 12,500 gives 12, so
     * any remainder under 1000 is dropped.
     */
    @JvmStatic
    fun UserProfile2.getBitrateKbps(): Int =
        getInt("bitrate", 10_000) / 1000

    /**
     * True when the state is not the default one. The input must be a BraviBexState; null or
     * any other type throws.
     */
    override fun apply(input: Any): Any =
        !(input as BraviBexPresenter.BraviBexState).isDefault()

    @JvmStatic
    fun UserProfile2.getHwPatSeconds(): Int =
        getInt("hwpat", 0)

    /**
     * byCode maps a setting text to its enum value. A missing or unknown code falls back to the
     * value after ?:, here BeaconFilter.ALL; the readers below follow the same pattern.
     */
    @JvmStatic
    fun UserProfile2.getBluetoothMode(): AppLog.BeaconFilter =
        AppLog.BeaconFilter.byCode[getSetting("btbt")] ?: AppLog.BeaconFilter.ALL

    @JvmStatic
    fun UserProfile2.getAmsSound(): AppLog.RingMode =
        AppLog.RingMode.byCode[getSetting("ams")] ?: AppLog.RingMode.SOUND3

    @JvmStatic
    fun UserProfile2.getAmrSound(): AppLog.RingMode =
        AppLog.RingMode.byCode[getSetting("amr")] ?: AppLog.RingMode.SOUND3

    /**
     * Defaults: capacity 100 and retention 86400; the retention value can be passed to
     * isDateWithinRetention.
     */
    @JvmStatic
    fun UserProfile2.getMessageHistoryCapacity(): Int =
        getInt("umhc", 100)

    @JvmStatic
    fun UserProfile2.getMessageHistoryRetention(): Int =
        getInt("umhr", 86400)


    @JvmStatic
    fun UserProfile2.getConnectionAlarm(): AppLog.AnnouncementMode =
        AppLog.AnnouncementMode.byCode[getSetting("connection_alarm")] ?: AppLog.AnnouncementMode.DISABLED

    /**
     * Takes the code as an argument instead of reading a profile key; unknown codes give
     * SHOW_OFFLINE_ALL.
     */
    @JvmStatic
    fun UserProfile2.getShowOfflineMode(configValue: String): AppLog.OfflineVisibility =
        AppLog.OfflineVisibility.byCode[configValue] ?: AppLog.OfflineVisibility.SHOW_OFFLINE_ALL

    @JvmStatic
    fun UserProfile2.getMultiCallMode(): AppLog.TimeoutOption =
        AppLog.TimeoutOption.byCode[getSetting("mcn")] ?: AppLog.TimeoutOption.ONCE

    @JvmStatic
    fun UserProfile2.getTriggerMode(): AppLog.UserRole =
        AppLog.UserRole.byCode[getSetting("trgm")] ?: AppLog.UserRole.CONSUMER

    @JvmStatic
    fun UserProfile2.getPttAudioMode(): AppLog.AlertMode =
        AppLog.AlertMode.byCode[getSetting("pam")] ?: AppLog.AlertMode.SOUND

    /**
     * A null, empty or blank "mpen" counts as absent, e.g. " " gives false.
     */
    @JvmStatic
    fun UserProfile2.hasMapPenetration(): Boolean =
        !getSetting("mpen").run { this == null || isNullOrBlank() }

    /**
     * The profile's "mpen" wins when present. Otherwise the engine from the local settings is
     * used. fromCode receives the raw code.
     */
    @JvmStatic
    fun UserProfile2.getMapPenetration(settings: AccountSettings): AppLog.MapProvider? =
        if (!hasMapPenetration())
            settings.getMapEngine()
        else
            AppLog.MapProvider.fromCode(getSetting("mpen"))

    @JvmStatic
    fun UserProfile2.getRepeaterPtt(): AppLog.HomeScreen =
        AppLog.HomeScreen.byCode[getSetting("repptt")] ?: AppLog.HomeScreen.PTT

    @JvmStatic
    fun UserProfile2.isRpntfEnabled(): Boolean =
        getBooleanConfig("rpntf")


    /**
     * A missing setting is parsed as an empty string, so VideoQualityConfig.parse decides the
     * result for absent values. The three video readers below do the same with their own keys.
     */
    @JvmStatic
    fun UserProfile2.getPtvQuality(): VideoQualityConfig =
        VideoQualityConfig.parse(getSetting("ptvqt") ?: "")

    @JvmStatic
    fun UserProfile2.getVideoQuality(): VideoQualityConfig =
        VideoQualityConfig.parse(getSetting("vcqt") ?: "")

    @JvmStatic
    fun UserProfile2.getVideoEncodingQuality(): VideoQualityConfig =
        VideoQualityConfig.parse(getSetting("venqt") ?: "")

    @JvmStatic
    fun UserProfile2.getPtvNetworkQuality(): VideoQualityConfig =
        VideoQualityConfig.parse(getSetting("ptvnqt") ?: "")

    /**
     * Same precedence as the map provider: the profile's "zmlvl" wins when present, otherwise the
     * zoom from the PreferenceStore is used. settings must then be a PreferenceStore. 18 is passed
     * as the getInt default.
     */
    @JvmStatic
    fun UserProfile2.getMapMaxZoom(settings: AccountSettings): Int =
        if (!hasZoomLevel())
            (settings as PreferenceStore).getMapZoom()
        else
            getInt("zmlvl", 18)

    /**
     * A null, empty or blank "zmlvl" counts as absent, which sends getMapMaxZoom to the local
     * preference. hasLocalMapTiles applies the same test to "lclmp".
     */
    @JvmStatic
    fun UserProfile2.hasZoomLevel(): Boolean =
        !getSetting("zmlvl").run { this == null || isNullOrBlank() }

    @JvmStatic
    fun UserProfile2.hasLocalMapTiles(): Boolean =
        !getSetting("lclmp").run { this == null || isNullOrBlank() }

    /**
     * This is the opposite precedence to the map settings. The local sound scheme override wins, and "snds"
     * from the profile is consulted only when soundSchemeOverride is null; the result may still
     * be null.
     */
    @JvmStatic
    fun UserProfile2.getSoundSetting(settings: AccountSettings): AppLog.AccountType =
        settings.soundSchemeOverride ?: AppLog.AccountType.fromCode(getSetting("snds"))

    @JvmStatic
    fun UserProfile2.isAllowIsl(): Boolean =
        getBooleanConfig("allow_isl")

    @JvmStatic
    fun UserProfile2.isReceiveEmergencyAllowed(): Boolean =
        getBooleanConfig("crisis_team_member")

    @JvmStatic
    fun UserProfile2.isValviRoAllowed(): Boolean =
        getBooleanConfig("allow_lone_worker")

    /**
     * Defaults: group 0, emergency warning time 5. getAudioAvailable takes its default from the
     * caller.
     */
    @JvmStatic
    fun UserProfile2.getGroupId(): Int =
        getInt("group", 0)

    @JvmStatic
    fun UserProfile2.getEmergencyWarningTime(): Int =
        getInt("emergency_warning_time", 5)

    @JvmStatic
    fun UserProfile2.getAudioAvailable(defaultValue: Int): Int =
        getInt("audio_available", defaultValue)

    @JvmStatic
    fun UserProfile2.is3dMapDemo(): Boolean =
        getBooleanConfig("dmmp")

    /**
     * Reads "gpatd" from extras rather than through getSetting, and returns 3.0f when the value is
     * missing or not a number; "1.5" gives 1.5f.
     */
    @JvmStatic
    fun UserProfile2.getMapGpsThreshold(): Float {
        // The value must be a String or null; any other stored type throws ClassCastException
        // here, outside the try.
        val value = extras["gpatd"] as String?
        return try {
            value?.toFloat() ?: 3.0f
        } catch (e: java.lang.NumberFormatException) {
            3.0f
        }
    }


    /**
     * getSettingOrDefault receives the caller's configValue as the fallback.
     */
    @JvmStatic
    fun UserProfile2.getEmAutoPttTimeout(configValue: String?): String? =
        getSettingOrDefault("em_auto_ptt_timeout", configValue)

    @JvmStatic
    fun UserProfile2.isTrAllowed(): Boolean =
        getBooleanConfig("allow_tr")

    @JvmStatic
    fun UserProfile2.isPhotoStatus(): Boolean =
        getBooleanConfig("photo_status")

    @JvmStatic
    fun UserProfile2.isBrideVelAllowed(): Boolean =
        getBooleanConfig("allow_individual_call")

    @JvmStatic
    fun UserProfile2.isFaceRecognition(): Boolean =
        getBooleanConfig("fr")

    /**
     * Reads "t_noact_ic" from extras as a whole number. Both a missing value and an unparsable
     * value such as "5s" return l.
     */
    @JvmStatic
    fun UserProfile2.getNoActivityTimeout(l: Long): Long {
        val value = extras["t_noact_ic"] as String?
        return if (value == null)
            l
        else
            try {
                java.lang.Long.parseLong(value)
            } catch (e: java.lang.NumberFormatException) {
                l
            }
    }


    /**
     * Returns null whatever the task result holds.
     */
    override fun getEmptyResult(result: TaskResult): Any? {
        return null
    }

    override fun get(): Any? {
        // the defaults list is read before the provider is queried
        val defaults = Defaults.values
        // The supplier's object must be a ConfigProvider, or the cast throws ClassCastException;
        // the result is that provider's value().
        return (RemoteConfig.supplier.get() as ConfigProvider).value()
    }

    /**
     * Builds AppSettings from a settings JSON. The "app", "session" and "features" objects and the
     * four app strings are required, so a missing one throws JSONException. Every other field has
     * a default.
     */
    @Throws(JSONException::class)
    override fun parse(
        timeProvider: CollectionUtils,
        json: JSONObject
    ): AppSettings {
        json.optInt("settings_version", 0)
        // Defaults to 3600 seconds, which parseExpiresAt turns into now + 3,600,000 ms unless
        // "expires_at" is present.
        val cacheDuration = json.optInt("cache_duration", 3600)
        val appJson = json.getJSONObject("app")
        val updateStatus = UpdateStatus(
            appJson.getString("status"),
            appJson.getString("url"),
            appJson.getString("reports_url"),
            appJson.getString("ndk_reports_url"),
            appJson.optBoolean("update_required", false)
        )
        // Defaults to 8 when the "session" object lacks the field.
        val sessionData =
            SessionData(json.getJSONObject("session").optInt("max_custom_exception_events", 8))
        val featuresJson = json.getJSONObject("features")
        // Defaults: collect_reports true and collect_anrs false.
        val featuresData =
            FeaturesData(featuresJson.optBoolean("collect_reports", true), featuresJson.optBoolean("collect_anrs", false))
        // The expiry is computed here, at parse time, so the cache window counts from when the
        // JSON is parsed.
        return AppSettings(
            parseExpiresAt(timeProvider, cacheDuration.toLong(), json),
            updateStatus,
            sessionData,
            featuresData
        )
    }


    /**
     * True when this date is later than a cutoff derived from i in seconds. With i == 0 the cutoff
     * is the epoch, so any later date passes.
     */
    fun Date.isDateWithinRetention(i: Int): Boolean {
        // Otherwise the cutoff is the current time minus a span. For i = 7200 the span is two
        // hours; for any i below 1800, including negatives, it is 86400 seconds.
        return time > (if (i == 0) Date(0L) else Calendar.getInstance().run {
            // Values under 1800 are raised to a full day, so for example 600 still keeps one day.
            add(Calendar.SECOND, -if (i < 1800) 86400 else i)
            time
        }).time
    }

    @JvmStatic
    fun HashSet<Registration>.addDefinition(definition: Registration) {
        val hasBeenAdded = add(definition)
        // add returns false when an equal definition is already in the set. Without override
        // that is an error; a definition not yet present never throws.
        if (!hasBeenAdded && !definition.options.override) throw DefinitionOverrideException("Definition '$definition' try to override existing definition. Please use override option to fix it")

        // HashSet.add keeps the stored element when an equal one already exists. Removing it first
        // and then adding makes the new definition the stored one.
        if (!hasBeenAdded && definition.options.override) {
            remove(definition)
            add(definition)
        }
    }


    /**
     * Reads all bytes from an input stream and writes them to an output stream.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyStream(input: InputStream, output: OutputStream): Long {
        // The running total is a Long, so streams larger than Int.MAX_VALUE bytes are counted
        // correctly.
        var count: Long = 0
        val buf = ByteArray(DEFAULT_BUFFER_SIZE)
        while (true) {
            // read blocks until at least one byte arrives or the stream ends, returning -1 at the
            // end. A 10,000-byte stream with the 8192-byte buffer takes two writes: 8192 bytes,
            // then 1808. Neither stream is closed here.
            val n: Int = input.read(buf)
            if (n < 0) break
            output.write(buf, 0, n)
            count += n
        }
        return count
    }

    @JvmStatic
    fun readAllBytes(stream: InputStream): ByteArray {
        // The starting capacity is the larger of 8192 and available(); the buffer still grows as
        // needed beyond that size. The caller keeps ownership of the stream and must close it.
        val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, stream.available()))
        copyStream(stream, buffer)
        return buffer.toByteArray()
    }

    /**
     * The returned set is immutable, and any attempt to add or remove throws
     * UnsupportedOperationException.
     */
    @JvmStatic
    fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)

    /**
     * Keeps the first occurrence of each element in argument order and drops later duplicates;
     * ("b", "a", "b") gives [b, a]. The result is always a new, modifiable LinkedHashSet, even for
     * no arguments.
     */
    @JvmStatic
    fun orderedSetOf(vararg elements: Any?): Set<Any?> {
        // The capacity is computed by MathUtils.hashCapacity from the element count.
        val set = LinkedHashSet<Any?>(MathUtils.hashCapacity(elements.size))
        elements.toCollection(set)
        return set
    }

    @JvmStatic
    fun setOf(vararg elements: Any?): Set<Any?> {
        // Empty input returns the shared empty set, a single element returns an
        // immutable Collections.singleton, and larger inputs return a new LinkedHashSet in
        // insertion order. Callers must not rely on one concrete type or on being able to modify
        // the result.
        return if (elements.size > 0) {
            when (elements.size) {
                0 -> emptySet()
                1 -> singletonSet(elements[0])
                else -> {
                    // Duplicates collapse, so ("a", "a") still yields a LinkedHashSet holding one
                    // element rather than a singleton.
                    val set = LinkedHashSet<Any?>(MathUtils.hashCapacity(elements.size))
                    elements.toCollection(set)
                    set
                }
            }
        } else emptySet()
    }

}
