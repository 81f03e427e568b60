package logging

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import android.util.Log
import app.crash.LogWriter
import java.io.File

/**
 * The app's log facade: every call names a tag and a message and goes to the Android log at the
 * matching priority, and to logWriter while a log file is open. Lazy forms build the message only
 * when logging is on.
 */
object Logger2 {

    /**
     * Set by init: when true, callers record caught errors with Crashlytics.
     */
    @JvmField
    @Volatile
    var crashReportingEnabled: Boolean = false

    /**
     * The log file; its writer is null until init opens it.
     */
    @JvmField
    val logWriter = LogWriter()

    /**
     * allowCrashlytics turns crash reporting on or off; deviceId, when given, prefixes the log
     * file. fileLogging true opens the log file in logDir (the app's "logs" directory when null),
     * false closes it, null leaves it as it is.
     */
    @JvmStatic
    fun init(context: Context, allowCrashlytics: Boolean, deviceId: String?, fileLogging: Boolean?, logDir: String?) {
        crashReportingEnabled = allowCrashlytics
        if (deviceId != null) {
            logWriter.logPrefix = deviceId
        }
        when (fileLogging) {
            true -> {
                val dir = File(logDir ?: File(context.filesDir, "logs").path)
                dir.mkdirs()
                logWriter.logDir = dir.path
                logWriter.close()
                logWriter.rotate()
            }
            false -> logWriter.close()
            null -> {}
        }
    }

    /**
     * When false, nothing is written.
     */
    @JvmStatic
    @Volatile
    var enabled: Boolean = true

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /**
     * Whether the app holds the fine location permission, which the lone worker user state needs
     * to be reported as active.
     */
    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED

    private fun write(priority: Int, tag: String?, message: String?, throwable: Throwable? = null) {
        if (!enabled) return
        val text = if (throwable == null) message.toString()
            else message.toString() + "\n" + Log.getStackTraceString(throwable)
        Log.println(priority, tag ?: "Logger2", text)
        logWriter.writeLine("${tag ?: "Logger2"} $text")
    }

    @JvmStatic
    fun verbose(tag: String, message: String?) = write(Log.VERBOSE, tag, message)

    @JvmStatic
    fun trace(tag: String, message: String?) = write(Log.VERBOSE, tag, message)

    @JvmStatic
    fun debug(tag: String, message: String?) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun log(tag: String, message: String?) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun logDebug(tag: String, message: String?) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun logMessage(tag: String, message: String?) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun info(tag: String, message: String?) = write(Log.INFO, tag, message)

    @JvmStatic
    fun logInfo(tag: String, message: String?) = write(Log.INFO, tag, message)

    @JvmStatic
    fun logEvent(tag: String, message: String?) = write(Log.INFO, tag, message)

    @JvmStatic
    fun warn(tag: String, message: String?) = write(Log.WARN, tag, message)

    @JvmStatic
    fun warning(tag: String, message: String?) = write(Log.WARN, tag, message)

    @JvmStatic
    fun logWarning(tag: String, message: String?) = write(Log.WARN, tag, message)

    @JvmStatic
    fun error(tag: String, message: String?) = write(Log.ERROR, tag, message)

    @JvmStatic
    fun error(tag: String, message: String?, throwable: Throwable?) =
        write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun logError(tag: String, message: String?) = write(Log.ERROR, tag, message)

    @JvmStatic
    fun logError(tag: String, message: String?, throwable: Throwable?) =
        write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun logError(throwable: Throwable) = write(Log.ERROR, null, throwable.message, throwable)

    @JvmStatic
    fun logException(tag: String, message: String?, throwable: Throwable?) =
        write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun logException(throwable: Throwable) = write(Log.ERROR, null, throwable.message, throwable)

    @JvmStatic
    fun exception(throwable: Throwable) = write(Log.ERROR, null, throwable.message, throwable)

    @JvmStatic
    fun e(throwable: Throwable) = write(Log.ERROR, null, throwable.message, throwable)

    @JvmStatic
    fun verbose(tag: String, message: () -> String) {
        if (enabled) write(Log.VERBOSE, tag, message())
    }

