/*
 * Groups shared helpers in the companion of one class, which itself also acts as a Gson provider,
 * a Task continuation, a Supplier and an item diff listener. The helpers build a Gson with custom
 * adapters for emergency and map DTOs, keep a Koin container in graph, update AtomicLong counters
 * with saturating compare-and-set loops, and test where axis-aligned segments meet. Others handle
 * lightness and rectangle math, small view and keyboard toggles, and Logcat output. Most log
 * helpers go through the logHelper instance, whose getLogTag reads a fixed stack depth, so call
 * depth decides which class names the tag. graph stays null until start runs, and a second start
 * throws.
 */
package download

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.mapbox.android.telemetry.CrashEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.ClientVariant
import com.norvivex.flex.ptt100.R

import app.connect.AppComponentHolder

import io.reactivex.Scheduler
import io.reactivex.Observable

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.util.Collections
import java.util.Objects
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern

import app.ui.RetryFlatMapFunction

import app.http.GsonProvider

import org.koin.core.error.KoinAppAlreadyStartedException

import app.diff.ItemDiffListener

import app.conference3.ConferenceCallViewHolder
import app.users2.UserManager

import app.threading.Supplier
import io.reactivex.plugins.RxJavaPlugins

import di.ComponentDefinition
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import androidx.fragment.app.FragmentActivity
import org.osmdroid.util.PointL
import measurement.FlagSet
import measurement.FlagValue
import measurement.Flags
import text.StringValue
import vendorlog.VendorLogMessage
import viewevents.InitialValueStream
import viewevents.SearchQueryStream

import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.reflect.KClass

/**
 * Has no instance fields, so each instance is interchangeable; the companion creates four of them
 * so each interface role can be handed out as its own object.
 */
class EventBus : GsonProvider, Continuation<Any?, Any?>, Supplier, ItemDiffListener {

    /**
     * Returns the value of the FlagValue that FlagSet.supplier yields; the cast throws
     * ClassCastException if the supplier hands back any other type.
     */
    override fun getItems(): Any {
        val flags = Flags.all
        return (FlagSet.supplier.get() as FlagValue).value()
    }

    /**
     * The payload and content callbacks do nothing, so areItemsSame is the only diff decision this
     * class makes.
     */
    override fun onPayloadCompared(oldItem: Any, newItem: Any) {
    }

    override fun onContentCompared(oldItem: Any, newItem: Any) {
    }

