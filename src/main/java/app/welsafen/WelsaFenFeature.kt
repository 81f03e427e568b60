package app.welsafen

import android.content.Context
import android.os.Bundle
import app.callbacks4.PayloadHandler
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.emergency4.EmergencyViewModel
import app.feature3.ActionItem
import app.feature3.ActionItemAdapter
import app.feature3.ActionItemBuilder
import app.feature3.FeatureHandle
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemDetails
import app.feature3.ItemSource
import app.features3.FeatureManager
import com.norvivex.flex.features.fdx_call.domain.sip.CallbackDispatcher
import com.norvivex.flex.ptt100.R
import download.EventBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import nfc.NfcFeature
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import search.TextListenerRegistry

/**
 * The guard tour feature: the drawer entry of the tour list, the notifications of tour updates,
 * and the checkpoint codes scanned by NFC or QR while it is enabled.
 */
class WelsaFenFeature : ItemSource, KoinComponent {
    private var navigationItem: ActionItemAdapter? = null

    /**
     * Shows the tour notifications; null before initialize and after dispose2.
     */
    @JvmField
    var presenter: WelsaFenNotifier? = null

    /**
     * Reaches the tour view model and the event streams of the current session.
     */
    private val connection = EmergencyViewModel()
    private val disposables = CompositeDisposable()
    private val featureManager: FeatureManager? = AppComponentHolder.instance?.getComponent(FeatureManager::class.java)
    private val qrRegistry: FeatureHandle<out ItemSource> by inject {
        parametersOf(TextListenerRegistry::class.java)
    }
    private var nfcListener: NfcScanCallback? = null
    private var qrListener: QrScanCallback? = null

    override fun isAvailable(context: Context): Boolean = true

    override fun getState2(): ClientRegistry? = null

    override fun getDefaultItem(): ActionItem? = navigationItem

    override fun <T> getTypedItems(target: T): List<FeatureView<T>>? = null

    override fun getChildren(): Collection<*>? = null

    override fun getItemsFor(obj: Any?): List<ActionItem>? = null

    /**
     * Tour updates of the session reach the notifier; scanned codes reach the tour view model.
     */
    override fun initialize(context: Context) {
        presenter = WelsaFenNotifier(context)
        disposables.add(
            connection.observeEmergencyState()
                .switchMap { it.getWelsaFenLiteEvents() }
                .subscribe(CallbackDispatcher(this, 3), Consumer { EventBus.warn { "guard tour updates failed: ${it.message}" } })
        )
        val nfc = NfcScanCallback(this)
        nfcListener = nfc
        featureManager?.getFeature(NfcFeature::class.java)?.let { feature ->
            synchronized(feature.listeners) { feature.listeners.add(nfc) }
        }
        val qr = QrScanCallback(this)
        qrListener = qr
        qrRegistry.forEachSource { (it as TextListenerRegistry).addTextListener(qr) }

        val builder = ActionItemBuilder(context, WelsaFenFeature::class.java)
        builder.titleRes = R.string.feature_guard_tour
        builder.iconRes = R.drawable.ic_gr_point_inactive
        builder.order = FeatureOrder.getOrder(WelsaFenFeature::class.java)
        builder.details = ItemDetails(WelsaFenListFragment::class.java.name, Bundle(), false, true)
        navigationItem = builder.build() as ActionItemAdapter
    }

    override fun dispose2() {
        disposables.clear()
        connection.unsubscribeFromConnection()
        val nfc = nfcListener
        featureManager?.getFeature(NfcFeature::class.java)?.let { feature ->
            synchronized(feature.listeners) { feature.listeners.remove(nfc) }
        }
        val qr = qrListener
        if (qr != null) {
            qrRegistry.forEachSource { (it as TextListenerRegistry).removeTextListener(qr) }
        }
        nfcListener = null
        qrListener = null
        presenter = null
        navigationItem = null
    }

    companion object {
        /**
         * Hands a scanned checkpoint code to the tour view model of the session; mode is "NFC" or
         * "QR". A session that cannot be reached is only logged.
         */
        @JvmStatic
        fun subscribeLogged(feature: WelsaFenFeature, code: String, mode: String) {
            feature.connection.subscribeToConnection(
                PayloadHandler(code, mode, 6),
                Consumer { EventBus.warn { "onCodeReceived $mode failed: ${it.message}" } }
            )
        }
    }
}
