package app.welsafen

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.map3.Point2
import com.norvivex.flex.ptt100.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * On an active tour a visited point shows complete, the point after a passed one shows started and
 * later points show active; a stopped tour shows every point inactive.
 */
@RunWith(RobolectricTestRunner::class)
class WelsaFenPointsAdapterTest {
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }

    private fun bind(adapter: WelsaFenPointsAdapter, position: Int): RecyclerView.ViewHolder {
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, position)
        return holder
    }

    private fun iconRes(holder: RecyclerView.ViewHolder): Int =
        shadowOf((holder.itemView.findViewById<ImageView>(R.id.ivWelsaFenPointsItemIcon))!!.drawable).createdFromResId

    private val points = listOf(
        Point2(delay = 90_000, pointNum = 1, idData = "a", status = Point2.Status.VISITED, pointLabel = "Gate"),
        Point2(pointNum = 2, idData = "b", pointLabel = "Hall"),
        Point2(pointNum = 3, idData = "c", pointLabel = "Roof")
    )

    @Test
    fun activeTourShowsProgressAlongThePoints() {
        val adapter = WelsaFenPointsAdapter()
        adapter.tourActive = true
        adapter.updatePoints(points)

        val first = bind(adapter, 0)
        assertEquals(R.drawable.ic_gr_point_complete, iconRes(first))
        assertEquals(View.GONE, first.itemView.findViewById<View>(R.id.vWelsaFenPointsLineTop)!!.visibility)
        assertEquals("00:01:30", first.itemView.findViewById<TextView>(R.id.tvWelsaFenPointsItemTime)!!.text.toString())

        assertEquals(R.drawable.ic_gr_point_start, iconRes(bind(adapter, 1)))

        val last = bind(adapter, 2)
        assertEquals(R.drawable.ic_gr_point_active, iconRes(last))
        assertEquals(View.GONE, last.itemView.findViewById<View>(R.id.vWelsaFenPointsLineBottom)!!.visibility)
        assertEquals(context.getString(R.string.empty_timer), last.itemView.findViewById<TextView>(R.id.tvWelsaFenPointsItemTime)!!.text.toString())
    }

    @Test
    fun stoppedTourShowsEveryPointInactive() {
        val adapter = WelsaFenPointsAdapter()
        adapter.updatePoints(points)

        assertEquals(R.drawable.ic_gr_point_inactive, iconRes(bind(adapter, 0)))
    }
}