    /**
     * Two items count as the same when their user values are equal by ==, so the user type's
     * equals decides; an argument that is not a ConferenceCallViewHolder throws
     * ClassCastException.
     */
    override fun areItemsSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as ConferenceCallViewHolder).user == (newItem as ConferenceCallViewHolder).user
    }

    /**
     * Stores the started application's Koin container in the shared graph field. The null check
     * makes this a one-time call: a second start throws KoinAppAlreadyStartedException and leaves
     * the first container in place.
     */
    fun start(application: KoinApplication) {
        if (graph != null) {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        }
        graph = application.koin
    }

    // Caller's simple class name without anonymous-class suffixes, cut to 23 chars before API 24.
    fun getLogTag(): String {
        // Matches one or more trailing groups of $ followed by digits, so Foo$1$2 becomes Foo and
        // Foo$Bar$1 becomes Foo$Bar, while a named nested part stays.
        val pattern = Pattern.compile("(\\$\\d+)+$")
        // Frame 0 is this method and frame 1 is its direct caller, so index 2 is whoever called
        // that caller; adding or removing a wrapper layer moves the tag to a different class.
        val element = Throwable().stackTrace[2]
        var className = element.className
        val matcher = pattern.matcher(className)
        if (matcher.find()) {
            className = matcher.replaceAll("")
        }
        // Keeps only the part after the last dot; a name with no dot gives lastIndexOf -1, and the
        // whole name is kept.
        var tag = className.substring(className.lastIndexOf('.') + 1)
        if (tag.length > 23 && Build.VERSION.SDK_INT < 24) {
            tag = tag.substring(0, 23)
        }
        return tag
    }

    /**
     * Looks up the flavor key in ClientVariant.variantsByKey and falls back to NORVIVEX when no
     * variant is mapped. It then logs the variant and code through the caller-tagged debug logger
     * and returns the code from vendorCode.
     */
    fun resolveVendorCode(resourceSettings: AppConfig2): Int {
        val type = resourceSettings.getFlavor()
        val vendor = ClientVariant.variantsByKey[type] ?: ClientVariant.NORVIVEX
        val code = vendorCode(vendor)
        logDebugLazy1(VendorLogMessage(code, resourceSettings, vendor))
        return vendorCode(vendor)
    }

    fun vendorCode(vendor: ClientVariant): Int {
        // Codes follow enum ordinals, so reordering or inserting ClientVariant constants changes the code
        // returned. Unlisted ordinals map to 1.
        return when (vendor.ordinal) {
            32 -> 1
            38 -> 2
            39 -> 3
            // Each of codes 4 and 5 is shared by two ordinals; for example, ordinals 53 and 55
            // both give 5.
            51, 54 -> 4
            53, 55 -> 5
            else -> 1
        }
    }

    /**
     * The four tagged helpers invoke the lambda eagerly before handing its text to Log, and return
     * the byte count that Log reports; the logXxxLazy1 wrappers in the companion call them.
     */
    fun logInfoTagged(str: String, message: () -> String): Int {
        return Log.i(str, message())
    }

    fun logWarningTagged(str: String, message: () -> String): Int {
        return Log.w(str, message())
    }

    fun logDebugTaggedLazy(str: String, message: () -> String): Int {
        return Log.d(str, message())
    }

    fun logErrorTagged(str: String, message: () -> String): Int {
        return Log.e(str, message())
    }

    /**
     * Builds the Gson with custom deserializers for EmergencyEventType, WelsaFenDto and
     * WaypointDto, a WaypointDto serializer, and a date pattern with milliseconds and a zone
     * offset. Every call returns a new Gson instance.
     */
    override fun create(): Gson {
        val registerTypeAdapter = GsonBuilder()
            .registerTypeAdapter(EmergencyEventType::class.java, EmergencyEventType.Deserializer())
            .registerTypeAdapter(WelsaFenDto::class.java, WelsaFenDto.Deserializer())
            .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
            .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
        registerTypeAdapter.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        return registerTypeAdapter.create()
    }

    /**
     * Continuation for a Task: a failed task is logged with its exception under the
     * FirebaseCrashlytics tag. Success and failure both resolve to null, so the chained task
     * carries no result.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }

    companion object {

        /**
         * Koin container set by start; it is null until then, so every reader must handle null.
         */
        @JvmField
        var graph: Koin? = null

        @JvmField
        val INSTANCE_A = EventBus()
        @JvmField
        val INSTANCE_B = EventBus()
        /**
         * Every caller-tagged log helper in the companion reads its tag and writes its text
         * through this instance.
         */
        @JvmField
        val logHelper: EventBus = EventBus()
        @JvmField
        val INSTANCE_P = EventBus()

        /**
         * Alternates characters, taking first from s and then from s2, so s must be as long as s2
         * or one character longer; any other length difference throws IllegalArgumentException.
         * Example: s = "ace", s2 = "bd" appends a, b, c, d, then e alone, giving "abcde".
         */
        @JvmStatic
        fun interleave(s: String, s2: String): String {
            val diff = s.length - s2.length
            require(diff >= 0 && diff <= 1) { "Invalid input received" }
            val sb = StringBuilder(s.length + s2.length)
            var i = 0
            while (i < s.length) {
                sb.append(s[i])
                if (s2.length > i) {
                    sb.append(s2[i])
                }
                ++i
            }
            return sb.toString()
        }

        /**
         * Builds a Koin-backed factory for clazz from the root scope and the given parameters,
         * then asks a ViewModelProvider over the owner's store. An instance already kept in that
         * store is returned instead of a new one.
         */
        @JvmStatic
        @OptIn(org.koin.core.annotation.KoinInternalApi::class)
        fun <T : ViewModel> getViewModel(
            dependencyGraph: Koin,
            owner: () -> ViewModelOwner,
            clazz: KClass<T>,
            parameters: (() -> ParametersHolder)?
        ): T {
            val rootScope = dependencyGraph.scopeRegistry.rootScope
            val storeOwner = owner().storeOwner
            val factory = getViewModelFactory(owner, clazz, null, parameters, null, rootScope)
            val provider = ViewModelProvider(storeOwner, factory)
            return provider.get(clazz.java)
        }

        /**
         * Sets the isViewModel entry of the definition's property map to true, overwriting any
         * earlier value.
         */
        @JvmStatic
        fun markViewModel(definition: ComponentDefinition<*>) {
            definition.properties.values["isViewModel"] = true
        }

        @JvmStatic
        fun newStringSource(t: String): StringValue {
            return StringValue(t)
        }

        /**
         * Always throws, so neither helper ever returns normally.
         */
        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun throwCountOverflow() {
            throw ArithmeticException("Count overflow has happened.")
        }

        /**
         * Index i holds the hex digit for value i; for example, index 10 is 'A' in the upper table
         * and 'a' in the lower one.
         */
        @JvmField
        val HEX_DIGITS_UPPER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
        @JvmField
        val HEX_DIGITS_LOWER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        /**
         * Adds b to the counter in a compare-and-set loop and returns the value seen before the
         * add. A counter already at MAX_VALUE stays there, and a negative sum is stored as
         * MAX_VALUE by saturatingAdd. Example: a = 5, b = 3 stores 8 and returns 5.
         */
        @JvmStatic
        fun addCapped(a: AtomicLong, b: Long): Long {
            while (true) {
                val a9 = a.get()
                if (a9 == java.lang.Long.MAX_VALUE) {
                    return java.lang.Long.MAX_VALUE
                }
                val saturatingAdd = saturatingAdd(a9, b)
                // A failed compare-and-set means another thread changed the counter since the
                // read, so the loop rereads it and tries again.
                if (a.compareAndSet(a9, saturatingAdd)) {
                    return a9
                }
            }
        }

        /**
         * Entries are lowercase and have no leading dot.
         */
        @JvmField
        val IMAGE_EXTENSIONS = arrayOf("jpeg", "jpg", "png", "bmp");

        /**
         * Replaces an empty list with emptyList() and a one-item list with an immutable singleton,
         * so results of those sizes cannot be modified. Longer lists come back as the same object,
         * not as a copy.
         */
        @JvmStatic
        fun <T> normalizeList(list: List<T>): List<T> {
            return when (list.size) {
                0 -> emptyList()
                1 -> singletonListOf(list[0])
                else -> list
            }
        }

        // mode 1, 2 and 3 pick synchronized, publication-safe and unsynchronized initialization
        @JvmStatic
        fun <T> createByMode(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
            // Adding one to the ordinal lines each constant up with its branch; for example,
            // PUBLICATION has ordinal 1, so 1 + 1 = 2 selects the PUBLICATION branch.
            return when (mode.ordinal + 1) {
                0 -> throw NullPointerException()
                1 -> lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
                2 -> lazy(LazyThreadSafetyMode.PUBLICATION, initializer)
                3 -> lazy(LazyThreadSafetyMode.NONE, initializer)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Copies the non-null elements into a new mutable ArrayList in their original order;
         * all-null or empty input gives an empty list.
         */
        @JvmStatic
        fun listOfNonNull(vararg elements: Any?): List<Any> {
            val list = ArrayList<Any>()
            for (element in elements) {
                if (element != null) {
                    list.add(element)
                }
            }
            return list
        }

        /**
         * Parses the receiver with a default Gson, not the configured one from create. Malformed
         * JSON is logged under ErrorUtils and yields CrashEvent(null, null). Gson returns null for
         * empty input, and that null is passed through.
         */
        @JvmStatic
        fun String.tryParseCrashEvent(): CrashEvent? {
            val gsonBuilder = GsonBuilder()
            val gson = gsonBuilder.create()
            try {
                return gson.fromJson(this, CrashEvent::class.java)
            } catch (e: JsonSyntaxException) {
                Log.e("ErrorUtils", e.toString())
            }
            return CrashEvent(null, null)
        }

        /**
         * Subtracts b from a unless a is MAX_VALUE, and returns the stored result. A result below
         * zero is reported to RxJavaPlugins and stored as 0, so a = 3, b = 5 reports -2 and stores
         * 0.
         */
        @JvmStatic
        fun subtractClampedAtZero(a: AtomicLong, b: Long): Long {
            while (true) {
                val a9 = a.get()
                if (a9 == java.lang.Long.MAX_VALUE) {
                    return java.lang.Long.MAX_VALUE
                }
                var value = a9 - b
                if (value < 0L) {
                    RxJavaPlugins.onError(
                        IllegalStateException(
                            "More produced than requested: $value"
                        )
                    )
                    value = 0L
                }
                // A failed compare-and-set means another thread moved the counter, so the loop
                // recomputes from the new value before storing.
                if (a.compareAndSet(a9, value)) {
                    return value
                }
            }
        }

        /**
         * Returns an immutable one-element list, on which set and add throw
         * UnsupportedOperationException.
         */
        @JvmStatic
        fun <T> singletonListOf(b_: T): List<T> {
            return Collections.singletonList(b_)
        }

        /**
         * A non-empty result is a fixed-size view backed by the vararg array, so its size cannot
         * change; no arguments give emptyList().
         */
        @JvmStatic
        fun listOfOrEmpty(vararg args: Any): List<Any> {
            return if (args.size > 0) {
                args.asList()
            } else {
                emptyList()
            }
        }

        /**
         * arrayListOf and mutableListOf both return a fresh ArrayList copy of the arguments,
         * independent of the vararg array; arrayListOf only exposes it through the read-only List
         * type.
         */
        @JvmStatic
        fun arrayListOf(vararg args: Any): List<Any> {
            return if (args.size == 0) {
                ArrayList<Any>()
            } else {
                ArrayList(args.asList())
            }
        }

        @JvmStatic
        fun mutableListOf(vararg args: Any): ArrayList<Any> {
            return if (args.size == 0) {
                ArrayList<Any>()
            } else {
                ArrayList(args.asList())
            }
        }

        /**
         * Averages the middle two of the four values: the smaller of the two pair maxima and the
         * larger of the two pair minima. Example: 1, 5, 2, 4 gives maxima 5 and 4 and minima 1 and
         * 2, so the result is (4 + 2) / 2 = 3.
         */
        @JvmStatic
        fun medianOfFour(q11: Double, q121: Double, q22: Double, q22_: Double): Double {
            return (min(max(q11, q121), max(q22, q22_))
                    + max(min(q11, q121), min(q22, q22_))) / 2.0

        }

        @JvmField
        val lmsToXyz = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )
        @JvmField
        val xyzToLms = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )
        @JvmField
        val rgbToXyz = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )

        /**
         * Resubscribes through retryWhen, with the retry policy set in RetryFlatMapFunction. The
         * IntRef is created once per call of this method, so every subscriber of the returned
         * Observable shares one attempt count.
         */
        @JvmStatic
        fun <T> Observable<T>.retryWithDelay(maxRetries: Int, delay: Long, scheduler: Scheduler): Observable<T> {
            val attempts = Ref.IntRef()
            @Suppress("UNCHECKED_CAST")
            return retryWhen(RetryFlatMapFunction(attempts, maxRetries, delay, scheduler)
                as io.reactivex.functions.Function<Observable<Throwable>, io.reactivex.ObservableSource<*>>)
        }

        /**
         * Handles two vertical segments on the same x; any mismatch in x returns false. The
         * candidate point is x1 with the middle y of the four ends, and it is kept only if it lies
         * in both y ranges. Example: (0,0)-(0,4) and (0,2)-(0,6) give y = (4 + 2) / 2 = 3, which
         * is inside both, so point becomes (0, 3).
         */
        @JvmStatic
        fun isOnLineSegment(
            x1: Double,
            y1: Double,
            x2: Double,
            y2: Double,
            x3: Double,
            y3: Double,
            x4: Double,
            y4: Double,
            point: PointL?
        ): Boolean {
            if (x1 != x2) {
                return false
            }
            if (x3 != x4) {
                return false
            }
            if (x1 != x3) {
                return false
            }
            return tryComputeIntersection(x1, y1, x2, y2, x3, y3, x4, y4, point, x1, medianOfFour(y1, y2, y3, y4))
        }

        // Accepts (x, y) only if it lies inside the bounding boxes of both segments.
        @JvmStatic
        fun tryComputeIntersection(
            x1: Double,
            y1: Double,
            x2: Double,
            y2: Double,
            x3: Double,
            y3: Double,
            x4: Double,
            y4: Double,
            point: PointL?,
            x: Double,
            y: Double
        ): Boolean {
            if (x < min(x1, x2)) {
                return false
            }
            if (x > max(x1, x2)) {
                return false
            }
            if (x < min(x3, x4)) {
                return false
            }
            if (x > max(x3, x4)) {
                return false
            }
            if (y < min(y1, y2)) {
                return false
            }
            if (y > max(y1, y2)) {
                return false
            }
            if (y < min(y3, y4)) {
                return false
            }
            if (y > max(y3, y4)) {
                return false
            }
            // The optional point is written only on success, with each coordinate rounded to the
            // nearest long; a null point skips the write.
            point?.apply {
                this.x = Math.round(x)
                this.y = Math.round(y)
            }
            return true
        }

        /**
         * Requires the first segment to be horizontal and the second not to be; x is where the
         * second segment's line reaches y1, found by linear interpolation. Example: y1 = y2 = 2
         * with a second segment (0,0)-(4,4) gives x = 4 * (2 / 4) + 0 = 2, and the bounds check
         * then decides.
         */
        @JvmStatic
        fun intersectHorizontalEdge(
            x1: Double,
            y1: Double,
            x2: Double,
            y2: Double,
            x3: Double,
            y3: Double,
            x4: Double,
            y4: Double,
            point: PointL?
        ): Boolean {
            if (y1 != y2) {
                return false
            }
            // Rejecting a horizontal second segment here also keeps y4 - y3 from being zero in the
            // division below.
            if (y3 == y4) {
                return false
            }
            val x: Double = (x4 - x3) * ((y1 - y3) / (y4 - y3)) + x3
            return tryComputeIntersection(x1, y1, x2, y2, x3, y3, x4, y4, point, x, y1)
        }

        /**
         * Mirrors the horizontal case: the first segment must be vertical, the second must not be,
         * and y is interpolated at x1. Example: x1 = x2 = 1 with a second segment (0,0)-(2,4)
         * gives y = 4 * (1 / 2) + 0 = 2. The x3 == x4 check keeps the divisor nonzero.
         */
        @JvmStatic
        fun intersectVerticalEdge(
            x1: Double,
            y1: Double,
            x2: Double,
            y2: Double,
            x3: Double,
            y3: Double,
            x4: Double,
            y4: Double,
            point: PointL?
        ): Boolean {
            if (x1 != x2) {
                return false
            }
            if (x3 == x4) {
                return false
            }
            val y: Double = (y4 - y3) * ((x1 - x3) / (x4 - x3)) + y3

            return tryComputeIntersection(x1, y1, x2, y2, x3, y3, x4, y4, point, x1, y)
        }

        /**
         * Resolves the borderless selectable background attribute from the view's theme. Because
         * resolveRefs is true, the TypedValue holds the final drawable resource id, which becomes
         * the background.
         */
        @JvmStatic
        fun setSelectableBackground(view: View) {
            val typedValue = TypedValue()
            view.context.theme.resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless,
                typedValue,
                true
            )
            view.setBackgroundResource(typedValue.resourceId)
        }

        /** The Koin-held instance of [T], looked up on first use. */
        inline fun <reified T : Any> lazyWith(): Lazy<T> = org.koin.java.KoinJavaComponent.inject(T::class.java)

        /**
         * Uses Kotlin's default lazy, which runs the initializer at most once under
         * synchronization.
         */
        @JvmStatic
        fun <T> createLazy(initializer: () -> T): Lazy<T> {
            return lazy(initializer);
        }

        /**
         * Builds the text one line at a time: an optional user name, then the event type name with
         * the description after a colon, then coordinates and floor, each on its own line when
         * present. Example: type name Fall, description Help, non-zero coordinates and no floor
         * give "Fall: Help" followed by a single coordinate line.
         */
        @JvmStatic
        fun buildEventDescription(
            eventData: EmergencyEventData,
            resources: Resources,
            addUserName: Boolean
        ): String {
            val description = StringBuilder()
            if (addUserName) {
                // A null userId, a missing UserManager or an unknown user leaves userName null;
                // the !! throws if AppComponentHolder.instance has not been set.
                val userId = eventData.userId?.toInt()
                val userName =
                    if (userId != null) AppComponentHolder.instance!!.getComponent(UserManager::class.java)?.getUserById(
                        userId
                    )?.name
                    else null

                // Null, empty and whitespace-only names are all skipped, so the text never starts
                // with a blank line.
                if (userName.isNullOrBlank().not()) {
                    description.append(userName).append("\n")
                }
            }

            description.append(eventData.type.getName(resources))
            if (!eventData.description.isBlank()) {
                description.append(": " + eventData.description)
            }
            // Coordinates are added only when both lat and lon are non-zero, so a position with
            // either value at exactly 0.0 is left out.
            if (eventData.gps.lat != 0.0 && eventData.gps.lon != 0.0) {
                // The coordinate format receives the label text, lat and lon, in that order.
                description.append("\n").append(
                    String.format(
                        resources.getString(R.string.lwp_settings_emergency_coords),
                        resources.getString(R.string.lwp_settings_emergency_coordinate_text),
                        eventData.gps.lat,
                        eventData.gps.lon
                    )
                )
            }
            if (eventData.floor != null) {
                description.append("\n").append(
                    resources.getString(
                        R.string.lwp_settings_emergency_floor,
                        eventData.floor.toString()
                    )
                )
            }
            return description.toString()
        }

        /**
         * Returns -1 for an empty list.
         */
        @JvmStatic
        fun getLastIndex(list: List<*>): Int {
            return list.size - 1
        }

        /**
         * The tag lookup makes repeated calls add the fragment only once; when a fragment with
         * that tag is already present, nothing is committed.
         */
        @JvmStatic
        fun addFragmentIfAbsent(activity: FragmentActivity, containerResId: Int, fragment: Fragment, tag: String) {
            if (activity.supportFragmentManager.findFragmentByTag(tag) == null) {
                val manager = activity.supportFragmentManager
                val transaction = manager.beginTransaction()
                transaction.add(containerResId, fragment, tag)
                transaction.commit()
            }
        }

        /**
         * Wraps a non-buffered reader in an 8192-char buffer and passes lines to action one at a
         * time. The use block closes the reader afterwards, even when action throws.
         */
        @JvmStatic
        fun forEachLine(reader: Reader, action: (String) -> Unit) {
            val bufferedReader = if (reader is BufferedReader) reader else BufferedReader(reader, 8192)
            bufferedReader.use {
                for (line in it.lineSequence()) {
                    action(line)
                }
            }
        }

        /**
         * Checks the key before the value, so an entry with both null is reported as a null key.
         */
        @JvmStatic
        fun checkEntryNotNull(key: Any?, value: Any?) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=$value")
            }
            if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        /********************************** android utils *************************************************/

        @JvmStatic
        fun readAll(reader: Reader): String {
            // Copies the reader into a StringWriter 8192 chars at a time until read returns -1;
            // the reader is left open for the caller to close.
            val writer = StringWriter()
            val readBuffer = CharArray(8192)
            var bytesRead = reader.read(readBuffer)
            while (bytesRead >= 0) {
                writer.write(readBuffer, 0, bytesRead)
                bytesRead = reader.read(readBuffer)
            }
            return writer.toString()
        }

        /**
         * Stores the owner as a view tag under the saved-state registry owner id, the key that
         * ViewTreeSavedStateRegistryOwner reads when it walks up from a descendant view.
         */
        @JvmStatic
        fun setSavedStateOwner(view: View, owner: androidx.savedstate.SavedStateRegistryOwner) {
            view.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, owner)
        }

        @JvmStatic
        fun show(view: View) {
            view.visibility = View.VISIBLE
        }

        /**
         * GONE frees the view's layout space, while makeInvisible keeps that space and only stops
         * drawing the view.
         */
        @JvmStatic
        fun hide(view: View) {
            view.visibility = View.GONE
        }

        @JvmStatic
        fun makeInvisible(view: View) {
            view.visibility = View.INVISIBLE
        }

        /**
         * Drops the check listener an earlier use of the box set, so the box can be reset and
         * handed out again without that listener firing.
         */
        @JvmStatic
        fun resetView(view: android.widget.CompoundButton) {
            view.setOnCheckedChangeListener(null)
        }

        /**
         * Fades the view out and in again, without end, until stopBlinking.
         */
        @JvmStatic
        fun startBlinking(view: View) {
            view.startAnimation(android.view.animation.AlphaAnimation(1f, 0f).apply {
                // Each fade lasts 500 ms, so with REVERSE one full out-and-in cycle takes one
                // second.
                duration = 500L
                repeatMode = android.view.animation.Animation.REVERSE
                repeatCount = android.view.animation.Animation.INFINITE
            })
        }

        /**
         * clearAnimation removes the infinite animation; an AlphaAnimation never changes the
         * view's alpha property, so nothing else needs resetting.
         */
        @JvmStatic
        fun stopBlinking(view: View) {
            view.clearAnimation()
        }

        /**
         * isVisible and isGone each test exactly one of the three states, so an INVISIBLE view
         * fails both.
         */
        @JvmStatic
        fun isVisible(view: View): Boolean = (view.visibility == View.VISIBLE)

        @JvmStatic
        fun isGone(view: View): Boolean = (view.visibility == View.GONE)

        /**
         * Returns null when the context yields no InputMethodManager, and otherwise the result of
         * showSoftInput; the request takes effect only while the view has focus.
         */
        @JvmStatic
        fun showKeyboard(view: View): Boolean? {
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            return inputMethodManager?.showSoftInput(view, 0)
        }

        /**
         * Hides the keyboard through the view's window token, then clears focus. Unlike
         * hideKeyboardForResult, it drops the result; that method returns the result and leaves
         * focus alone.
         */
        @JvmStatic
        fun hideKeyboard(view: View) {
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
        }

        @JvmStatic
        fun hideKeyboardForResult(view: View): Boolean? {
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            return inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * requireNonNull turns a null view into a NullPointerException with the message "view ==
         * null" at creation, before any query is read.
         */
        @JvmStatic
        fun createSearchViewAdapter(view: SearchView?): InitialValueStream<CharSequence> {
            return SearchQueryStream(Objects.requireNonNull<SearchView>(view, "view == null"))
        }

        /*********************************** math utils ***********************************/

        @JvmStatic
        fun lightnessToArgb(lightness: Float): Int {
            // Maps a lightness on a 0..100 scale to a grey: below 1 gives black, above 99 gives
            // white. Between those, fy = (L + 16) / 116, and x, y and z use fy cubed or a linear
            // form, scaled by whitePointD65 before ColorUtils.XYZToColor. Example: L = 50 gives fy
            // ≈ 0.569 and a cube ≈ 0.184, so Y ≈ 18.4.
            if (lightness < 1.0f) {
                return Color.BLACK
            }
            if (lightness > 99.0f) {
                return Color.WHITE
            }
            val fy = (lightness + 16.0f) / 116.0f
            val y = if (lightness > 8.0f) fy * fy * fy else lightness / 903.2963f
            val cube = fy * fy * fy
            val aboveEpsilon = cube > 0.008856452f
            val x = if (aboveEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f
            val z = if (!aboveEpsilon) (fy * 116.0f - 16.0f) / 903.2963f else cube
            return androidx.core.graphics.ColorUtils.XYZToColor(
                (x * whitePointD65[0]).toDouble(),
                (y * whitePointD65[1]).toDouble(),
                (z * whitePointD65[2]).toDouble()
            )
        }

        /** midGrayLuminance corresponds to a perceptual lightness of 50% */
        @JvmStatic
        fun midGrayLuminance(): Float {
            // (50 + 16) / 116 cubed is about 0.184, and times 100 gives about 18.4, on the same
            // 0..100 scale that linearize returns.
            return ((50.0f + 16.0) / 116.0).pow(3.0).toFloat() * 100.0f
        }

        /** Converts an 8-bit sRGB channel to linear luminance scaled to 0..100. */
        @JvmStatic
        fun linearize(component: Int): Float {
            val c = component / 255f
            // Example: 128 gives c ≈ 0.502, above the 0.04045 cut, so ((0.502 + 0.055) /
            // 1.055)^2.4 ≈ 0.216, and the result is about 21.6.
            val converted = (if (c <= 0.04045f) c / 12.92f else ((c + 0.055f) / 1.055f).pow(2.4f))
            return 100 * converted
        }

        // Bounding box of the rect's corners rotated by degree around (cx, cy).
        @JvmStatic
        fun Rect.rotate(cx: Int, cy: Int, degree: Float, output: Rect?): Rect {
            val result = output ?: Rect()
            // Converts degrees to radians. All four corners are read from the receiver before any
            // field of result is written, so passing the receiver itself as output still works.
            val rad = degree * 0.017453292519943295
            val s = sin(rad)
            val c = cos(rad)

            val leftCx = (left - cx).toDouble()
            val topCy = (top - cy).toDouble()
            val rightCx = (right - cx).toDouble()
            val bottomCy = (bottom - cy).toDouble()

            // Rotates each corner about (cx, cy) as x' = cx + dx·cos − dy·sin and y' = cy + dx·sin
            // + dy·cos.
            val p1x = -topCy * s + (cx + leftCx * c)
            val p1y = cy + leftCx * s + topCy * c

            val p2x = -topCy * s + (cx + rightCx * c)
            val p2y = cy + rightCx * s + topCy * c

            val p3x = -bottomCy * s + (cx + leftCx * c)
            val p3y = cy + leftCx * s + bottomCy * c

            val p4x = -bottomCy * s + (cx + rightCx * c)
            val p4y = cy + rightCx * s + bottomCy * c

            // Floor on the minima and ceil on the maxima round outward, so the integer box still
            // covers every rotated corner.
            result.left = floor(min(min(p1x, p2x), min(p3x, p4x))).roundToInt()
            result.top = floor(min(min(p1y, p2y), min(p3y, p4y))).roundToInt()
            result.right = ceil(max(max(p1x, p2x), max(p3x, p4x))).roundToInt()
            result.bottom = ceil(max(max(p1y, p2y), max(p3y, p4y))).roundToInt()
            return result
        }

        /**
         * These factors scale x, y and z in lightnessToArgb; y is 100 to match the 0..100
         * lightness scale.
         */
        @JvmField
        val whitePointD65 = floatArrayOf(95.047f, 100f, 108.883f)

        /**
         * logInfo, logDebug, logDebugVarargs and logErrorWithThrowable all pass their tag through
         * here, so they share this prefix.
         */
        @JvmStatic
        fun tagNameWithoutLibraryPackage(str: String): String {
            return "TransportRuntime.$str"
        }

        /**
         * Any negative sum becomes MAX_VALUE; with non-negative inputs that happens only on
         * overflow, so MAX_VALUE + 1 wraps negative and is returned as MAX_VALUE.
         */
        @JvmStatic
        fun saturatingAdd(a: Long, b: Long): Long {
            val naiveSum: Long = a + b
            return if (naiveSum < 0L) java.lang.Long.MAX_VALUE else naiveSum
        }

        /**
         * Uses the fixed tag TransportRuntime.CctTransportBackend, whoever the caller is.
         */
        @JvmStatic
        fun logInfo(msg: String) {
            android.util.Log.i(tagNameWithoutLibraryPackage("CctTransportBackend"), msg)
        }

        /**
         * Formats with String.format in the default locale; a msg with no placeholder drops arg,
         * and a malformed % specifier throws.
         */
        @JvmStatic
        fun logDebug(tag: String, msg: String, arg: Any?) {
            android.util.Log.d(
                tagNameWithoutLibraryPackage(tag),
                java.lang.String.format(msg, arg)
            )
        }

        /**
         * Orders null before any non-null value; identical references, including two nulls,
         * compare equal without calling compareTo.
         */
        @JvmStatic
        fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
            if (a === b) {
                return 0
            }
            if (a == null) {
                // return below zero
                return -1
            }
            if (b == null) {
                // return above zero
                return 1
            }
            return a.compareTo(b)
        }

        /**
         * Pairs the caller's tag with the tagged instance helpers; getLogTag is called from this
         * method's own frame, so stack index 2 is this method's caller.
         */
        @JvmStatic
        fun logErrorLazy1(message: () -> String): Int {
            return logHelper.logErrorTagged(logHelper.getLogTag(), message)
        }

        @JvmStatic
        fun logInfoLazy(message: () -> String): Int {
            return logHelper.logInfoTagged(logHelper.getLogTag(), message)
        }

        @JvmStatic
        fun logWarningLazy1(message: () -> String): Int {
            return logHelper.logWarningTagged(logHelper.getLogTag(), message)
        }

        @JvmStatic
        fun logDebugLazy1(message: () -> String): Int {
            return logHelper.logDebugTaggedLazy(logHelper.getLogTag(), message)
        }

        /**
         * Spreads all args into the format; more placeholders than args makes format throw
         * MissingFormatArgumentException.
         */
        @JvmStatic
        fun logDebugVarargs(tag: String, msg: String, vararg arg: Any?) {
            android.util.Log.d(
                tagNameWithoutLibraryPackage(tag),
                java.lang.String.format(msg, *arg)
            )
        }

        /**
         * Uses the same caller-tag scheme at VERBOSE priority, but writes straight to Log.v
         * instead of going through logAt.
         */
        @JvmStatic
        fun logWithCallerTag(message: () -> String): Int {
            val tag = logHelper.getLogTag()
            return Log.v(tag, message())
        }

        /**
         * Writes message() at priority under tag. Like the other lazy helpers, the message is
         * built on every call. Each public helper reads the caller's tag itself, so getLogTag
         * sees the caller two frames up.
         */
        @JvmStatic
        fun logAt(priority: Int, tag: String, message: () -> Any?, throwable: Throwable? = null): Int {
            val text = message().toString()
            // With a throwable, its stack trace text is appended after a newline, so message and
            // trace go out in the same println call.
            return Log.println(priority, tag,
                if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
        }

        /**
         * Each one-line wrapper below fixes one priority (VERBOSE, DEBUG, INFO, WARN or ERROR, as
         * written in its body) and differs from the others only by name. For example, post and
         * debug both log at DEBUG under the caller's class tag.
         */
        @JvmStatic
        fun log(message: () -> Any?): Int = logAt(Log.VERBOSE, logHelper.getLogTag(), message)

        @JvmStatic
        fun verbose(message: () -> Any?): Int = logAt(Log.VERBOSE, logHelper.getLogTag(), message)

        @JvmStatic
        fun trace(message: () -> Any?): Int = logAt(Log.VERBOSE, logHelper.getLogTag(), message)

        @JvmStatic
        fun logVerbose(message: () -> Any?): Int = logAt(Log.VERBOSE, logHelper.getLogTag(), message)

        @JvmStatic
        fun logTrace(message: () -> Any?): Int = logAt(Log.VERBOSE, logHelper.getLogTag(), message)

        @JvmStatic
        fun emitVerbose(message: () -> Any?): Int = logAt(Log.VERBOSE, logHelper.getLogTag(), message)

        @JvmStatic
        fun postTrace(message: () -> Any?): Int = logAt(Log.VERBOSE, logHelper.getLogTag(), message)

        @JvmStatic
        fun r(message: () -> Any?): Int = logAt(Log.VERBOSE, logHelper.getLogTag(), message)

        @JvmStatic
        fun post(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun debug(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun d(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun emit(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun send(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun publish(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun postSticky(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun logDebugLazy(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun logLazyDebug(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun postMessage(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun postLog(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun postEvent(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun postDebug(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun postState(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun postResponse(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun postNow(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun record(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun logState(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun logPosition(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun logUpdate(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun logApi(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun logLifecycle(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun logUserAction(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun info(message: () -> Any?): Int = logAt(Log.INFO, logHelper.getLogTag(), message)

        @JvmStatic
        fun logEvent(message: () -> Any?): Int = logAt(Log.INFO, logHelper.getLogTag(), message)

        @JvmStatic
        fun postInfo(message: () -> Any?): Int = logAt(Log.INFO, logHelper.getLogTag(), message)

        @JvmStatic
        fun logLazyInfo(message: () -> Any?): Int = logAt(Log.INFO, logHelper.getLogTag(), message)

        @JvmStatic
        fun logSuccess(message: () -> Any?): Int = logAt(Log.INFO, logHelper.getLogTag(), message)

        @JvmStatic
        fun logMessage(message: () -> Any?): Int = logAt(Log.INFO, logHelper.getLogTag(), message)

        @JvmStatic
        fun warn(message: () -> Any?): Int = logAt(Log.WARN, logHelper.getLogTag(), message)

        @JvmStatic
        fun w(message: () -> Any?): Int = logAt(Log.WARN, logHelper.getLogTag(), message)

        @JvmStatic
        fun warning(message: () -> Any?): Int = logAt(Log.WARN, logHelper.getLogTag(), message)

        @JvmStatic
        fun postWarning(message: () -> Any?): Int = logAt(Log.WARN, logHelper.getLogTag(), message)

        @JvmStatic
        fun logWarningLazy(message: () -> Any?): Int = logAt(Log.WARN, logHelper.getLogTag(), message)

        @JvmStatic
        fun logWarn(message: () -> Any?): Int = logAt(Log.WARN, logHelper.getLogTag(), message)

        @JvmStatic
        fun logWarning(message: () -> Any?): Int = logAt(Log.WARN, logHelper.getLogTag(), message)

        @JvmStatic
        fun error(message: () -> Any?): Int = logAt(Log.ERROR, logHelper.getLogTag(), message)

        @JvmStatic
        fun e(message: () -> Any?): Int = logAt(Log.ERROR, logHelper.getLogTag(), message)

        @JvmStatic
        fun postError(message: () -> Any?): Int = logAt(Log.ERROR, logHelper.getLogTag(), message)

        @JvmStatic
        fun postFailure(message: () -> Any?): Int = logAt(Log.ERROR, logHelper.getLogTag(), message)

        @JvmStatic
        fun logError(message: () -> Any?): Int = logAt(Log.ERROR, logHelper.getLogTag(), message)

        @JvmStatic
        fun logErrorLazy(message: () -> Any?): Int = logAt(Log.ERROR, logHelper.getLogTag(), message)

        @JvmStatic
        fun logFailure(message: () -> Any?): Int = logAt(Log.ERROR, logHelper.getLogTag(), message)

        @JvmStatic
        fun report(message: () -> Any?): Int = logAt(Log.ERROR, logHelper.getLogTag(), message)

        @JvmStatic
        fun reportError(message: () -> Any?): Int = logAt(Log.ERROR, logHelper.getLogTag(), message)

        /**
         * Unlike the other lambda wrappers, passes a throwable through, so logAt appends its stack
         * trace to the message.
         */
        @JvmStatic
        fun error(message: () -> Any?, throwable: Throwable?): Int = logAt(Log.ERROR, logHelper.getLogTag(), message, throwable)

        /**
         * These overloads share names with logDebug(String, String, Any?) and logInfo(String); the
         * lambda forms use the caller's class tag, while the string forms use the TransportRuntime
         * prefix.
         */
        @JvmStatic
        fun logDebug(message: () -> Any?): Int = logAt(Log.DEBUG, logHelper.getLogTag(), message)

        @JvmStatic
        fun logInfo(message: () -> Any?): Int = logAt(Log.INFO, logHelper.getLogTag(), message)

        /**
         * Writes under the TransportRuntime prefix; Log.e with a throwable appends the stack trace
         * itself.
         */
        @JvmStatic
        fun logErrorWithThrowable(tag: String, msg: String, tr: Throwable) {
            android.util.Log.e(tagNameWithoutLibraryPackage(tag), msg, tr)
        }
    }
}
