/*
 * Holds upload screen state: status text starting as "Select File", a file name or result text
 * that starts unset, and the chosen Uri, alongside the FileTransferService passed in.
 */
package app.debug.fileserver

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.filetransfer.FileTransferService

class FileServerViewModel(val transferManager: FileTransferService) : ViewModel() {
    @JvmField
    val statusText: MutableLiveData<String?> =
        MutableLiveData<String?>("Select File")
    @JvmField
    val fileName: MutableLiveData<String?> =
        MutableLiveData<String?>()
    @JvmField
    var currentUri: Uri? = null
}
