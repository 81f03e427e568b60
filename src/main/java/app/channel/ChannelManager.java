/*
 * Declares the channel controller contract that ChannelManagerImpl implements. It covers keeping
 * the channel list and a lookup by id, tracking the current channel and which channel each user is
 * in, sending join and emergency requests, and publishing changes through two Observables.
 * getChannels returns lists sorted by the user's setting, while getVisibleChannels returns them
 * unsorted. syncCurrentUser marks the current user as synced, and the implementation's handling of
 * removed channels depends on that flag.
 */
package app.channel;

import app.base.BaseController;
import app.config.Channel2;
import app.config.UserProfile2;
import io.reactivex.Observable;
import beacon.presenter.AccountSettings;
import bridevel.BrideVel;
import app.selection2.ListEntry;
import communication.preset.PresetType;

import java.util.Comparator;
import java.util.List;

public interface ChannelManager extends BaseController {

  long getLastActionTime();

  void setLastActionWithChannelsTime2(long lastActionWithChannel);

  int getPttChannelId();

  /**
   * In the implementation, useDefault only decides whether the user's previous channel is tried;
   * null means no candidate passed the availability check.
   */
  Channel2 getAvailableChannel(boolean useDefault);

  Observable<Channel2> getChannelUpdates();

  void onStart();

  void notifyChannelChanged(Channel2 channel);

  void clearChannels();

  void setChannelListening(int channelId, boolean listening);

  int getWatchTimeout();

  void addChannel(Channel2 channel);

  boolean isCallActive();

  List<Channel2> getChannels();

  String getFilterText();

  void setCurrentChannel(Channel2 channel);

  void updateChannelStatus(int channelId);

  Channel2 getCurrentChannel();

  List<Channel2> getVisibleChannels();

  /**
   * The implementation's comparator always compares priority before applying the given order.
   */
  Comparator<Channel2> getChannelComparator(AccountSettings.SortOrder sortOrder);

  boolean isChannelsReady();

  void joinChannel(int channelId);

  /**
   * Asks the server to end the emergency of the channel.
   */
  void releaseEmergency(Channel2 channel);

  boolean removeChannel(int channelId);

  void setChannelMute(int channelId, boolean muted);

  void setDefaultChannelName(String channelName);

  Channel2 getChannelById(int channelId);

  boolean isWatchingActiveChannel();

  ChannelListener getListener();

  Observable<Channel2> getCurrentChannelUpdates();

  void onCallStateChanged(BrideVel.CallState state);

  void joinChannelByPosition(int position);

  void setFilterText(String filter);

  void reset();

  void setPttChannelId(int pttChannelId);

  void syncCurrentUser(UserProfile2 user);

  void addUserToChannel(UserProfile2 user, int chnId);

  /**
   * The receivers of a communication preset of the given type whose names match the filter text.
   */
  List<ListEntry> filterReceivers(PresetType type, String filter, List<ListEntry> entries);
}
