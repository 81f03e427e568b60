/*
 * Runs the task manager feature. initialize picks an issue repository (an OFS one when the setting
 * use_ofs1 is "1", otherwise EmcIssueManager), builds the drawer item that opens the root task
 * list, and registers for preference changes; dispose2 undoes this and clears the state. EMC JSON
 * messages, from the close-issue menu items or from other callers of handleEmcMessage, are parsed
 * and routed to the current repository. Between dispose2 and the next initialize, getController
 * hands out a lazily made Init fallback instead of null. gateway must be assigned before
 * initialize, since each repository takes its value when it is constructed.
 */
package app.issue

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.preference.PreferenceManager
import app.actions2.RxHandler
import app.callbacks.DispatchCallback
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connect.MessageType
import app.feature3.ActionClickListener
import app.feature3.ActionItem
import app.feature3.ActionItemAdapter
import app.feature3.ActionItemBuilder
import app.feature3.FeatureHandle
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemDetails
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import app.features3.FeatureManager
import logging.Logger2
import nfc.NfcFeature
import nfc.NfcFeatureContract
import app.search.SearchActionProvider
import search.TextListenerRegistry
import settings.SettingsStore
import app.taskdetail.TaskListFragment
import app.tasks.Init
import app.userprofile2.TaskListPresenter
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.signature.SignatureFeature
import com.norvivex.flex.ptt100.R
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.Locale

