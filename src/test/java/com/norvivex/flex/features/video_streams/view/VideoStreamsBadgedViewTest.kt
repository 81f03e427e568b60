package com.norvivex.flex.features.video_streams.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.videostreams.ui.VideoStreamsEventsAdapter
import org.robolectric.RuntimeEnvironment
import app.videostreams.VideoStreamsEventData
import com.norvivex.flex.ptt100.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoStreamsBadgedViewTest {
    private val view = VideoStreamsBadgedView(RuntimeEnvironment.getApplication(), null)
    private val badge get() = view.findViewById<TextView>(R.id.tvVideoStreamsBadge)!!

    @Test
    fun badgeCountsTwoOrMoreEventsAndHidesForOne() {
        view.setData(listOf(VideoStreamsEventData(1, 10, "Ann"), VideoStreamsEventData(1, 11, "Bob")))
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("2", badge.text.toString())

        view.setData(listOf(VideoStreamsEventData(1, 10, "Ann")))
        assertEquals(View.GONE, badge.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.cvVideoStreamsEventsContainer)!!.visibility)
    }

    @Test
    fun selectingAnEventShowsItsTitleInTheHeader() {
        view.setSelected(VideoStreamsEventData(2, 12, "Carl"))
        assertEquals("Carl", view.findViewById<TextView>(R.id.tvVideoStreamsItemTitle)!!.text.toString())
    }

    @Test
    fun tappingTheBadgeOpensTheEventsAndPickingOneHandsItToTheListener() {
        var picked: VideoStreamsEventData? = null
        view.listener = { picked = it }
        val ann = VideoStreamsEventData(1, 10, "Ann")
        val bob = VideoStreamsEventData(1, 11, "Bob")
        view.setData(listOf(ann))
        view.setData(listOf(ann, bob))

        badge.performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cvVideoStreamsEventsContainer)!!.visibility)

        val rows = view.findViewById<RecyclerView>(R.id.rvVideoStreamsEvents)!!.adapter as VideoStreamsEventsAdapter
        val bobRow = rows.createViewHolder(view, 0).also { rows.bindViewHolder(it, 1) }
        assertEquals("Bob", bobRow.binding.title.text.toString())
        bobRow.binding.container.performClick()
        assertSame(bob, picked)
        assertEquals("Bob", view.findViewById<TextView>(R.id.tvVideoStreamsItemTitle)!!.text.toString())
    }
}
