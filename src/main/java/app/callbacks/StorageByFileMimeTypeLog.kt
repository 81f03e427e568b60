/*
 * Supplies a fixed getStorageByFileMimeType debug line stating fileNull=true.
 */
package app.callbacks

object StorageByFileMimeTypeLog : () -> Any {
    override fun invoke(): Any = "getStorageByFileMimeType fileNull=true"
}
