/*
 * Runs the handling for one group message received over the local connection. Every kind other
 * than 0 treats owner as the LocalConnection, message as the header and from as the sender
 * address. Messages from our own session are dropped. A registration refreshes the sender's
 * timeout task and clock offset in the connection's timeoutStates and onlineStates maps. The
 * stored offset then places a PTT message on the local time base for the session tracker. For a
 * registration, it announces the sender as a user. A session must register before its PTT messages
 * are accepted, because those messages need its offset.
 */
package app.issue;

import android.os.Handler;

import app.config.UserProfile2;

import com.norvivex.flex.NorvivexProto;
import com.norvivex.flex.ptt100.R;
import com.norvivex.flex.service.connection.local.Local;
import com.norvivex.flex.service.connection.local.LocalConnection;
import com.norvivex.flex.service.connection.local.TimeoutTask;

import logging.Logger2;

import unnamed.TextFormatters;
import unnamed.UiHelpers;
import unnamed.ValueMappers;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import uu.Intrinsics;

public final class GroupMessageTask implements Runnable {

    /**
     * Selects the branch in run; 0 takes the first case, and any other value takes the
     * group-message path.
     */
    public final int kind;
    /**
     * For non-zero kinds these three are cast to LocalConnection, Local.Header and InetAddress, so
     * the caller must pass matching types in that order.
     */
    public final Object owner;
    public final Object message;
    public final Object from;

