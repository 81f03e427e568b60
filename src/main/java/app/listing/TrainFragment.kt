/*
 * Hosts the indoor training screen: a map, a drop-down panel and counters that show the
 * presenter's collection and sending progress. The presenter is reached through
 * eventBus.withFeature, and most of the wiring happens in onResume. There the panel's buttons are
 * attached and the fragment subscribes to the presenter's streams, each composed with the
 * presenter's bindView for this fragment. The StatusView overrides then receive state from those
 * streams. The view binding exists only between onCreateView and onDestroyView. Menu actions reset
 * the level, edit the grid step, export scans to files, clear sent data or discard unsent data.
 */
package app.listing

import app.logging.ErrorLoggers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import logging.Logger2
import app.callbacks2.DispatchingClickListener
import app.callbacks3.CallbackAdapter
import app.dispatch3.EventDispatcher
import actions.ActionHandler
import app.callbacks4.CallbackDispatcher
import app.callbacks4.GatewayHandler
import io.reactivex.schedulers.Schedulers
import app.camera.ClickDispatcher
import actions2.DispatchingCallback
import kotlin.jvm.internal.Ref.ObjectRef
import io.reactivex.android.schedulers.AndroidSchedulers
import app.call.flow.ActionDispatcher
import app.call.flow.LevelLocationJoiner
import app.indoor5.IndoorFeature
import indoor.model.IndoorDialog
import indoor.model.IndoorInputDialog
import indoor.model.IndoorMessage
import app.dialog.GpsPermissionDialog
import app.crash.BackgroundTask
import features.indoor.view.StatusView
import app.sort.BaseMapFragment
import app.emergency5.RxDispatcher
import app.emergency5.ActionDispatcher as RxFilters
import app.emergency7.ErrorDispatcher
import app.training.TrainingStateMachine
import app.feature3.ItemDetailsSource as TaggedScreen
import app.callbacks7.MessageCallback
import com.norvivex.flex.features.indoor.presentation.ui_blocks.MapView
import com.norvivex.flex.features.indoor.presentation.ui_blocks.view_panel.IndoorDropList
import com.norvivex.flex.legacy.databinding.FragmentIndoorTrainBinding
import com.norvivex.flex.ptt100.R
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ClickRouter
import unnamed.SwitchDispatcher
import unnamed.TaggedLambda
import app.speech2.TaskDispatcher

class TrainFragment : BaseMapFragment(), StatusView, TaggedScreen {

    /**
     * Set in onCreateView and cleared in onDestroyView. The methods that use binding!! therefore
     * assume the view exists, while setRouteState, createDropList and createMapView accept null.
     */
    var binding: FragmentIndoorTrainBinding? = null

    override fun setRouteState(visible: Boolean, pointsCount: Int) {
        // Returns quietly when the view is gone, because this can be called while no view exists.
        val lBinding = binding ?: return

        lBinding.pointsCounter.visibility = if (visible) View.VISIBLE else View.GONE
        // Проверка на кол-во
        lBinding.pointsCounter.text = if (pointsCount == 0) {
            resources.getString(R.string.preparing_collect_data)
        } else {
            resources.getString(R.string.collected_train_points, pointsCount)
        }
    }

    override fun showRouteStep(visible: Boolean, stringResId: Int, enabled: Boolean) {
        binding!!.droplist.apply {
            if (visible) {
                with(labelBtn) {
                    // A resource id of 0 or below leaves the label empty and still shows the
                    // button.
                    text = if (stringResId > 0) resources.getString(stringResId) else ""
                    setVisibility(View.VISIBLE)
                    isEnabled = enabled
                }
            }
            else {
                // When hidden, the enabled flag goes to the whole drop list, not to the label
                // button.
                labelBtn.setVisibility(View.GONE)
                isEnabled = enabled
            }
        }
    }