    @JvmStatic
    fun debug(tag: String, message: () -> String) {
        if (enabled) write(Log.DEBUG, tag, message())
    }

    @JvmStatic
    fun info(tag: String, message: () -> String) {
        if (enabled) write(Log.INFO, tag, message())
    }

    @JvmStatic
    fun warn(tag: String, message: () -> String) {
        if (enabled) write(Log.WARN, tag, message())
    }

    @JvmStatic
    fun error(tag: String, message: () -> String) {
        if (enabled) write(Log.ERROR, tag, message())
    }

    @JvmStatic
    fun write(tag: String, message: String?) = write(Log.INFO, tag, message)

    @JvmStatic
    fun o(tag: String, message: String?) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun d(tag: String, message: String?) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun d(message: String?) = write(Log.DEBUG, null, message)

    @JvmStatic
    fun i(tag: String, message: String?) = write(Log.INFO, tag, message)

    @JvmStatic
    fun logDebug(message: String?) = write(Log.DEBUG, null, message)

    @JvmStatic
    fun logDebugFormat(tag: String, format: String, vararg args: Any?) =
        write(Log.DEBUG, tag, String.format(format, *args))

    @JvmStatic
    fun log(message: () -> Any?) {
        if (enabled) write(Log.DEBUG, null, message().toString())
    }

    @JvmStatic
    fun debug(message: () -> Any?) {
        if (enabled) write(Log.DEBUG, null, message().toString())
    }

    @JvmStatic
    fun info(message: () -> Any?) {
        if (enabled) write(Log.INFO, null, message().toString())
    }

    @JvmStatic
    fun warn(message: () -> Any?) {
        if (enabled) write(Log.WARN, null, message().toString())
    }

    @JvmStatic
    fun w(message: () -> Any?) {
        if (enabled) write(Log.WARN, null, message().toString())
    }

    /**
     * The content type the resolver reports for uri, else the type of its file extension, else
     * an empty string.
     */
    @JvmStatic
    fun getMimeType(context: Context, uri: Uri): String {
        val type = context.contentResolver.getType(uri)
        if (type != null) return type
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: ""
    }

    /**
     * The extension of a uri with its leading dot (".jpg"), from its MIME type or else from its
     * file name; an empty string when neither gives one.
     */
    @JvmStatic
    fun getExtension(context: Context, uri: Uri): String {
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getMimeType(context, uri))
            ?: getFileName(context, uri)?.substringAfterLast('.', "")
        return if (ext.isNullOrEmpty()) "" else ".$ext"
    }

    /**
     * The display name of a content uri, else the last path segment; null when neither exists.
     */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String? {
        var name: String? = null
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0 && cursor.moveToFirst()) name = cursor.getString(index)
            }
        }
        return name ?: uri.lastPathSegment
    }

    /**
     * The file path of a file uri, or the data column of a content uri; null for other schemes or
     * when the resolver has no row.
     */
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri): String? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path
        ContentResolver.SCHEME_CONTENT -> queryColumn(context, uri, null, null)
        else -> null
    }

    /**
     * The data (file path) column of the first row the query returns, or null when there is none.
     */
    @JvmStatic
    fun queryColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String?>?): String? {
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        context.contentResolver.query(uri, projection, selection, selectionArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0) return cursor.getString(index)
            }
        }
        return null
    }

    /**
     * True when the lone worker applies: the server allows it ("allow_lwp") and so does the
     * current user's config ("allow_lone_worker"), the conditions FeatureRegistry gives the lone
     * worker features. On a forced reload FeatureRefreshConsumer enables or disables those
     * features by it and switches the lone-worker user state with it. No settings store or user
     * means false.
     */
    @JvmStatic
    fun isCountryOverride(services: app.connect.ServiceFacade): Boolean =
        services.getComponent(settings.SettingsStore::class.java)?.getString("allow_lwp") == "1" &&
            services.getComponent(app.users2.UserManager::class.java)?.getCurrentUser()
                ?.let { with(app.config.ConfigHelper) { it.isValviRoAllowed() } } == true
}