    @Override
    public final void run() {
        int kind = this.kind;
        Object matched = null;
        switch (kind) {
            case 0:
                TextFormatters.checkNull(owner);
                throw null;
            default:
                LocalConnection connection = (LocalConnection) owner;
                Local.Header message = (Local.Header) this.message;
                InetAddress from = (InetAddress) this.from;
                Intrinsics.checkNotNullParameter(connection, "this$0");
                Intrinsics.checkNotNullParameter(message, "$msg");
                Intrinsics.checkNotNullParameter(from, "$from");
                // A header carrying the connection's own session id is only logged at debug level
                // and goes no further.
                if (message.getSession() == connection.session) {
                    Logger2.debug("LocalProtocol", "<=groupMessage. message session same as ours");
                } else {
                    Logger2.info("LocalProtocol", Intrinsics.stringPlus("=>groupMessage. received group message: ", message));
                    if (message.getMessageCase() == Local.Header.MessageCase.REG) {
                        // A logout reports the state change with the current wall-clock time and
                        // returns at once, so it never reaches the offset lookup or the PTT/REG
                        // handling below.
                        if (message.getReg().getStatus() == Local.Registration.Status.Logout) {
                            connection.onUserStateChanged(message.getSession(), new Date().getTime());
                            return;
                        }
                        // Each session has one TimeoutTask, created on its first registration and
                        // reused on later ones; only its lastActivity is restamped.
                        TimeoutTask timeoutTask = connection.timeoutStates.get(message.getSession());
                        if (timeoutTask == null) {
                            timeoutTask = new TimeoutTask(message.getSession(), connection);
                            connection.timeoutStates.put(message.getSession(), timeoutTask);
                        }
                        timeoutTask.lastActivity = UiHelpers.nowMillis();
                        // Offset between the sender's clock and ours, plus 250 ms. For example, a
                        // sender timestamp of 10000 read at local time 9800 gives 200 + 250 = 450.
                        long diff = (message.getTimestamp() - new Date().getTime()) + 250;
                        connection.onlineStates.put(message.getSession(), diff);
                        Handler handler = connection.uiHandler;
                        if (handler != null) {
                            // The pending callback is removed before reposting, so each session
                            // has at most one timeout queued, and it runs 15 s after the latest
                            // registration. With no uiHandler, no timeout is scheduled.
                            handler.removeCallbacks(timeoutTask);
                        }
                        Handler handler2 = connection.uiHandler;
                        if (handler2 != null) {
                            handler2.postDelayed(timeoutTask, 15000);
                        }
                    }
                    // Any message from a session that has never registered has no offset and is
                    // dropped with a warning.
                    Long timeOffset = connection.onlineStates.get(message.getSession());
                    if (timeOffset == null) {
                        Logger2.warning("LocalProtocol", "<=groupMessage. mDtime.get(msg.getSession()) does not exist");
                        return;
                    }
                    // Converts the sender time to the local base. With the offset 450 from above,
                    // a sender timestamp of 10600 becomes 10150.
                    long timestamp = message.getTimestamp() - timeOffset;
                    if (message.getMessageCase() == Local.Header.MessageCase.PTT) {
                        Local.Ptt ptt = message.getPtt();
                        int session = message.getSession();
                        // Only Function.Request counts as a request; every other PTT function
                        // passes false to the tracker.
                        boolean isRequest = true;
                        if (ptt.getFunction() != Local.Ptt.Function.Request) {
                            isRequest = false;
                        }
                        // The tracker records this session's request or non-request at the
                        // converted time and returns the session that now holds the floor, which
                        // drives updatePttState.
                        int grantedSession = connection.sessionTracker.updateEntry(session, timestamp, isRequest);
                        Logger2.info("LocalProtocol",
                                ValueMappers.newStringBuilder("=groupMessagePTT current session=").append(connection.session)
                                        .append(", ts=").append(timestamp).append(" granted session is ")
                                        .append(grantedSession).append(" dts=").append(timeOffset).toString());
                        connection.updatePttState(grantedSession);
                    } else if (message.getMessageCase() == Local.Header.MessageCase.REG) {
                        UserProfile2 userById = connection.userService.getUserById(message.getSession());
                        // An unknown user, or one with no current channel, triggers a channel-0
                        // state named after the app, plus a channel-0 permission query.
                        if ((userById == null ? null : userById.currentChannel) == null) {
                            connection.sendMessage(NorvivexProto.ChannelState.newBuilder().setChannelId(0).setName(connection.context.getString(R.string.app_name)).build());
                            connection.sendMessage(NorvivexProto.PermissionQuery.newBuilder().setChannelId(0).setPermissions(-1).build());
                        }
                        // A UserState is sent only for a sender that is unknown or not yet online;
                        // a registration from an already-online user stops here.
                        if (userById == null || !userById.online) {
                            String name = message.getReg().getName();
                            Object sameNameUser = null;
                            Iterator<UserProfile2> it = connection.userService.getUserList().iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                Object next = it.next();
                                // Finds the first other online user whose name equals the
                                // registration name, to detect a clash.
                                if ((((UserProfile2) next).online && Intrinsics.areEqual(((UserProfile2) next).getName(), message.getReg().getName())) != false) {
                                    sameNameUser = next;
                                    break;
                                }
                            }
                            // Another online user has the same name: append the sender's address
                            if (((UserProfile2) sameNameUser) != null) {
                                StringBuilder append = new StringBuilder().append((Object) message.getReg().getName()).append(' ');
                                int session2 = message.getSession();
                                String string = String.valueOf(session2);
                                try {
                                    // Writes the session int into four little-endian bytes and
                                    // reads them as an IPv4 address. For example, session
                                    // 0x0100A8C0 gives bytes C0 A8 00 01, which reads as
                                    // 192.168.0.1. If this yields null or throws, the decimal
                                    // session string is used instead.
                                    String hostAddress = InetAddress.getByAddress(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(session2).array()).getHostAddress();
                                    if (hostAddress == null) {
                                        hostAddress = string;
                                    }
                                    string = hostAddress;
                                } catch (Exception unused) {
                                }
                                name = append.append(string).toString();
                            }
                            java.util.List<Long> set = connection.muteUsers;
                            int session3 = message.getSession();
                            Iterator<Long> it2 = set.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                Object next2 = it2.next();
                                // Mute entries are stored as longs and matched against the session
                                // after narrowing to int.
                                if (session3 == ((int) ((Number) next2).longValue())) {
                                    matched = next2;
                                    break;
                                }
                            }
                            // The session serves as both user id and session, on channel 0, and
                            // the user is muted when the session appears in muteUsers.
                            connection.sendMessage(NorvivexProto.UserState.newBuilder().setUserId(message.getSession()).setSession(message.getSession()).setChannelId(0).setName(name).setMute(matched == null ? false : true).build());
                        }
                    }
                }
        }
    }

    /**
     * The argument order (owner, message, from, kind) differs from the field order, so callers
     * must follow this signature.
     */
    public GroupMessageTask(Object owner, Object message, Object from, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.message = message;
        this.from = from;
    }
}
