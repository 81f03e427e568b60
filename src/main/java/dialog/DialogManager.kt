/*
 * Passes dialog requests to a DialogRegistry and launches FlexDialogActivity so that registered
 * dialogs appear. The registry keys each dialog by its fragment class together with that class's
 * simple name. The inFront flag is set to true by bringToFront and nothing shown here sets it back
 * to false. It decides whether addDialog starts the activity at once or only records the dialog. A
 * context must be assigned before any launch, because every startActivity call is skipped while it
 * is null.
 */
package dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import app.koin.KoinHolder
import download.EventBus
import logging.Logger2
import registry.DialogRegistry
import ptt3.MediaKeyFragment

class DialogManager(val host: DialogRegistry) : KoinHolder, DialogController {
    /**
     * Resolved from Koin on first use in bringToMainActivity; PUBLICATION mode allows concurrent
     * initializers but keeps the first stored value.
     */
    private val flexHelperLazy = lazy(LazyThreadSafetyMode.PUBLICATION) {
        getKoin().get<MainScreenProvider>()
    }
    var context: Context? = null
    var inFront = false

    /**
     * Front state changes of the main screen: true when it comes to the front, false when it
     * leaves it. The start sequence subscribes a DialogEventObserver to it.
     */
    val events: io.reactivex.subjects.PublishSubject<Boolean> = io.reactivex.subjects.PublishSubject.create()

    init {
        EventBus.log(InitMessage)
    }

    override fun removeDialog(fragmentClass: Class<out MediaKeyFragment>) {
        Logger2.log("b", "removeDialog name=${fragmentClass.simpleName} isFront=$inFront ")
        host.removeDialog(fragmentClass, fragmentClass.simpleName)
    }

    override fun bringToFront() {
        inFront = true
        // With no dialogs registered nothing is launched, though inFront still stays true.
        if (host.hasDialogs()) {
            Logger2.log("b", "bringToFront true")
            val intent = Intent(context, FlexDialogActivity::class.java)

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.putExtra("BRING_TO_FRONT", true)
            context?.startActivity(intent)
        } else {
            Logger2.log("b", "bringToFront false")
        }
    }

    override fun addDialog(fragmentClass: Class<out MediaKeyFragment>, bundle: Bundle?): Boolean {
        Logger2.log("b", "addDialog name=${fragmentClass.simpleName} isFront=$inFront ")

        val intent = Intent(context, FlexDialogActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        if (bundle != null) {
            intent.putExtras(bundle)
        }

        // Registration happens regardless of inFront, and the registry's result is returned even
        // when no activity is started.
        val b = host.addDialog(fragmentClass, fragmentClass.simpleName, bundle)
        if (inFront) {
            context?.startActivity(intent)
        }

        return b
    }

    override fun bringToMainActivity() {
        EventBus.log(BringToMainMessage)
        val flexHelper = flexHelperLazy.value
        // Acts only when the drawer is open and a context exists.
        if (flexHelper.isDrawerOpen() && context != null) {
            val intent = flexHelper.createMainIntent(context!!)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }
    }

    override fun hasDialog(fragmentClass: Class<out MediaKeyFragment>): Boolean {
        return host.containsDialog(fragmentClass, fragmentClass.simpleName)
    }

    /**
     * Same as addDialog with no extra arguments.
     */
    override fun showDialog(fragmentClass: Class<out MediaKeyFragment>): Boolean {
        return addDialog(fragmentClass, null)
    }
}
