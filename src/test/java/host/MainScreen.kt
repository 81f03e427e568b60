package host

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The main screen as the login starts it (the app must be logged in). */
fun StartedApp.mainScreen(): ActivityController<MainDrawerActivity> {
    val intent = GlobalContext.get().get<MainScreenProvider>().createMainIntent(app)
    return Robolectric.buildActivity(MainDrawerActivity::class.java, intent).setup().apply { get().settle() }
}

/** Lets the drawer state's 20 ms debounce pass and the drawer animations end (they step as the screen is drawn). */
fun MainDrawerActivity.settle() = repeat(8) {
    Thread.sleep(40)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    window.decorView.draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)))
}

/** Opens the drawer as its broadcast does and taps the item titled title. */
fun MainDrawerActivity.tapDrawerItem(title: Int) {
    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("com.norvivex.flex.app.OPEN_MAIN_MENU"))
    settle()
    val list = requireViewById<RecyclerView>(R.id.lv_drawer_list)
    // Laid out tall enough for every row (the screen lays out only the rows it shows).
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 480, 4000)
    val rows = (0 until list.childCount).map { list.getChildAt(it) }
    rows.single { it.requireViewById<TextView>(R.id.tv_menu_item).text == getString(title) }.performClick()
    settle()
}
