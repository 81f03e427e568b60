/*
 * Starts preset communications and manages their saved shortcuts. bindTiles sends each PresetType
 * to its own feature handle to start a call or open the multi-send message screen. Shortcut
 * storage and lookup go through ShortcutRepository. One permission predicate per type checks both
 * the current user and each candidate receiver. filterUsers turns saved user and channel ids into
 * reachable visible users, and both bindTiles and isTileSelected rely on it.
 */
package communication.preset

import android.content.Context
import android.content.Intent

import app.broadcast.BroadcastCallFeature
import app.callbacks.ChatFeature
import app.callgroup.PtvCallPresenter
import app.channel.ChannelManager
import app.channel.debug.VideoStreamsFeature
import app.config.UserProfile2
import app.config.allowFdxCall
import app.config.allowBrideVel
import app.config.allowPtvCall
import app.dispatch3.FdxCallFeature
import app.feature3.FeatureHandle
import app.feature3.ItemSource
import app.bridevel.BrideVelPlugin
import app.fenbetec.CallState
import app.users2.UserManager

import com.norvivex.flex.features.chat.presentation.multi_send_message.MultiSendMessageActivity
import com.norvivex.flex.features.communication_preset_shortcut.presentation.shortcut_creator.SelectReceiversActivity

import logging.logDebug

import io.reactivex.Observable

import shortcut3.CommunicationPresetShortcutEntity

/**
 * Implements TileController over constructor-held collaborators and keeps no mutable state. Each
 * of the six FeatureHandle parameters serves exactly one preset type.
 */
