/*
 * Shows a dialog announcing a picture received from a sender, reading the picture's uri, hash and
 * sender name from RenmeNixFeature's state when the view is created. If any of the three is
 * missing, it logs the problem, shows a toast and removes itself. Otherwise Yes opens the file
 * from the downloads directory in an outside viewer and No simply closes. Every way out of the
 * dialog goes through closeDialog, which removes this class from DialogController.
 */
package com.norvivex.flex.features.remote_picture

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import app.config.ConfigHelper
import app.connect.AppComponentHolder
import app.feature3.FeatureWrapper
import app.ui.getExternalDirectory
import app.ui.showToastResId
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.ptt100.R
import dialog.DialogController
import download.EventBus
import java.io.File
import logging.Logger2
import renmenix.RenmeNixFeature as RenmeNixItem

class RenmeNixReceivedFragment : YesNoEditDialogFragment() {
    private val pictureService = FeatureWrapper(RenmeNixItem::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        // The state check and the dialog setup run inside the feature callback; the inflated view
        // is returned whatever happens there.
        pictureService.withFeature {
            if (activity == null) {
                throw IllegalStateException("No activity context in 'RenmeNixReceivedFragment'")
            }

            // A null state or a null field becomes an empty string, so the single check below
            // covers both cases.
            val pictureUri = it.state?.pictureUri ?: ""
            val pictureHash = it.state?.pictureHash ?: ""
            val formattedOriginatorName = it.state?.senderName ?: ""

            if (pictureUri == "" || pictureHash == "" || formattedOriginatorName == "") {
                Logger2.logMessage("RenmeNixReceivedF", "One of the picture params missed.")
                if (activity != null) {
                    Toast.makeText(activity, "One of the picture params missed.", Toast.LENGTH_LONG).show()
                }
                closeDialog()
                // Leaves only the lambda, so the unconfigured view is still returned.
                return@withFeature
            }

            isCancelable = false
            setTextResId(R.string.remote_picture_dialog_title)
            setIconResId(R.drawable.ic_remote_picture)
            setInputEnabled(false)
            // The sender name fills the placeholder in the received-from string resource.
            setHintText(
                String.format(
                    this@RenmeNixReceivedFragment.activity!!.getString(R.string.remote_picture_received_from),
                    formattedOriginatorName
                )
            )
            val positiveClick = OpenPictureListener(pictureUri, pictureHash)
            val negativeClick = View.OnClickListener { closeDialog() }
            setYesButton(R.string.lone_worker_yes, positiveClick)
            setNoButton(android.R.string.no, negativeClick)
        }

        return v
    }

    private fun closeDialog() {
        AppComponentHolder.getComponent(DialogController::class.java)?.removeDialog(RenmeNixReceivedFragment::class.java)
    }

    private inner class OpenPictureListener(
        private val fileName: String,
        private val mimeType: String
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val rootPath = requireContext()
                .getExternalDirectory(Environment.DIRECTORY_DOWNLOADS)
            // Without external storage the dialog stays open after the toast, because the return
            // skips closeDialog.
            if (rootPath == null) {
                context!!.showToastResId(R.string.no_sd_card, Toast.LENGTH_SHORT)
                EventBus.logWithCallerTag { "PositiveClickAction fileNull=true" }
                return
            }

            val file = File(rootPath, fileName)
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its paths, or getUriForFile throws IllegalArgumentException.
            val uri: Uri = FileProvider.getUriForFile(
                activity!!,
                ConfigHelper.getProviderAuthority(activity!!), file
            )

            val openPictureIntent = Intent()
            openPictureIntent.action = Intent.ACTION_VIEW
            // The viewer needs this grant to read the content URI.
            openPictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            openPictureIntent.setDataAndType(uri, mimeType)
            // If no app can view the picture, a toast explains this, and the dialog is closed in
            // either case.
            try {
                activity!!.startActivity(openPictureIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, R.string.errors_no_pictures_app, Toast.LENGTH_LONG).show()
            }
            closeDialog()
        }
    }
}
