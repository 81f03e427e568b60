/*
 * Drives a secondary LCD through the SublcdManager system service. All of the work runs in init:
 * it registers, clears the screen, draws a fixed label, and then subscribes to the subclass's
 * channelNames stream. From then on, each emitted string replaces the screen contents. A missing
 * service leaves manager null, and nothing is drawn. Setup exceptions are logged and reported
 * rather than thrown.
 */
package app.solrorio

import android.annotation.SuppressLint
import android.content.Context
import android.os.SublcdManager
import app.emergency.call.CallbackDispatcher.ON_ERROR_REPORT
import crashreport.log
import io.reactivex.Observable
import logging.logError
import logging.logi
import io.reactivex.disposables.CompositeDisposable
import util.Disposables

abstract class SolroRioDisplay @SuppressLint("WrongConstant")
constructor(val context: Context) {
    var manager: SublcdManager? = null

    /**
     * Owns the channelNames subscription; disposing it stops further redraws.
     */
    val onDestroyBag = CompositeDisposable()

    init {

        logi { "SolroRio init" }
        try {
            manager = context.getSystemService("solrorio") as? SublcdManager

            logi { "SolroRio mng.isNull=" + (manager == null) }
            if (manager != null) {
                manager!!.registerEvent(context)
                manager!!.clearContentArea(context, true)
                manager!!.drawText(context, 0, 20, 128, 20, 20, "ACME",
                        0xFFFFFF, 1, 0)

                // channelNames is abstract and is read during superclass construction, so an
                // overriding getter must not rely on the subclass's own fields, which are still
                // uninitialized at this point.
                Disposables.add(onDestroyBag, channelNames
                        .subscribe({ name ->
                            logi(ShowTextLog(name))
                            // Each redraw's failure is caught and logged separately, so one bad
                            // update does not terminate the subscription.
                            try {
                                manager?.clearContentArea(context, true)
                                manager?.drawText(context, 0, 20, 128, 20, 20, name, 0xFFFFFF, 1, 0)
                            } catch (e: Throwable) {
                                logError(SolroRioChannelErrorLog(e))
                            }
                        }, ON_ERROR_REPORT))
            }
        } catch (e: Throwable) {
            logError { "Solrorio init error: " + e.message }
            log(e)
            e.printStackTrace()
        }
    }

    abstract val channelNames: Observable<String>

}
