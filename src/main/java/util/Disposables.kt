package util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationListener
import android.location.LocationManager
import android.os.Environment
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.util.DeviceUtils
import app.ptt6.ElmeVia
import device.DeviceModels
import app.util.describe
import com.norvivex.flex.AppConfig2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException
import org.koin.java.KoinJavaComponent

/**
 * Static helpers the app shares: disposable bookkeeping, intent log text, device and screen
 * checks, location requests and file creation.
 */
object Disposables {

    /**
     * Adds disposable to container; false when the container is already disposed, in which case
     * disposable is disposed at once.
     */
    @JvmStatic
    fun add(container: CompositeDisposable, disposable: Disposable): Boolean = container.add(disposable)

    /**
     * The same for the app's own composite (app.rx.disposables), which some holders keep.
     */
    @JvmStatic
    fun add(container: app.rx.disposables.CompositeDisposable, disposable: Disposable): Boolean = container.add(disposable)

    /**
     * The intent's one-line log text.
     */
    @JvmStatic
    fun intentToString(intent: Intent?): String = intent.describe()

    @JvmStatic
    fun isTablet(context: Context): Boolean = DeviceUtils.isTablet(context)

    /**
     * True on the rugged devices whose own PTT key drives the app (the Telo TE300 line); the
     * on-screen PTT is then not needed.
     */
    @JvmStatic
    fun hasHardwarePtt(context: Context): Boolean = DeviceModels.isAnyModel(ElmeVia.supportedDevices)

    /**
     * True when the device is driven by a d-pad or trackball rather than by touch alone.
     */
    @JvmStatic
    fun isKeyNavigationDevice(context: Context): Boolean {
        val navigation = context.resources.configuration.navigation
        return navigation == Configuration.NAVIGATION_DPAD || navigation == Configuration.NAVIGATION_TRACKBALL
    }

    /**
     * The hot buttons' preferences are hidden while the app's config doesn't allow settings: the
     * hot buttons feature turns itself off then as well.
     */
    @JvmStatic
    fun shouldHideRenraRex(context: Context): Boolean =
        !KoinJavaComponent.get<AppConfig2>(AppConfig2::class.java).isSettingsAllowed()

    @JvmStatic
    fun isEmptyText(text: CharSequence?): Boolean = TextUtils.isEmpty(text)

    @JvmStatic
    fun dpToPx(metrics: DisplayMetrics, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics).toInt()

    @JvmStatic
    fun startService(context: Context, intent: Intent) {
        context.startService(intent)
    }

    /**
     * Starts intent's activity; from a context that is not an activity it starts in a new task.
     */
    @JvmStatic
    fun startActivity(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * True when the app holds the fine location permission that locationManager's GPS provider
     * needs.
     */
    @JvmStatic
    fun hasLocationPermission(locationManager: LocationManager, context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Every update of provider goes to listener, however small the change or short the interval.
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun requestLocationUpdates(locationManager: LocationManager, provider: String, listener: LocationListener) {
        locationManager.requestLocationUpdates(provider, 0L, 0f, listener)
    }

    /**
     * The file name in the app's downloads directory, created when missing; null when it can't
     * be created.
     */
    @JvmStatic
    fun createFile(context: Context, name: String): File? {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
        val file = File(dir, name)
        return try {
            if (file.exists() || file.createNewFile()) file else null
        } catch (e: IOException) {
            null
        }
    }
}
