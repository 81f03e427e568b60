/*
 * Shows a dialog listing call groups for one call type, which show passes in the fragment
 * arguments as its CallType name. onCreateView reads the type back and inflates the binding.
 * onViewCreated fills the GroupSelectionAdapter from ChannelManager and, for broadcast calls only,
 * starts loading user roles and workgroups. Subscriptions are cleared and binding is nulled in
 * onDestroyView, so binding is usable only while the view exists.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import beacon.presenter.AccountSettings
import app.channel.ChannelManager
import app.config.Channel2
import app.connect.AppComponentHolder
import dialog.DialogController
import download.EventBus
import app.feature3.CallType
import app.feature3.FeatureWrapper
import app.call.selection.GroupSelectionAdapter
import app.call.selection.GroupSelectionItem
import app.koin.KoinHolder
import ptt3.MediaKeyFragment
import app.usecase.SingleUseCase
import userprofile.UserProfileFeature
import app.userprofile3.UserRoleHolder
import workgroups.WorkgroupListUseCase
import workgroups2.Workgroup
import com.norvivex.flex.legacy.databinding.CallGroupSelectionDialogBinding
import com.norvivex.flex.ptt100.R
import app.rx.disposables.CompositeDisposable
import org.koin.core.Koin
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Handles selection of call groups in different types of calls.
 */
class CallGroupSelectionDialog : MediaKeyFragment(), KoinHolder {

    companion object {
        /**
         * Key under which show stores the CallType name for onCreateView.
         */
        private const val KEY_SELECTION_TYPE = "selectionType"

        /**
         * Shows the dialog for the given call type.
         */
        fun show(type: CallType) {
            // Throws if AppComponentHolder.instance is null; without a DialogController nothing is
            // shown.
            val controller = AppComponentHolder.instance!!.getComponent(DialogController::class.java)
            if (controller != null) {
                val arguments = Bundle()
                arguments.putString(KEY_SELECTION_TYPE, type.name)
                controller.addDialog(CallGroupSelectionDialog::class.java, arguments)
            }
        }

        fun dismiss() {
            val dialogController = AppComponentHolder.getComponent(DialogController::class.java)
            dialogController?.removeDialog(CallGroupSelectionDialog::class.java)
        }
    }

    internal var binding: CallGroupSelectionDialogBinding? = null

    /**
     * Resolved from Koin on first access, which happens only on the broadcast path.
     */
    private val workgroupListUseCase: WorkgroupListUseCase by EventBus.createByMode(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<WorkgroupListUseCase>()
    }

    internal var workgroups: List<Workgroup> = emptyList()
    internal var userRoles: List<UserRoleHolder> = emptyList()

    /**
     * Set in onCreateView; it is lateinit, so reading it earlier throws.
     */
    private lateinit var selectionType: CallType

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val typeName = arguments?.getString(KEY_SELECTION_TYPE)
        // A missing argument falls back to NONE; an unknown name makes valueOf throw
        // IllegalArgumentException.
        selectionType = CallType.valueOf(typeName ?: "NONE")

        // An invalid type only logs and requests removal; the layout is still inflated and
        // returned.
        if (selectionType == CallType.NONE) {
            EventBus.logWarning { "Invalid selection type: ${selectionType.name}" }
            Companion.dismiss()
        }

        binding = CallGroupSelectionDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the subscriptions from onViewCreated so none outlives the view.
        disposables.clear()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val groupSelectionList = binding!!.groupSelectionList

        val provider = TextFormatters.getComponent(AppComponentHolder.instance, ChannelManager::class.java) as ChannelManager
        // Comparator built from the current user's channel sort order in AccountSettings.
        val channelComparatorCache = provider.getChannelComparator(
            EventBus.createByMode(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<AccountSettings>() }
                .value
                .channelListSortOrder(AppComponentHolder.currentUser().userId)
        )

        val broadcastCall = selectionType == CallType.BROADCAST_CALL
        // Channels with a dynamic call config are skipped, and a missing ChannelManager or channel
        // list yields an empty adapter. For example, channels A (dynamic), B and C give [offline
        // users, B, C] for a broadcast call and [B, C] otherwise.
        val items = AppComponentHolder.instance!!.getComponent(ChannelManager::class.java)?.getChannels()
                ?.filter { !it.hasDynamicCallConfig() }
                ?.let { channels ->
                    val result = ArrayList<GroupSelectionItem>()
                    if (broadcastCall) {
                        // Fake channel that stands for the offline users
                        val channel = Channel2().apply {
                            channelId = -1
                            name = AppComponentHolder.resources2.getString(R.string.call_group_selection_offline_users)
                        }
                        result.add(GroupSelectionItem(channel, channelComparatorCache))
                    }
                    for (channel in channels) {
                        result.add(GroupSelectionItem(channel, channelComparatorCache))
                    }
                    result
                }

        // onSelectAllStateChanged mirrors the adapter's select-all state on the title checkbox.
        val adapter = GroupSelectionAdapter(::onSelectAllStateChanged)
        adapter.clear()
        adapter.addAll(items ?: emptyList())
        adapter.refresh()
        groupSelectionList.adapter = adapter

        // Both subscriptions are added to disposables so onDestroyView clears them.
        if (selectionType == CallType.BROADCAST_CALL) {
            // Takes the first non-empty user-role list from the enabled UserProfileFeature, or an
            // empty list if the stream completes without one.
            val userRolesDisposable = FeatureWrapper(UserProfileFeature::class.java)
                    .observeEnabled()
                    .switchMap(FunctionDispatcher.userProfileCombiner as Function<UserProfileFeature, Observable<List<UserRoleHolder>>>)
                    .filter(SelectorHandler.NON_EMPTY_LIST)
                    .first(emptyList())
                    .subscribe(TaggedLambda(this, 0), SwitchCallbacks.instance0)
            disposables.add(userRolesDisposable)

            // The first result passing the filter, or an empty list on completion without one,
            // goes to the success handler.
            val workgroupsDisposable = workgroupListUseCase
                    .execute(SingleUseCase.NoParams)
                    .doOnSubscribe(ActionDispatcher2(this, 0))
                    .filter(ActionDispatcher.INSTANCE_0)
                    .first(emptyList())
                    .subscribe(SwitchDispatcher2(this, 0), SwitchDispatcher(this, 0))
            disposables.add(workgroupsDisposable)
        }

        // Clicks on the title checkbox, OK and Cancel go to listener objects bound to this dialog.
        binding!!.dialogTitleCheckBox.setOnClickListener(ActionClickListener(this, 0))
        binding!!.okButton.setOnClickListener(RouterClickListener(this, 0))
        binding!!.cancelButton.setOnClickListener(ClickRouter(this, 0))
    }

    private fun onSelectAllStateChanged(isChecked: Boolean, isActivated: Boolean) {
        binding!!.dialogTitleCheckBox.isChecked = isChecked
        binding!!.dialogTitleCheckBox.isActivated = isActivated
    }

    /**
     * Both the workgroup use case and the AccountSettings lookup resolve through this global Koin.
     */
    override fun getKoin(): Koin = KoinHolder.GlobalKoinAccess.requireKoin()
}
