/*
 * Shows a captured picture passed as a byte array in the "data" extra, and wires accept and
 * discard buttons. When the extra is missing or empty, the activity sets RESULT_CANCELED and
 * finishes before any decoding.
 */
package com.norvivex.flex.common.camera

import android.graphics.BitmapFactory
import android.os.Bundle
import app.callbacks2.BaseFlexActivity
import app.callbacks2.DispatchingClickListener
import app.camera.ClickDispatcher
import com.norvivex.flex.legacy.databinding.ActivityPreviewPictureBinding

class PreviewTakenPictureActivity : BaseFlexActivity() {

    companion object {
        const val RESULT_CANCELED = 0
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: ActivityPreviewPictureBinding

    private fun cancelAndFinish() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPreviewPictureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Returns from onCreate when the intent is null or has no data extra.
        intent?.takeIf { it.hasExtra("data") } ?: run { cancelAndFinish(); return }

        val imageData = intent?.getByteArrayExtra("data")
        if (imageData == null || imageData.isEmpty()) {
            cancelAndFinish()
            return
        }

        // decodeByteArray returns null for undecodable bytes, which leaves the preview empty.
        val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
        binding.capturedPreview.setImageBitmap(bitmap)

        binding.acceptBtn.setOnClickListener(DispatchingClickListener(this, 1))
        binding.discardBtn.setOnClickListener(ClickDispatcher(this, RESULT_CANCELED))
    }
}