class EmcFeature : ItemSource, SignatureFeature.SignatureResultListener, SharedPreferences.OnSharedPreferenceChangeListener, KoinComponent {
    private val mainActivityHelper: MainScreenProvider by inject()
    private var navigationItem: ActionItemAdapter? = null
    /**
     * Read only when initialize builds the repository, so assigning it later does not reach an
     * existing repository.
     */
    var gateway: IssueCallback? = null
    private var defaultController: Init? = null
    /**
     * Active repository. It is null before initialize and after dispose2, and getController then
     * falls back to defaultController.
     */
    internal var controller: IssueRepository? = null
    /**
     * Same object as controller in OFS mode and null otherwise. getState2 exposes it.
     */
    private var ofsHandler: OfsRepository? = null
    private var context: Context? = null
    private var issueMenu: NfcFeatureContract? = null
    private var closeActionMenu: SearchActionProvider? = null
    @JvmField
    var issueListener: SignalForwarder? = null
    internal var eventSource: TaskListPresenter? = null
    /**
     * Resolved once at construction, so AppComponentHolder.instance must already exist or
     * construction throws.
     */
    private val featureManager: FeatureManager? = AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)
    private val featureManagerHolder: FeatureHandle<out ItemSource> by inject {
        parametersOf(TextListenerRegistry::class.java)
    }
    private var prefs: SharedPreferences? = null
    /**
     * Set only on the non-OFS path of initialize, so that dispose2 has an observer to dispose.
     */
    private var subscription: io.reactivex.internal.observers.ConsumerSingleObserver<Boolean>? = null

    override fun isAvailable(context: Context): Boolean = true

    override fun getState2(): ClientRegistry? = ofsHandler

    override fun getDefaultItem(): ActionItem? = navigationItem

    override fun <T> getTypedItems(container: T): List<FeatureView<T>>? = null

    /**
     * Seven event types: three issue events and four group events.
     */
    override fun getChildren(): Collection<Event> = listOf(
        Event.ISSUE_CREATE, Event.ISSUE_UPDATE, Event.ISSUE_DELETE,
        Event.GROUP_MEMBER_ADD, Event.GROUP_MEMBER_REMOVE, Event.GROUP_DELETE, Event.GROUP_UPDATE
    )

    override fun getItemsFor(source: Any?): List<ActionItem>? = null

    override fun initialize(ctx: Context) {
        Logger2.log("EmcFeature", "enable")
        val presenter = TaskListPresenter(this)
        eventSource = presenter
        presenter.init()
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        prefs?.registerOnSharedPreferenceChangeListener(this)
        // Both providers return one close-issue item only when the source is a String, and a click
        // passes that string to handleEmcMessage. Any other source gives an empty list.
        issueMenu = object : NfcFeatureContract {
            override fun getItemsFor(source: Any?): List<ActionItem> {
                return if (source is String) {
                    listOf(MenuItemFactory.createItemDefaultOrderWithListener(R.string.emc_close_issue, R.drawable.selector_action_task_manager, false, EmcFeature::class.java, object : ActionClickListener {
                        override fun onClick(ctx: Context) {
                            handleEmcMessage(source as String)
                        }
                    }))
                } else emptyList()
            }
        }
        closeActionMenu = object : SearchActionProvider {
            override fun getItemsFor(source: Any?): List<ActionItem> {
                return if (source is String) {
                    listOf(MenuItemFactory.createItemDefaultOrderWithListener(R.string.emc_close_issue, R.drawable.selector_action_task_manager, false, EmcFeature::class.java, object : ActionClickListener {
                        override fun onClick(ctx: Context) {
                            handleEmcMessage(source as String)
                        }
                    }))
                } else emptyList()
            }
        }
        this.context = ctx
        val serviceContainer = AppComponentHolder.instance!!
        // The setting must be exactly "1". A missing or different value selects EmcIssueManager.
        if ("1" == (serviceContainer.getComponent(SettingsStore::class.java) as SettingsStore).getString("use_ofs1")) {
            val ofsController = OfsRepository(gateway)
            // Requests a new OFS for user id 1 on the repository's own event bus.
            val action = NorvivexProto.OfsAction.newBuilder()
                .setAction(NorvivexProto.OfsAction.Action.NewOfs)
                .setUserId(1)
            ofsController.eventBus.send(MessageType.OfsAction, action)
            controller = ofsController
            ofsHandler = ofsController
        } else {
            controller = EmcIssueManager(gateway, ctx, this)
            ofsHandler = null
            // Emits true once to DispatchCallback(this, 16), with RxHandler.CONFIG_ERROR as the
            // error consumer.
            val observable = io.reactivex.Single.just(true)
            val dispatch = DispatchCallback(this, 16)
            val handler = RxHandler.CONFIG_ERROR
            val sub = io.reactivex.internal.observers.ConsumerSingleObserver<Boolean>(dispatch, handler)
            observable.subscribe(sub)
            subscription = sub
        }
        val builder = ActionItemBuilder(ctx, EmcFeature::class.java)
        builder.titleRes = R.string.task_manager
        builder.iconRes = R.drawable.ic_taskmanager_inactive
        builder.pressedColor = R.color.navigation_drawer_inactive
        builder.normalColor = R.color.navigation_drawer_active
        builder.selectedColor = R.color.navigation_drawer_active
        builder.order = FeatureOrder.getOrder(EmcFeature::class.java)
        val className = TaskListFragment::class.java.name
        val params = Bundle()
        // The drawer item opens TaskListFragment at the root (parent task id 0), tagged with the
        // fragment class name plus "_id_0".
        params.putInt("id_parent_task", 0)
        params.putString("tag", TaskListFragment::class.java.name + "_id_0")
        builder.details = ItemDetails(className, params, false, true)
        navigationItem = builder.build() as ActionItemAdapter
    }

    override fun onSignatureSaved(issueId: Int, uri: Uri?, isSigned: Boolean, time: Float, signatureName: String, isComment: Boolean) {
        val c = controller
        // dispose2 clears controller, so a signature saved outside an initialize/dispose2 window
        // is dropped. "signature" is passed as the kind of save.
        if (c != null && context != null) {
            c.saveIssue(issueId, uri, "signature", isSigned, time, signatureName, isComment)
        }
    }

    override fun dispose2() {
        Logger2.log("EmcFeature", "disable")
        controller?.stop()
        eventSource?.stop()
        // The listener is removed under the list's own lock, before NFC is disabled.
        val nfc = featureManager?.getFeature(NfcFeature::class.java)
        if (nfc != null) {
            val listener = issueListener
            synchronized(nfc.listeners) {
                nfc.listeners.remove(listener)
            }
        }
        featureManager?.disableFeature(NfcFeature::class.java)
        // Each source must be a TextListenerRegistry or the cast throws. The registry handle is
        // disabled only after every listener is removed.
        getFeatureRegistry().forEachSource { (it as TextListenerRegistry).removeTextListener(issueListener!!) }
        getFeatureRegistry().setEnabled(false)
        prefs?.unregisterOnSharedPreferenceChangeListener(this)
        prefs = null
        issueMenu = null
        closeActionMenu = null
        controller = null
        defaultController = null
        ofsHandler = null
        // Only the non-OFS mode subscribes
        val sub = subscription
        if (sub != null) {
            io.reactivex.internal.disposables.DisposableHelper.dispose(sub)
        }
    }

    /**
     * Starts the main screen as a fresh task only when featureManager exists and reports
     * EmcFeature as not enabled. A null manager makes hasEmcFeature null, so nothing happens.
     */
    fun openMainActivity() {
        val hasEmcFeature = featureManager?.hasFeature(EmcFeature::class.java)
        if (hasEmcFeature == false) {
            val context = this.context ?: return
            val mainIntent = mainActivityHelper.createMainIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(mainIntent)
        }
    }

    fun handleEmcMessage(message: String?) {
        if (null == message) {
            return
        } else {
            // Defaults are action "close", id 0 and no user. A message whose type is not "EMC"
            // keeps them and ends without any repository call.
            var action: String? = "close"
            var id: Int
            id = 0
            var user: String? = null
            try {
                val json = JSONObject(message)
                val isEmc = "EMC" == json.getString("type")
                if (isEmc) {
                    // subject takes precedence over tag. Without subject, tag must exist and parse
                    // as an integer, or the handlers below end the method silently.
                    if (json.has("subject")) {
                        user = json.getString("subject")
                    } else {
                        id = json.getString("tag").toInt()
                    }
                    if (json.has("note")) {
                        json.getString("note")
                    }
                    // Action is lowercased, so "Close" and "CLOSE" both count as close.
                    action = if (json.has("action")) {
                        json.getString("action").lowercase(Locale.ENGLISH)
                    } else {
                        "close"
                    }
                }
            } catch (e: JSONException) {
                return
            } catch (e: NumberFormatException) {
                return
            }
            val c = controller ?: return
            // For {"type":"EMC","tag":"42"} the action defaults to close and id is 42, so
            // loadIssue(42) runs. For {"type":"EMC","subject":"ops","action":"open"} this branch
            // is skipped and initialize() runs below.
            if (action == "close") {
                if (id != 0) {
                    c.loadIssue(id)
                    return
                }
                if (user != null && user.isNotEmpty()) {
                    c.setAssignee(user)
                    return
                }
            }
            // Reached by any non-close action, or by close with id 0 and an empty subject. A
            // non-zero id refreshes, a non-empty subject initializes, and otherwise nothing
            // happens.
            if (id != 0) {
                c.refresh()
                return
            }
            if (user != null && user.isNotEmpty()) {
                c.initialize()
            }
        }
    }

    /**
     * Returns the active repository, or a single cached Init made on first need. dispose2 drops
     * that cache, so a new Init is made afterwards.
     */
    fun getController(): IssueRepository {
        return controller ?: run {
            if (defaultController == null) {
                defaultController = Init()
            }
            defaultController!!
        }
    }

    /**
     * Same result as getController().
     */
    val manager: IssueRepository
        get() = getController()

    /**
     * The task list is showing again: the current controller refreshes its tasks (the Init
     * fallback before enable or after dispose2).
     */
    fun resume() {
        getController().refresh()
    }

    fun getFeatureRegistry(): FeatureHandle<out ItemSource> = featureManagerHolder

    /**
     * When the enhanced flag changes and the feature is currently enabled, it is disabled and then
     * enabled again. A null featureManager ignores every change.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (featureManager != null && TextUtils.equals(key, "prefs_select_emc_enhanced_flag")) {
            val hasEmcFeature = featureManager.hasFeature(EmcFeature::class.java)
            if (hasEmcFeature) {
                featureManager.disableFeature(EmcFeature::class.java)
                featureManager.enableFeature(EmcFeature::class.java)
            }
        }
    }
}