    override fun setHeader(messageAndExtra: Pair<Int, String>) {
        context?.let { cxt ->
            val (resId, extra) = messageAndExtra
            // The extra string is formatted into the resource text and shown as a long toast. An
            // id of 0 or below shows nothing.
            if (resId > 0) {
                var message = cxt.getString(resId, extra)
                Toast.makeText(cxt, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun setCounters(visible: Boolean, sentCount: Int, pendingCount: Int) {
        binding!!.sentCounter.visibility = if (visible) View.VISIBLE else View.GONE
        // Both counts are always written, even when the counter is hidden.
        binding!!.sentCounter.text = resources.getString(R.string.indoor_sending_data_progress,
            sentCount, pendingCount)
    }

    override fun setSelectedIndex(visible: Boolean, stringResId: Int) {
       binding!!.droplist.apply {
           if (visible) {
               // An id of 0 or below gives empty text. Otherwise getText keeps any styling in the
               // resource.
               descrText.text = resources.takeIf { stringResId > 0 }?.getText(stringResId) ?: ""
               descrText.visibility = View.VISIBLE
           } else
               descrText.visibility = View.GONE
       }
    }

    override fun showInputDialog(inputDialogData: IndoorInputDialog) {
        // Without an attached context no dialog is built.
        val activity = context ?: return

        val dialogLayout = LinearLayoutCompat(activity)
        // The editor-action listener is created before the dialog exists, so it gets this holder.
        // The holder is filled once the dialog is created.
        val dialogRef = ObjectRef<Dialog?>()
        with (dialogLayout) {
            orientation = LinearLayoutCompat.VERTICAL
            layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Добавляем отступы
            val dpi = activity.resources.displayMetrics
            // Converts 24 dp to pixels, rounding to nearest. At density 2.0 this gives 24 * 2 +
            // 0.5 = 48.5, which becomes 48 px. No bottom padding is set.
            val margin = (24 * dpi.density + 0.5f).toInt()
            setPadding(margin, margin, margin, 0)
        }
        val messageRes = inputDialogData.messageRes

        // Строковое сообщение
        val textView = messageRes?.let {
            TextView(activity).apply {
                text = activity.getString(it)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        // Ввод текста
        val inputEdit = EditText(activity).apply  {
            inputDialogData.hintRes?.let { hintRes ->
                hint = activity.getString(hintRes)
            }

            // Hint, starting text and input type are applied only when present. Otherwise the
            // EditText defaults stay.
            inputDialogData.text?.let { text -> setText(text) }
            inputDialogData.inputType?.let { inputType ->
                setInputType(inputType)
            }

            // A fixed id lets the view system save and restore the typed text with the layout.
            setId(android.R.id.edit)
            setImeOptions(EditorInfo.IME_ACTION_DONE)
            gravity = Gravity.CENTER_HORIZONTAL
            // Selecting all on focus lets the prefilled value be replaced by typing.
            setSelectAllOnFocus(true)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Ссылка на диалог заполняется после его создания
            setOnEditorActionListener(InputEditorActionListener(inputDialogData, this, dialogRef))
        }


        textView?.let { dialogLayout.addView(it) }
        dialogLayout.addView(inputEdit)

        // The positive button and cancel listener both get the dialog data. Dismiss gets the
        // fragment.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(inputDialogData.titleRes)
            .setView(dialogLayout)
            .setPositiveButton(inputDialogData.btnLabelRes, InputDialogClickListener(inputDialogData))
            .setOnCancelListener(InputDialogCancelListener(inputDialogData))
            .setOnDismissListener(DialogDismissListener(this))
            .create()
        // Must run before show, so an IME Done press can find the dialog through the holder.
        dialogRef.element = dialog
        dialog?.show()

        inputEdit.apply {
            requestFocus()
            // Asking for the soft keyboard right away can fail before the dialog window has focus.
            // The 200 ms delay lets the window attach first.
            postDelayed({
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }, 200)
        }
    }

    override fun setSearchEnabled(enabled: Boolean) {
        binding!!.sendProgress.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feature_indoor_train, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
            setHasOptionsMenu(true)
            // The options menu is requested here, so onCreateOptionsMenu inflates the training
            // menu.
            val binding = FragmentIndoorTrainBinding.inflate(inflater, container, false)
            this.binding = binding
            return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onLoadError() {
        eventBus.withFeature {
            it.trainPresenter.feature.notifyUserCase.showMessage(
                IndoorMessage(
                    R.string.map_not_found
                )
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val res = super.onOptionsItemSelected(item)
        // When the superclass returns false, no training item is handled here.
        if (!res)
            return false

        when (item.itemId) {
            R.id.action_indtr_loc -> {
                eventBus.withFeature {
                    val trainPresenter = it.trainPresenter
                    // Clears the current level to 0 and ends training before the feature switches
                    // view.
                    trainPresenter.currentLevelId.set(0)
                    trainPresenter.finishTraining()
                    trainPresenter.feature.changeViewCase.execute()
                }
            }
            R.id.action_indtr_gridstep -> {
                eventBus.withFeature {
                    val trainPresenter = it.trainPresenter

                    var title: Int
                    var message: Int?
                    var text: String
                    var inputType: Int?
                    if (trainPresenter.trainScanCase.isCalibrated) {
                        title = R.string.indoor_gridstep_dialog_title_calibrated
                        message = null
                        val numberFormat = NumberFormat.getNumberInstance()
                        val formatter = numberFormat as DecimalFormat
                        formatter.applyPattern("#0.####")
                        val symbols = DecimalFormatSymbols.getInstance()
                        symbols.decimalSeparator = '.'
                        formatter.decimalFormatSymbols = symbols
                        text = numberFormat.format(trainPresenter.trainScanCase.gridStep)
                        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    } else {
                        title = R.string.indoor_gridstep_dialog_title
                        message = R.string.indoor_gridstep_dialog_message
                        text = trainPresenter.trainScanCase.gridStepValue.toString()
                        inputType = InputType.TYPE_CLASS_NUMBER
                    }
                    // The dialog request goes to messageSubject instead of calling showInputDialog
                    // directly. The subscription made in onResume delivers it. GridStepRemaker
                    // receives the entered value.
                    trainPresenter.messageSubject.onNext(
                    IndoorInputDialog(
                    title,
                    message,
                    text,
                    inputType,
                    GridStepRemaker(trainPresenter)
                ))
                }
            }
            R.id.action_indtr_export -> {
                eventBus.withFeature {
                    val trainPresenter = it.trainPresenter
                    val export: List<String> = trainPresenter.trainScanCase.export
                    var path : String? = null
                    if (export.isNotEmpty()) {
                        // Each export goes into a new directory under gridStepText, named with the
                        // current time to the second. Exports in the same second share a
                        // directory.
                        var dirName = "${trainPresenter.gridStepText}/${SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ENGLISH).format(System.currentTimeMillis())}"
                        var dir = File(dirName)
                        if (!dir.exists())
                            dir.mkdirs()
                        var stream : ByteArrayInputStream? = null
                        var fop : FileOutputStream? = null
                        try {
                            // Writes each export string to its own file, named by its index: three
                            // entries give 0.txt, 1.txt and 2.txt. Data is copied in 1024-byte
                            // chunks until read returns -1.
                            export.forEachIndexed { index, data ->
                                stream = data.byteInputStream()
                                fop = FileOutputStream("${dir.absolutePath}/$index.txt")
                                val buffer = ByteArray(1024)
                                var r = stream!!.read(buffer)
                                while (r > 0) {
                                    fop!!.write(buffer, 0, r)
                                    r = stream!!.read(buffer)
                                }
                                fop!!.flush()
                                fop!!.close()
                            }
                            // Set only after every file is written. Any exception leaves path
                            // null, which leads to the error message below.
                            path = dir.absolutePath
                        } catch (e : Exception) {
                            // Failures are reported rather than rethrown, so the menu handler
                            // still finishes and the user is told.
                            report(e)
                        } finally {
                            // Closes the streams left from the last iteration. A failure on close
                            // is reported too.
                            try {
                                if (stream != null)
                                    stream!!.close()
                                if (fop != null)
                                    fop!!.close()
                            } catch (e : Exception) {
                                report(e)
                            }
                        }
                    }
                    // An empty export list also ends here with the error message, because path
                    // stays null.
                    if (path != null) {
                        // The success message and the directory go through gridStepSubject.
                        // onResume subscribes that stream to a MessageCallback for this fragment.
                        trainPresenter.gridStepSubject.onNext(Pair(R.string.ih_tr_export_ok_msg, path))
                    }
                    else {
                        trainPresenter.feature.notifyUserCase.showMessageRes(R.string.ih_tr_export_error)
                    }
                }
            }
            R.id.action_indtr_clear_cache -> {
                eventBus.withFeature {
                    val trainPresenter = it.trainPresenter
                    trainPresenter.trainScanCase.clearSentData()
                    trainPresenter.feature.notifyUserCase.showMessageRes(R.string.indoor_sent_data_cleared)
                }
            }
            R.id.action_indtr_discard_not_sent -> {
                eventBus.withFeature {
                    val trainPresenter = it.trainPresenter
                    // A null from unsentData means there is nothing to discard, so an error is
                    // shown instead of the confirmation.
                    if (trainPresenter.trainScanCase.unsentData() == null)
                        trainPresenter.feature.notifyUserCase.showMessageRes(R.string.ih_tr_discard_not_sent_error)
                    else {
                        // Asks for confirmation. Confirming runs DiscardNotSentAction and the
                        // other choice runs NoOpAction.
                        val dialogData = IndoorDialog(
                            IndoorDialog.DialogDescription(
                                R.string.indoor_discard_not_sent_message
                            ),
                            DiscardNotSentAction(trainPresenter), NoOpAction
                        )
                        trainPresenter.feature.notifyUserCase.showDialog(
                            dialogData
                        )

                    }
                }
            }
            else -> return false
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        eventBus.withFeature {
            // Tells the presenter about this view before any collection is cancelled.
            it.trainPresenter.onViewEvent(this@TrainFragment)
        }

        eventBus.withFeature {
            val trainPresenter = it.trainPresenter
            // Collection is stopped while paused. onResume checks the same flag and calls resume.
            if (trainPresenter.isCollecting.get())
                trainPresenter.trainScanCase.cancelCollecting()
        }
    }

    override fun onResume() {
        super.onResume()
        eventBus.withFeature {
            val trainPresenter = it.trainPresenter
            val droplist = binding!!.droplist
            // The presenter keeps a reference to this view's drop list, which is recreated with
            // each view. It is reassigned on every resume.
            trainPresenter.dropList = droplist
            droplist.setLocationClickListener(ItemSelectionHandler(trainPresenter))

            trainPresenter.dropList?.let { dropList ->
                dropList.homeBtn.setOnClickListener(ClickRouter(trainPresenter, 13))
                dropList.undoBtn.setOnClickListener(DispatchingClickListener(trainPresenter, 16))
                dropList.labelBtn.setOnClickListener(ClickDispatcher(trainPresenter, 13))
            }

            // Map items load on the io scheduler and are delivered on the main thread.
            trainPresenter.feature.mapDataCase.observeItems(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(trainPresenter.bindView(this@TrainFragment))
                .doOnEach(ResultConsumer(trainPresenter, 0))
                .subscribe(TaskDispatcher(trainPresenter, this@TrainFragment, 5), ErrorDispatcher.variant9)

            // Pending counts pass through a filter, a side-effect hook and a switchMap into map
            // data before reaching ActionHandler.
            trainPresenter.feature.pendingCount
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(trainPresenter.bindView(this@TrainFragment))
                .filter(RxFilters.POSITIVE_ID_FILTER_12)
                .doOnNext(ActionDispatcher(trainPresenter, 6))
                .switchMap(SwitchDispatcher(trainPresenter.feature.mapDataCase, 16) as io.reactivex.functions.Function<Int, io.reactivex.Observable<Any>>)
                .subscribe(
                    ActionHandler(this@TrainFragment, trainPresenter, 6),
                    app.errors.ErrorConsumers)

            trainPresenter.beaconsCounterSubject
                .compose(trainPresenter.bindView(this@TrainFragment))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ViewStateConsumer(trainPresenter, 0))
                .subscribe(ViewUpdateConsumer(this@TrainFragment, 0))

            trainPresenter.sendProgressSubject
                .compose(trainPresenter.bindView(this@TrainFragment))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DispatchingCallback(this@TrainFragment, trainPresenter, 6))

            // The first doOnNext runs on the emitting thread. The later steps run on the main
            // thread. Each mapped value is forwarded into pointsSubject, which is subscribed just
            // below.
            trainPresenter.stateSubject
                .compose(trainPresenter.bindView(this@TrainFragment))
                .doOnNext(EventDispatcher(trainPresenter, 8))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CallbackDispatcher(trainPresenter, this@TrainFragment, 4))
                .doOnNext(TaggedLambda(trainPresenter, 28))
                .map(CallbackAdapter(trainPresenter, 15))
                .subscribe(ForwardingObserver(trainPresenter.pointsSubject, 0), ErrorLoggers.crashLoggerFirst)

            trainPresenter.loadingSubject
                .compose(trainPresenter.bindView(this@TrainFragment))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewUpdateConsumer(this@TrainFragment, 1), RxDispatcher.errorLoggerFourteen)

            trainPresenter.pointsSubject
                .compose(trainPresenter.bindView(this@TrainFragment))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventDispatcher(this@TrainFragment, 9), ErrorDispatcher.variant8)

            trainPresenter.messageSubject
                .compose(trainPresenter.bindView(this@TrainFragment))
                .subscribe(TaggedLambda(this@TrainFragment, 29), app.errors.ErrorConsumers)

            trainPresenter.gridStepSubject
                .compose(trainPresenter.bindView(this@TrainFragment))
                .subscribe(MessageCallback(this@TrainFragment, 3), ErrorLoggers.crashLoggerSecond)

            // Set on each resume, before any export can read it to build its directory.
            trainPresenter.gridStepText = getExportPath()

            if (trainPresenter.isCollecting.get())
                trainPresenter.trainScanCase.resume()

            // Sent after all the subscriptions above exist, so they receive the current training
            // state.
            trainPresenter.stateSubject.onNext(trainPresenter.trainingMachine.getCurrentInfo())

            trainPresenter.feature.trainingEnabledCase.execute()
                .compose(trainPresenter.bindView(this@TrainFragment))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewStateConsumer(trainPresenter,1))

            // When the feature reports no available location, a GPS permission dialog is shown.
            if (!IndoorFeature.isLocationAvailable(trainPresenter.feature))
                setEnabledState(false)
        }
    }

    override fun setLoadingState(loading: Boolean) {
        // Loading state controls the drop list's undo button visibility.
        binding!!.droplist.undoBtn.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setEnabledState(enabled: Boolean) {
        // The enabled argument is not read. Confirming the dialog presses back on the host
        // activity.
        GpsPermissionDialog(object : GpsPermissionDialog.GpsDialogListener {
            override fun onConfirmed() {
                this@TrainFragment.activity?.onBackPressed()
            }
        }).show(parentFragmentManager, GpsPermissionDialog::class.java.name)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Needs the binding, which onCreateView has already set.
        binding!!.trainMap.tapListener = MapClickListener()
    }

    inner class MapClickListener : MapView.OnTapListener {
        /**
         * Only acts when the current state allows point selection. The raw tap coordinates go to
         * the scan case, the machine moves to POINT_SELECTED, and the new state is pushed to
         * stateSubject.
         */
        override fun onTap(point: PointF) {
            eventBus.withFeature {
                val trainPresenter = it.trainPresenter
                val x = point.x
                val y = point.y
                if (trainPresenter.trainingMachine.getCurrentInfo().isPointSelectionAllowed) {
                    trainPresenter.trainScanCase.selectPoint(x, y)
                    trainPresenter.trainingMachine.goToState(TrainingStateMachine.TrainingState.POINT_SELECTED)
                    trainPresenter.stateSubject.onNext(trainPresenter.trainingMachine.getCurrentInfo())
                }
            }
        }
    }

    override fun getTitle(): String = "TrainFragment"

    override fun isExpandable(): Boolean = false

    override fun isSelectable(): Boolean = true

    override fun getArguments2(): Bundle = Bundle()

    /**
     * Returns null when there is no view.
     */
    override fun createDropList(): IndoorDropList? = binding?.droplist

    override fun createMapView(): View? = binding?.trainMap

    override fun clearRoute() {}

    companion object {
        const val initialState = 0
    }

    /**
     * Null without a context or when getExternalFilesDir returns null. Otherwise it is the app's
     * external files directory plus /IndoorTrainingExport.
     */
    fun getExportPath(): String? =
        context?.getExternalFilesDir(null)?.absolutePath?.let { it + "/IndoorTrainingExport" }
}

// Отправка ошибки в отчёт о сбоях и в файловый лог
private fun report(e: Throwable) {
    // Crash reporting is used only when Logger2 enables it. The file log is written whether or not
    // it is enabled.
    if (Logger2.crashReportingEnabled) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    val fileLogger = Logger2.logWriter
    val writer = fileLogger.writer
    if (writer != null) {
        // Writes one timestamped line with the full stack trace, then closes and rotates the log.
        writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e))
        fileLogger.close()
        fileLogger.rotate()
        // The thread is stored on the logger before it starts, and the byte count is reset
        // afterwards for the new log file.
        val uploadThread = Thread(BackgroundTask(fileLogger, e, 0))
        fileLogger.rotateThread = uploadThread
        uploadThread.start()
        fileLogger.bytesWritten = 0L
    }
    e.printStackTrace()
}
