/*
 * Holds the channels in a list kept sorted by Channel2's natural order, plus an id-keyed
 * SparseArray over the same objects. It tracks the current channel, which is locked and drives the
 * select-to-PTT watch timer. Changes go out to a ChannelListener and to two PublishSubjects, and
 * join, PTT and permission requests are sent as protobuf messages through the ConnectionManager.
 * syncCurrentUser sets userSynced, and only after that does removing the current channel pick and
 * join a replacement. setDefaultChannelName clears userSynced again.
 */
package app.channel;

import android.util.SparseArray;

import logging.Logger2;

import app.audio2.SoundControl;
import app.call.control.ActionConsumer;
import app.config.Channel2;
import app.config.ConfigHelper;
import app.config.UserProfile2;
import app.connect.MessageType;
import app.connection3.ConnectionManager;
import app.crypto.PrefsCipher;
import app.messages.MultiModeHandler;
import app.profiles.ProfileProxyListener;
import io.reactivex.Observable;
import app.rx.SchedulerProvider;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;
import app.speech.SpeechController;
import app.users2.UserManager;

import beacon.presenter.AccountSettings;

import com.norvivex.flex.NorvivexProto;

import bridevel.BrideVel;

import app.selection2.ListEntry;
import app.selection2.SelectableBase;
import app.selection2.ChoiceItem;
import app.selection2.ClassBinding;
import app.selection2.StateHolder;
import app.selection2.ToggleItem;
import communication.preset.PresetType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class ChannelManagerImpl implements ChannelManager {

	/**
	 * Static placeholder with id -1 that getCurrentChannel returns when no channel is set;
	 * renaming it in setDefaultChannelName affects every instance.
	 */
	public static final Channel2 NO_CHANNEL = new Channel2();
	public final SoundControl  pttController;
	public final SpeechController callManager;
	public final PrefsCipher mediaManager;
	public final ConnectionManager protoSender;
	public final SchedulerProvider schedulers;
	/**
	 * Kept sorted because addChannel inserts at the binary-search position; it must change
	 * together with channelsById, as clearChannels, reset, addChannel and removeChannel do.
	 */
	public final CopyOnWriteArrayList<Channel2> channels;
	public final SparseArray<Channel2> channelsById;
	public final ChannelListener listener;
	public final UserManager userManager;
	/** Which channel each known user is in. */
	public final ChannelStore channelStore;
	/**
	 * PublishSubjects give a subscriber only the channels emitted after it subscribes.
	 */
	public final Subject<Channel2> currentChannelSubject = io.reactivex.subjects.PublishSubject.create();
	public final Subject<Channel2> channelUpdateSubject  = io.reactivex.subjects.PublishSubject.create();
	public AccountSettings settings;
	public boolean callActive = false;
	public long lastActionTime;
	public Disposable watchDisposable;
	public boolean watching;
	public boolean userSynced  = false;
	public boolean channelsReady = true;
	public String filterText = "";
	/**
	 * Starts at -1 and changes only through setPttChannelId.
	 */
	public int pttChannelId = -1;
	public Channel2 currentChannel;
	/**
	 * Timeout most recently parsed by restartWatch, reported by getWatchTimeout.
	 */
	public int watchTimeout;

	static {
		NO_CHANNEL.setChannelId(-1);
		NO_CHANNEL.setName("Group");
	}

	public ChannelManagerImpl(ChannelListener listener, UserManager userManager, SoundControl pttController, PrefsCipher mediaManager, ConnectionManager protoSender,
							  SpeechController callManager, SchedulerProvider schedulers, AccountSettings settings) {

		Logger2.debug("c", "ChannelManagerImpl");
		this.listener = listener;
		this.userManager = userManager;
		this.channelStore = new ChannelStore(userManager);
		this.pttController = pttController;
		this.mediaManager = mediaManager;
		this.callManager = callManager;
		this.protoSender = protoSender;
		this.schedulers = schedulers;
		this.settings = settings;
		// All fields are assigned before restartWatch runs, because it reaches channelsById and
		// getCurrentChannel; here currentChannel is still null, so the watch reads NO_CHANNEL's
		// attributes.
		this.channelsById = new SparseArray<>(20);
		this.channels = new CopyOnWriteArrayList<>();
		restartWatch();
	}

	/**
	 * Besides recording the time, this re-reports the current channel; with no current channel the
	 * id is -1, which getChannelById normally misses, so nothing is reported.
	 */
	@Override public final void setLastActionWithChannelsTime2(long lastActionWithChannel) {

		Logger2.debug("c", "setLastActionWithChannelsTime() called with: lastActionWithChannel = [" + lastActionWithChannel + "]");
		this.lastActionTime = lastActionWithChannel;
		channelsReady = true;
		updateChannelStatus(getCurrentChannel().getChannelId());

	}

	/**
	 * A channel qualifies only if it is non-null, has no dynamic call config, no bridge and no
	 * high priority, isBlockedFor the user, and is not isVisibleTo the user; the boxed result is
	 * never null.
	 */
	public final Boolean isChannelAvailable(Channel2 channel, UserProfile2 user) {
		return channel != null &&
				!channel.hasDynamicCallConfig() &&
				!channel.hasBridge() &&
				!channel.highPriority &&
				channel.isBlockedFor(user) &&
				!channel.isVisibleTo(user);
	}

	/**
	 * Tries candidates in this order: the user's current channel, the previous one (only when
	 * useDefault), the configured group channel, then the first qualifying channel in
	 * getVisibleChannels order; returns null if there is no current user or nothing qualifies.
	 */
	@Override public final Channel2 getAvailableChannel(boolean useDefault) {
		UserProfile2 user = userManager.getCurrentUser();

		if (user == null) return null;

		Channel2 cur = user.currentChannel; // own channel
		if (isChannelAvailable(cur, user)) {
			Logger2.info("c", "getAvailChannelForCurrentUser user=" + user.getName() + " CURRENT channel=" + cur.getName());
			return cur;
		}

		if (useDefault) {
			Channel2 prev = user.previousChannel;
			if (isChannelAvailable(prev, user)) {
				Logger2.info("c", "getAvailChannelForCurrentUser user=" + user.getName() + " PREV channel=" + prev.getName());
				return prev;
			}
		}

		Channel2 def = null;
		// Any exception from the group lookup leaves def null, which isChannelAvailable rejects,
		// so the search moves on to the visible channels.
		try {
			def = getChannelById(ConfigHelper.getGroupId(user)); // startup channel
		} catch (Exception ignored) {
			;
		}
		if (isChannelAvailable(def, user)) {
			Logger2.info("c", "getAvailChannelForCurrentUser user=" + user.getName() + " DEFAULT channel=" + def.getName());
			return def;
		}

		for (Channel2 c : getVisibleChannels()) {
			if (isChannelAvailable(c, user)) {
				Logger2.info("c", "getAvailChannelForCurrentUser user=" + user.getName() + " ANY channel=" + c.getName());
				return c;
			}
		}
		return null;
	}

	/**
	 * Unlike reset, this tells the listener that the list changed.
	 */
	@Override public final void clearChannels() {
		channelsById.clear();
		channels.clear();
		listener.onListUpdated();
	}

	@Override public final void setChannelListening(int channelId, boolean listen) {
		Channel2 channel = channelsById.get(channelId);
		if (channel != null) {
			// The change flag compares the requested state with isReady() before setSubscribed
			// runs, so listeners fire only when listen differs from that prior value.
			boolean changed = channel.isReady() != listen;
			channel.setSubscribed(listen);
			if (changed) {
				listener.onChannelAdded(channel);
				channelUpdateSubject.onNext(channel);
				// getLocked is true for the channel setCurrentChannel made current, so permissions
				// are refreshed only for that channel.
				if (channel.getLocked()) {
					Logger2.info("c", "setChannelListening onCurrentChannelUpdate lwpemergency 4");
					listener.onPermissionUpdated();
				}
			}
		}
	}

	@Override public final void addChannel(Channel2 channel) {
		Logger2.debug("c", "addChannel name=" + channel.getName());
		// binarySearch needs channels sorted by Channel2's compareTo and returns -(insertion
		// point)-1 when no match is found. For example, -3 inserts at index 2, keeping the order.
		// A channel that compares equal throws before either collection changes.
		int index = Collections.binarySearch(channels, channel);
		if (index >= 0) {
			throw new RuntimeException("Channel already in the list");
		}
		channels.add(-index - 1, channel);
		channelsById.put(channel.getChannelId(), channel);
		listener.onChannelUpdated(channel);
		channelUpdateSubject.onNext(channel);
	}

	@Override public final boolean isCallActive() {
		return callActive;
	}

	@Override public final List<Channel2> getChannels() {
		// getChannelsForUser builds a new ArrayList, so sorting it leaves channels untouched.
		List<Channel2> userChannels = getChannelsForUser();
		if(settings == null) return userChannels;
		// When settings is non-null, a current user must exist, since its userId selects the sort
		// order; with settings null the list comes back unsorted and modifiable.
		Collections.sort(userChannels, getChannelComparator(settings.getSortOrder(userManager.getCurrentUser().userId)));
		return Collections.unmodifiableList(userChannels);
	}

	@Override public final void setCurrentChannel(Channel2 channel) {
		Channel2 oldChan = currentChannel;
		// NO_CHANNEL is never unlocked here, and the new channel is published before it is locked.
		if (oldChan != null && !oldChan.equals(NO_CHANNEL)) {
			oldChan.setLocked(false);
		}
		if (channel != null) {
			currentChannelSubject.onNext(channel);
			channel.setLocked(true);
			String emergency = (String) channel.getAttributes().get("emergency");
			// An "emergency" attribute with any value other than "0" suspends the media manager,
			// while an absent one or "0" clears the flag; a null channel leaves the flag as it
			// was.
			mediaManager.suspended = emergency != null && !"0".equals(emergency);
		}
		currentChannel = channel;

		Logger2.info("c", "setCurrentChannel " + (channel != null ? channel.getName() : "null"));
		// The watch is restarted because its on/off state and timeout come from the new current
		// channel's attributes.
		restartWatch();
	}

	@Override public final void updateChannelStatus(int channelId) {
		Channel2 channel = getChannelById(channelId);
		if (channel == null) return;

		Logger2.debug("c", "reportChannelStatusUpdate");
		listener.onChannelAdded(channel);
		channelUpdateSubject.onNext(channel);
		if (channel.getLocked()) {
			Logger2.debug("c", "reportChannelStatusUpdate onCurrentChannelUpdate lwpemergency 1");
			listener.onPermissionUpdated();
		}

		// Users whose selectedIndex equals this id are moved into the channel; removeChannel
		// leaves a removed group channel's id in selectedIndex, so those users can be reattached
		// here.
		if (!channel.isVisibleTo(userManager.getCurrentUser())) {
			List<UserProfile2> userArray = userManager.getUserList();
			for (UserProfile2 u : userArray) {
				if (u.selectedIndex == channelId) {
					Logger2.verbose("c", "reportChannelStatusUpdate addUserToChannel user=" + u.getName() + " channel=" + channel.getName());
					addUserToChannel(u, channelId);
					userManager.notifyUserUpdated(u.userId);
				}
			}
		}
	}

	/**
	 * Never returns null, so callers may call getChannelId directly.
	 */
	@Override public final Channel2 getCurrentChannel() {
		Channel2 channel = currentChannel;
		if (channel != null) { return channel; }
		return NO_CHANNEL;
	}

	@Override public final void joinChannel(int channelId) {
		Channel2 currentChannel = this.currentChannel;
		// A join is sent when there is no real current channel or the id differs; joining the
		// current channel again only restarts the watch.
		if (currentChannel == null || currentChannel.equals(NO_CHANNEL) || this.currentChannel.getChannelId() != channelId) {
			Logger2.info("c", "joinChannel chnId=" + channelId);
			NorvivexProto.PttRequest.Builder requestBuilder = NorvivexProto.PttRequest.newBuilder();
			// A PTT stop request is sent before the UserState carrying the new channel id, then
			// the action time is stamped; currentChannel itself is not changed here.
			requestBuilder.setStart(false);
			protoSender.send(MessageType.PttRequest, requestBuilder);
			NorvivexProto.UserState.Builder userStateBuilder = NorvivexProto.UserState.newBuilder();
			userStateBuilder.setSession(userManager.getCurrentUser().accountType);
			userStateBuilder.setChannelId(channelId);
			protoSender.send(MessageType.UserState, userStateBuilder);
			setLastActionWithChannelsTime2(System.currentTimeMillis());
		} else {
			restartWatch();
		}
	}

	@Override public final void releaseEmergency(Channel2 channel) {
		// The emergency is cleared by a ChannelState of the channel whose "emergency" entry is
		// empty, the same form a channel without an emergency carries.
		Logger2.info("c", "releaseEmergency chnId=" + channel.getChannelId());
		NorvivexProto.ChannelState.Builder builder = NorvivexProto.ChannelState.newBuilder();
		builder.setChannelId(channel.getChannelId());
		builder.addConfig(NorvivexProto.KeyValue.newBuilder().setKey("emergency").setValue(""));
		protoSender.send(MessageType.ChannelState, builder);
	}

	/**
	 * Returns true only when the id was known. A group channel (no dynamic call config) parks its
	 * users with selectedIndex set to its id. For other channels, users whose previous channel was
	 * the removed one get a new previous channel picked for the current user.
	 */
	@Override public final boolean removeChannel(int channelId) {
		Channel2 channel = channelsById.get(channelId);
		boolean result = false;
		if (channel != null) {
			result = true;
			channelsById.remove(channelId);
			channels.remove(channel);
			Logger2.info("c", "removeChannel name=" + channel.getName());
			boolean isGroup = !channel.hasDynamicCallConfig();
			if (isGroup) {
				List<UserProfile2> userList = userManager.getUserList();
				for (UserProfile2 user : userList) {
					if (user.currentChannel != null && user.currentChannel.getChannelId() == channelId) {
						Logger2.info("c", "=>removeChannel addUserToChannel user=" + user.getName() + " channel=" + channel.getName());
						user.savePreviousChannel();
						user.currentChannel = null;
						user.selectedIndex = channelId;
					}
				}
			} else {
				List<UserProfile2> userList = userManager.getUserList();
				for (UserProfile2 user : userList) {
					if (user.previousChannel != null && user.previousChannel.getChannelId() == channelId) {
						Channel2 newPrevChannel = getAvailableChannel(false);
						Logger2.debug("c", String.format("removeChannel user=%s set prevChannel to %s", user.getName(), channelName(newPrevChannel)));
						user.previousChannel = newPrevChannel;
					}
				}
			}
			if (userSynced) {
				// currentChannel is nulled first so that joinChannel takes its sending branch;
				// setCurrentChannel then runs even with a null default, clearing the current
				// channel.
				if (currentChannel == null || channel.equals(currentChannel)) {
					currentChannel = null;
					Channel2 defaultChannel = getAvailableChannel(false);
					if (defaultChannel != null) {
						joinChannel(defaultChannel.getChannelId());
					}
					setCurrentChannel(defaultChannel);
				}
			}
		}
		return result;
	}

	@Override public final void setChannelMute(int channelId, boolean mute) {
		Channel2 channel = channelsById.get(channelId);
		if (channel != null) {
			// getRestored and setRestored hold the mute state here; notifications go out only when
			// it changes.
			boolean oldValue = channel.getRestored();
			channel.setRestored(mute);
			if (oldValue != mute) {
				listener.onChannelAdded(channel);
				channelUpdateSubject.onNext(channel);
				if (channel.getLocked()) {
					Logger2.info("c", "setChannelMute onCurrentChannelUpdate lwpemergency");
					listener.onPermissionUpdated();
				}
			}
		}
	}

	/**
	 * Clearing userSynced makes the next syncCurrentUser post its PTT event again when
	 * join-on-connect is set, and it stops removeChannel from picking a replacement until then.
	 */
	@Override public final void setDefaultChannelName(String channelName) {
		NO_CHANNEL.setName(channelName);
		userSynced = false;
	}

	/**
	 * Call states other than ACTIVE and ENDED leave callActive unchanged.
	 */
	@Override public final void onCallStateChanged(BrideVel.CallState callState) {
		if (callState == BrideVel.CallState.ACTIVE) {
			callActive = true;
		} else if (callState == BrideVel.CallState.ENDED) {
			callActive = false;
		}
	}

	@Override public final void joinChannelByPosition(int position) {
		Logger2.debug("c", "joinChannelByPosition pos=" + position);
		AccountSettings.SortOrder order = AccountSettings.SortOrder.ID_ASC;
		List<Channel2> userChannels = getChannelsForUser();
		// Positions follow the user's channels in the ID_ASC order without the priority pre-pass,
		// whatever sort order the user chose; with 3 channels, position 3 fails 3 <= 2 and nothing
		// is joined.
		Collections.sort(userChannels, new ChannelComparator(false, order));
		List<Channel2> list = Collections.unmodifiableList(userChannels);
		if (position >= 0 && position <= list.size() - 1) {
			joinChannel(list.get(position).getChannelId());
		}
	}

	@Override public final void reset() {
		channelsById.clear();
		channels.clear();
	}

	@Override public final void syncCurrentUser(UserProfile2 currentUser) {

		// The current channel is taken from the user and reported before permissions are
		// refreshed.
		setCurrentChannel(currentUser.currentChannel);
		listener.onChannelAdded(getCurrentChannel());
		channelUpdateSubject.onNext(getCurrentChannel());
		Logger2.info("c", "currentUserSync lwpemergency onCurrentChannelUpdate 3");
		listener.onPermissionUpdated();

		if (ConfigHelper.isJoinChannelOnConnect(userManager.getCurrentUser())) {
			// userSynced is still false on the first sync or after setDefaultChannelName, so the
			// event is posted once per sync cycle.
			if (!userSynced) {
				pttController.postPttEvent(6);
			}
		}

		List<Channel2> filtered = getVisibleChannels();
		for (Channel2 channel : filtered) {
			// A PermissionQuery is sent for each visible channel whose getMuted is false.
			if (!channel.getMuted()) {
				Logger2.info("c", "currentUserSync user=" + currentUser.getName() + " old server, force PermissionQuery");

				NorvivexProto.PermissionQuery.Builder builder = NorvivexProto.PermissionQuery.newBuilder();
				builder.setChannelId(channel.getChannelId());
				protoSender.send(MessageType.PermissionQuery, builder);
			}
		}

		// Set last, so the check above still sees the state from before this sync.
		userSynced = true;
	}

	@Override public final void addUserToChannel(UserProfile2 user, int chnId) {
		Channel2 prevChannel = user.previousChannel;
		Channel2 curChannel = user.currentChannel;
		Logger2.info("c", "=>addUserToChannel user=" + user.getName() + " prevChannel=" + channelName(prevChannel) + " curChannel=" + channelName(curChannel) +
				" newChannelId=" + chnId);

		// The old channel's count drops before the target is looked up; an unknown chnId gives a
		// null target, leaving the user with no channel and selectedIndex -1.
		if (curChannel != null) { curChannel.userCount--; }
		Channel2 t = getChannelById(chnId);
		Boolean tLocal = false;
		UserProfile2 currentUser = userManager.getCurrentUser();
		// A local target (no dynamic call config, visible to the current user, not high priority)
		// is only recorded through selectedIndex and does not gain a user count.
		if (t != null && !t.hasDynamicCallConfig() && t.isVisibleTo(currentUser) && !t.highPriority) {
			tLocal = true;
		}

		if (t != null && !tLocal) {
			t.userCount++;
			// Only a guest user moving to a different channel makes it the current channel and
			// triggers the announcement or the PTT event.
			if (user.guest && curChannel != t) {
				Logger2.info("c", "=addUserToChannel current user=" + user.getName() + " foundChannel=" + t.getName());
				user.selectedIndex = -1;
				setCurrentChannel(t);
				Logger2.info("c", "=addUserToChannel lwpemergency addUserToChannel 2");

				if (callManager.isReady()) {
					if (t.getName() != null) {
						if (t.getName().contains("fdx call #") || t.getName().contains("ptv call #") || t.getName().contains("video call #")) {
							// announce only the part before '#'
							String[] split = t.getName().split("#");
							// For example, "fdx call #12" splits at the first '#' and is announced
							// as "fdx call".
							String name = split[0].trim();
							callManager.speakJoinChannel(name);
						} else {
							callManager.speakJoinChannel(t.getName());
						}
					}
				} else {
					if ((userSynced && !userManager.isEnabled()) || ConfigHelper.isJoinChannelOnConnect(userManager.getCurrentUser())) {
						pttController.postPttEvent(6);
					}
				}
			}
		}

		user.savePreviousChannel();
		user.currentChannel = t;
		user.selectedIndex = tLocal ? chnId : -1;

		// Leaving a high-priority channel for a normal one ends its active state when this user's
		// id equals its getDirty value.
		if (curChannel != null && t != null && curChannel.highPriority && !t.highPriority) {
			if (user.userId == curChannel.getDirty() && curChannel.getActive()) {
				Logger2.info("c", "=addUserToChannel user=" + user.getName() + " channel=" + curChannel.getName() + " EmergencyActive=false");
				curChannel.setActive(false);
			}

		}

		if (curChannel != null) {
			listener.onChannelAdded(curChannel);
			channelUpdateSubject.onNext(curChannel);
		}
		// The target is reported to the listener only, and only when it differs from the old
		// channel; the old channel goes to both the listener and the subject.
		if (t != null && t != curChannel) {
			listener.onChannelAdded(t);
		}

		if (user.guest) {
			Logger2.info("c", "=addUserToChannel onCurrentChannelUpdate");
			listener.onPermissionUpdated();
		}

		Logger2.info("c", "<=addUserToChannel user=" + user.getName() + " prevChannel=" + channelName(user.previousChannel) + " curChannel=" + channelName(user.currentChannel));
	}

	public final void restartWatch() {
		// The watch runs only while the current channel's "select_channel_to_ptt" attribute is
		// exactly "1".
		boolean select_channel_to_ptt = "1".equals(getCurrentChannel().getAttribute("select_channel_to_ptt"));

		if (select_channel_to_ptt) {
			Integer timeout;
			try {
				// A missing or non-numeric timeout attribute makes parseInt throw
				// NumberFormatException, and the timeout falls back to 10.
				timeout = Integer.parseInt(getCurrentChannel().getAttribute("select_channel_to_ptt_timeout"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				timeout = 10;
			}
			Logger2.debug("c", "startWatchForActiveChannel() called with: timeout = [" + timeout + "]");

			// The previous subscription is disposed before a new one is assigned, so only one
			// interval runs at a time.
			if (watchDisposable != null) {
				watchDisposable.dispose();
			}

			watchTimeout = timeout;
			watching = true;
			// The interval ticks immediately and then every 500 ms on the io scheduler; each tick
			// passes through the filter, which receives the timeout, before reaching the consumer.
			watchDisposable = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS)
										.observeOn(schedulers.ioScheduler())
										.doOnNext(new ProfileProxyListener(this, 13))
										.filter(new MultiModeHandler(this, timeout, 2))
										.subscribe(new ActionConsumer(this, 4));
		} else {
			watching = false;
			if (watchDisposable != null) {
				watchDisposable.dispose();
			}
		}
		// Both branches stamp the action time, which also re-reports the current channel through
		// updateChannelStatus.
		setLastActionWithChannelsTime2(System.currentTimeMillis());
	}

	/**
	 * Returns a new list of the channels for which isVisibleTo the current user is false, in
	 * sorted list order. Iterating the CopyOnWriteArrayList walks a snapshot, so concurrent adds
	 * or removes cannot break the loop.
	 */
	public final List<Channel2> getChannelsForUser() {
		ArrayList<Channel2> list = new ArrayList<>();
		UserProfile2 currentUser = userManager.getCurrentUser();
		for (Channel2 c : channels) {
			if (!c.isVisibleTo(currentUser)) {
				list.add(c);
			}
		}
		return list;
	}

	@Override public final long getLastActionTime() {
		return lastActionTime;
	}

	@Override public final int getPttChannelId() {
		return pttChannelId;
	}

	@Override public final Observable<Channel2> getChannelUpdates() {
		return channelUpdateSubject;
	}

	@Override public final void onStart() {

	}

	@Override public final void notifyChannelChanged(Channel2 channel) {
		channelUpdateSubject.onNext(channel);
	}

	@Override public final int getWatchTimeout() {
		return watchTimeout;
	}

	/**
	 * Used in log messages; prints "null" for a missing channel.
	 */
	public final String channelName(Channel2 channel) {
		return channel != null ?
				channel.getName() :
				"null";
	}

	@Override public final String getFilterText() {
		return filterText;
	}

	/**
	 * Same filtering as getChannels but in natural list order, without the user's sort setting,
	 * and always unmodifiable.
	 */
	@Override public final List<Channel2> getVisibleChannels() {
		return Collections.unmodifiableList(getChannelsForUser());
	}

	/**
	 * Passing true makes priority the first key for every sort order.
	 */
	@Override public final Comparator<Channel2> getChannelComparator(AccountSettings.SortOrder sortOrder) {
		return new ChannelComparator(true, sortOrder);
	}

	@Override public final boolean isChannelsReady() {
		return channelsReady;
	}

	@Override public final Channel2 getChannelById(int channelId) {
		return channelsById.get(channelId);
	}

	@Override public final boolean isWatchingActiveChannel() {
		return watching;
	}

	@Override public final ChannelListener getListener() {
		return listener;
	}

	@Override public final Observable<Channel2> getCurrentChannelUpdates() {
		return currentChannelSubject;
	}

	@Override public final void setFilterText(String filter) {
		filterText = filter;
	}

	@Override public final void setPttChannelId(int id) {
		pttChannelId = id;
	}

	/**
	 * Builds the preset's receiver list: the select-all row, the channels section with the
	 * channels, then the users section with the other users, keeping those whose name contains the
	 * filter (ignoring case). A receiver selected in entries, the list shown so far, stays selected.
	 */
	@Override public final List<ListEntry> filterReceivers(PresetType type, String filter, List<ListEntry> entries) {
		// An empty filter matches every name, because contains("") is true.
		String needle = filter.toLowerCase();
		List<ListEntry> result = new ArrayList<>();
		result.add(new StateHolder());
		result.add(new ClassBinding(ChoiceItem.class));
		// Channels come from getChannels, so they follow the user's sort order.
		for (Channel2 channel : getChannels()) {
			if (channel.getName().toLowerCase().contains(needle)) result.add(keepSelection(new ChoiceItem(channel.getChannelId(), channel.getName()), entries));
		}
		result.add(new ClassBinding(ToggleItem.class));
		for (UserProfile2 user : userManager.getVisibleUsers()) {
			// The current user is left out by id.
			if (user.userId != userManager.getCurrentUser().userId && user.getName().toLowerCase().contains(needle)) result.add(keepSelection(new ToggleItem(user.userId, user.getName()), entries));
		}
		return result;
	}

	private static SelectableBase keepSelection(SelectableBase item, List<ListEntry> entries) {
		for (ListEntry entry : entries) {
			// Exact class equality makes the cast succeed and keeps a ChoiceItem and a ToggleItem
			// with the same index apart; if several entries match, the last one decides the
			// selection.
			if (entry.getClass() == item.getClass() && ((SelectableBase) entry).getIndex() == item.getIndex()) item.setSelected(((SelectableBase) entry).isSelected());
		}
		return item;
	}
}
