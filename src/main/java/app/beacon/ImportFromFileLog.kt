/*
 * Builds log text naming the file Uri for a beacon import.
 */
package app.beacon

import android.net.Uri

private class ImportFromFileLog(
    private val fileUri: Uri
) : () -> String {

    override fun invoke() = "importBeaconsFromFile: fileUri=$fileUri"
}
