package device

import android.os.Build

/**
 * Checks the device this runs on: its model (Build.MODEL) against one model name or a list of
 * them, or its manufacturer (Build.MANUFACTURER, ignoring case). The callers name the same two
 * model checks in several ways; each name below is one of them.
 */
object DeviceModels {

    @JvmStatic
    fun isModel(model: String): Boolean = Build.MODEL == model

    @JvmStatic
    fun isAnyModel(models: Array<out String>): Boolean = Build.MODEL in models

    @JvmStatic
    fun isAnyModel(models: Collection<String>): Boolean = Build.MODEL in models

    @JvmStatic
    fun isManufacturer(name: String): Boolean = Build.MANUFACTURER.equals(name, ignoreCase = true)

    @JvmStatic fun matches(model: String) = isModel(model)
    @JvmStatic fun matchesModel(model: String) = isModel(model)
    @JvmStatic fun supports(model: String) = isModel(model)
    @JvmStatic fun matches(models: Array<out String>) = isAnyModel(models)
    @JvmStatic fun matches(models: Collection<String>) = isAnyModel(models)
    @JvmStatic fun matchesAny(models: Array<out String>) = isAnyModel(models)
    @JvmStatic fun matchesAny(models: Collection<String>) = isAnyModel(models)
    @JvmStatic fun isCurrentDevice(models: Array<out String>) = isAnyModel(models)
    @JvmStatic fun isCurrentDevice(models: Collection<String>) = isAnyModel(models)
    @JvmStatic fun matchesCurrentDevice(models: Array<out String>) = isAnyModel(models)
    @JvmStatic fun isCurrentModelIn(models: Array<out String>) = isAnyModel(models)
    @JvmStatic fun containsCurrent(models: Array<out String>) = isAnyModel(models)
    @JvmStatic fun containsCurrent(models: Collection<String>) = isAnyModel(models)
    @JvmStatic fun containsModel(models: Array<out String>) = isAnyModel(models)
    @JvmStatic fun containsModel(models: Collection<String>) = isAnyModel(models)
    @JvmStatic fun containsAnyModel(models: Array<out String>) = isAnyModel(models)
    @JvmStatic fun containsAnyModel(models: Collection<String>) = isAnyModel(models)
    @JvmStatic fun contains(models: Array<out String>) = isAnyModel(models)
    @JvmStatic fun contains(models: Collection<String>) = isAnyModel(models)
    @JvmStatic fun isListed(models: Array<out String>) = isAnyModel(models)
    @JvmStatic fun isListed(models: Collection<String>) = isAnyModel(models)
    @JvmStatic fun isSupported(models: Array<out String>) = isAnyModel(models)
    @JvmStatic fun isSupported(models: Collection<String>) = isAnyModel(models)
    @JvmStatic fun isDeviceModel(models: Array<out String>) = isAnyModel(models)
    @JvmStatic fun isDeviceModel(models: Collection<String>) = isAnyModel(models)
    @JvmStatic fun matchesName(name: String) = isManufacturer(name)
    @JvmStatic fun isCurrent(model: String) = isModel(model)
    @JvmStatic fun isDevice(models: Array<out String>) = isAnyModel(models)
    @JvmStatic fun isDevice(models: Collection<String>) = isAnyModel(models)
}
