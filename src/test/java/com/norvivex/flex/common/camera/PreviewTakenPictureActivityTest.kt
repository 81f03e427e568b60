package com.norvivex.flex.common.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

/** The preview of a taken picture shows it; accept hands it back, discard and a missing picture cancel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class PreviewTakenPictureActivityTest {
    @get:Rule val started = StartedApp()

    private val picture: ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    private fun open(intent: Intent) = Robolectric.buildActivity(PreviewTakenPictureActivity::class.java, intent).setup().get()

    private fun withPicture() = Intent(started.app, PreviewTakenPictureActivity::class.java).putExtra("data", picture)

    @Test
    fun acceptReturnsThePictureShown() {
        val activity = open(withPicture())
        val shown = (activity.requireViewById<ImageView>(R.id.capturedPreview).drawable as BitmapDrawable).bitmap
        assertEquals(8, shown.width)

        activity.requireViewById<ImageView>(R.id.acceptBtn).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertArrayEquals(picture, shadowOf(activity).resultIntent.getByteArrayExtra("data"))
    }

    @Test
    fun discardOrNoPictureCancels() {
        val discarded = open(withPicture())
        discarded.requireViewById<ImageView>(R.id.discardBtn).performClick()
        assertTrue(discarded.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(discarded).resultCode)

        for (intent in listOf(Intent(started.app, PreviewTakenPictureActivity::class.java), withPicture().putExtra("data", ByteArray(0)))) {
            val empty = open(intent)
            assertTrue(empty.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).resultCode)
        }
    }
}