class CommunicationPresetServiceImpl(
    private val repository: ShortcutRepository,
    private val userManager: UserManager,
    private val channelManager: ChannelManager,
    private val communicationLauncher: FeatureHandle<BroadcastCallFeature>,
    private val fdxGroupStore: FeatureHandle<FdxCallFeature>,
    private val userCallStore: FeatureHandle<BrideVelPlugin>,
    private val ptvFeatureHelper: FeatureHandle<out ItemSource>,
    private val messageStore: FeatureHandle<VideoStreamsFeature>,
    private val multiSendLauncher: FeatureHandle<ChatFeature>
) : TileController {

    /**
     * Every type except MassMessage runs its ids through filterUsers at launch, so the permission
     * and online rules are checked again each time a tile fires.
     */
    override fun bindTiles(context: Context, type: PresetType, userIds: List<Int>, channelIds: List<Int>) {
        logDebug { "communicate: type=$type, userIds=$userIds, channelIds=$channelIds" }
        when (type) {
            PresetType.Individual -> userCallStore.ifPresent {
                // Only the first matching user is called. Nothing happens when filtering leaves no
                // user, for example when the current user lacks permission.
                filterUsers(type, userIds, channelIds).firstOrNull()?.let { user ->
                    it.startCall(user.name, CallState.OUTGOING, false)
                }
            }
            PresetType.Broadcast -> communicationLauncher.ifPresent {
                it.controller.startBroadcastCall(context, filterUsers(type, userIds, channelIds).map { it.userId })
            }
            PresetType.VideoStream -> messageStore.ifPresent {
                it.getManager().startCall(filterUsers(type, userIds, channelIds).map { it.userId })
            }
            // The handle is typed only as ItemSource, so this cast relies on it holding a
            // PtvCallPresenter.
            PresetType.Ptv -> ptvFeatureHelper.ifPresent {
                (it as PtvCallPresenter).startOutgoingCall(filterUsers(type, userIds, channelIds), false)
            }
            // The returned Disposable is not kept. Completion is ignored and a failure is only
            // logged.
            PresetType.Fdx -> fdxGroupStore.ifPresent {
                it.interactor.createOutgoingCall(filterUsers(type, userIds, channelIds), false).subscribe({ }, { error -> logDebug { "Fdx createOutgoingCall error=$error" } })
            }
            // Mass messaging passes the raw ids without filtering. An empty list adds no extra, so
            // the activity sees a missing key rather than an empty array.
            PresetType.MassMessage -> multiSendLauncher.ifPresent {
                context.startActivity(Intent(context, MultiSendMessageActivity::class.java).apply {
                    if (userIds.isNotEmpty()) {
                        putExtra("multi_send_user_ids", userIds.toIntArray())
                    }
                    if (channelIds.isNotEmpty()) {
                        putExtra("multi_send_channel_ids", channelIds.toIntArray())
                    }
                })
            }
        }
    }

    /**
     * Builds a new entity with a null id and hands it to the repository. A null customTitle is
     * stored as an empty string.
     */
    override fun saveShortcut(
        useCustomTitle: Boolean,
        customTitle: String?,
        ownerUserUuid: String,
        position: Int,
        type: PresetType,
        userIds: List<Int>,
        channelIds: List<Int>
    ) {
        val entity = CommunicationPresetShortcutEntity(
            id = null,
            customTitle = customTitle.orEmpty(),
            type = type,
            userIds = userIds,
            channelIds = channelIds,
            ownerUserUuid = ownerUserUuid,
            useCustomTitle = useCustomTitle,
            position = position
        )

        repository.save(entity)
    }

    /**
     * Opens the receiver picker. The enum is passed as a Serializable extra together with the
     * target position.
     */
    override fun showTile(context: Context, type: PresetType, position: Int) {
        logDebug { "showCallsPresetCreatorScreen: type=$type" }
        with(Intent(context, SelectReceiversActivity::class.java)) {
            putExtra("communicationType", type)
            putExtra("positionToCreate", position)
            context.startActivity(this)
        }
    }

    /**
     * Re-runs the type's predicate for every current user the user manager emits.
     */
    override fun observeAvailability(type: PresetType): Observable<Boolean> =
        userManager.observeCurrentUser().map { getUserPredicate(type).invoke(it) }

    override fun isTileAvailable(id: Long): Boolean {
        return repository.exists(id)
    }

    override fun isTileEnabled(type: PresetType): Boolean {
        return getUserPredicate(type).invoke(userManager.getCurrentUser())
    }

    /**
     * For a parental current user with MassMessage, any existing channel they cannot see makes the
     * result true at once. An unknown channel id counts as not hidden.
     */
    override fun isTileSelected(type: PresetType, userIds: List<Int>, channelIds: List<Int>): Boolean {
        if (type == PresetType.MassMessage) {
            val currentUser = userManager.getCurrentUser()
            if (currentUser.parental) {
                val hiddenChannel = channelIds.any { channelId ->
                    channelManager.getChannelById(channelId)?.let { !it.isVisibleTo(currentUser) } ?: false
                }
                if (hiddenChannel) return true
            }
        }
        return filterUsers(type, userIds, channelIds).isNotEmpty()
    }

    /**
     * Matches a shortcut of the same type either by identical title settings or by identical
     * receiver lists. List equality depends on order, so [1, 2] and [2, 1] do not match.
     */
    override fun isShortcutSaved(type: PresetType, userIds: List<Int>, channelIds: List<Int>, useCustomTitle: Boolean, customTitle: String?): Boolean {
        val shortcuts = repository.getShortcuts()
        return shortcuts.any {
            (it.type == type && it.useCustomTitle == useCustomTitle && it.customTitle == customTitle) ||
                (it.type == type && it.userIds == userIds && it.channelIds == channelIds)
        }
    }

    private fun filterUsers(type: PresetType, userIds: List<Int>, channelIds: List<Int>): List<UserProfile2> {
        val allowed = getUserPredicate(type)
        // A current user without the type's permission reaches nobody, so every filtered launch
        // gets an empty receiver list.
        if (!allowed(userManager.getCurrentUser())) return emptyList()
        // Broadcast and individual calls may also target users that are offline
        val onlyOnline = when (type) {
            PresetType.Broadcast, PresetType.Individual -> false
            else -> true
        }
        // A user matches by id, or by being online in one of the listed channels. The channel
        // route needs online even for Broadcast. Example with Broadcast, userIds [5] and
        // channelIds [9]: offline user 5 is kept, offline user 7 in channel 9 is dropped, and
        // online user 8 in channel 9 is kept.
        return userManager.getVisibleUsers().filter { u ->
            (!onlyOnline || u.online) &&
                (u.userId in userIds || channelIds.any { id -> u.currentChannel?.channelId == id && u.online })
        }.filter { allowed(it) }
    }

    /**
     * For Broadcast and VideoStream, guests need a config flag and all other users pass.
     * MassMessage checks its flag for every user.
     */
    private fun getUserPredicate(type: PresetType): (UserProfile2) -> Boolean {
        return when (type) {
            PresetType.Broadcast -> { user -> if (user.guest) user.getBooleanConfig("abcall") else true }
            PresetType.VideoStream -> { user -> if (user.guest) user.getBooleanConfig("ptvn") else true }
            PresetType.Ptv -> UserProfile2::allowPtvCall
            PresetType.Fdx -> UserProfile2::allowFdxCall
            PresetType.Individual -> UserProfile2::allowBrideVel
            PresetType.MassMessage -> { user: UserProfile2 -> user.getBooleanConfig("allow_msg") }
        }
    }
}
