/*
 * Models one history entry, such as a group or individual call or a short message, with its
 * channel, user, status, timing, error code and recorded audio packets. It serves as a
 * PlaybackSource whose play and seek positions a player can read and update. Identity rests on
 * msgId alone: equals, hashCode and compareTo all use it, so two events with the same msgId
 * collapse in sets and maps whatever their other fields. Audio is held as a list of byte arrays
 * that can be filled from a list or from a protobuf message, swapped in directly, or dropped to
 * null.
 */
package com.norvivex.flex.service.model;

import android.text.format.Time;

import app.config.UserProfile2;

import app.playback.PlaybackSource;

import com.norvivex.flex.NorvivexProto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryEvent implements Comparable<HistoryEvent>, PlaybackSource {

    public enum EventType {GROUP_CALL, INDIVIDUAL_CALL, SDS, MISSED_INDIVIDUAL_CALL, OFS}

    public enum EventStatus {NONE, OUTGOING_ANSWERED, OUTGOING_UNANSWERED, INCOMING_ANSWERED, INCOMING_REJECTED, INCOMING_MISSED}

    private String channelName;
    private Time duration;
    private Date startTime = new Date();
    private boolean isOK;
    private EventType eventType;
    private EventStatus eventStatus;
    private boolean viewed;
    private List<byte[]> audio;
    private int playPosition = 0;
    private int seekPosition = 0;
    private int msgId; // Message id, used for equality and ordering
    private int mError;
    private boolean missedVoice;
    private int channelId;
    private UserProfile2 user;
    private String mTitle;

    public HistoryEvent(UserProfile2 user, String channelName,
                        EventType eventType, EventStatus eventStatus,
                        boolean testData) {
        // Same as the six-argument form with channelId -1.
        this(user, channelName, eventType, eventStatus, testData, -1);
    }

    public HistoryEvent(UserProfile2 user, String channelName,
                        EventType eventType, EventStatus eventStatus,
                        boolean testData, int channelId) {
        this.user = user;
        duration = new Time();
        this.channelName = channelName;
        startTime = new Date();
        isOK = false;
        this.eventType = eventType;
        this.eventStatus = eventStatus;
        // The testData flag is stored as the viewed state.
        this.viewed = testData;
        this.channelId = channelId;
        mTitle = "";
    }

    /**
     * Copies every field. The audio list is new but holds the same byte arrays, and duration,
     * startTime and user are shared references, so mutating the copy's Time or Date through its
     * getters also changes the source.
     */
    public HistoryEvent(HistoryEvent eth) {
        this.user = eth.getUser();
        duration = eth.getDuration();
        channelName = eth.getChannelName();
        startTime = eth.getStartTime();
        isOK = eth.isOK();
        eventType = eth.getEventType();
        eventStatus = eth.getEventStatus();
        viewed = eth.isViewed();
        audio = new ArrayList<>();
        // A source whose audio was deleted yields an empty list here, not null.
        if (eth.getAudio() != null) audio.addAll(eth.getAudio());
        playPosition = eth.getPlayPosition();
        seekPosition = eth.getSeekPosition();
        msgId = eth.getMsgId();
        mError = eth.getError();
        missedVoice = eth.isMissedVoice();
        channelId = eth.getChannelId();
        mTitle = eth.getTitle();
    }

    @Override
    public int compareTo(HistoryEvent eth) {
        // Sorts by descending msgId: a with 5 against b with 7 gives 7 - 5 = 2, so a comes after
        // b.
        return eth.msgId - msgId;
    }

    public void setDuration(long duration) {
        this.duration = new Time();
        // Time.set(long) takes milliseconds, so the argument is read as a millisecond count.
        this.duration.set(duration);
    }

    public void setStart(long start) {
        startTime = new Date(start);
    }

    public void setStart() {
        startTime = new Date();
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setEventStatus(EventStatus eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public void setAudio(List<byte[]> audio) {
        if (this.audio == null) this.audio = new ArrayList<>();
        this.audio.clear();
        // Copies into the held list rather than keeping the caller's, so later changes to the
        // argument don't reach this event.
        for (int i = 0; i < audio.size(); i++) {
            this.audio.add(audio.get(i));
        }
    }

    public void setAudio(NorvivexProto.TAMessage tam) {
        if (audio == null) audio = new ArrayList<>(tam.getAudioCount());
        audio.clear();
        for (int i = 0; i < tam.getAudioCount(); i++) {
            // Each packet's bytes are converted to a fresh byte array.
            audio.add(tam.getAudio(i).getPacket().toByteArray());
        }
    }

    public void replaceAudio(List<byte[]> audio) {
        // Unlike setAudio, keeps the caller's list itself, so both sides see later changes.
        this.audio = audio;
    }

    @Override
    public void deleteAudio() {
        // After this, getAudio returns null until setAudio builds a new list.
        this.audio = null;
    }

    /**
     * Returns the user.
     */
    public UserProfile2 getUser() {
        return user;
    }

    /**
     * Returns the duration.
     */
    public Time getDuration() {
        return duration;
    }

    @Override
    public List<byte[]> getAudio() {
        return audio;
    }

    /**
     * Returns the channel name.
     */
    public String getChannelName() {
        return channelName;
    }

    /**
     * Returns the startTime.
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * Returns the isOK.
     */
    public boolean isOK() {
        return isOK;
    }

    /**
     * Returns the eventType.
     */
    public EventType getEventType() {
        return eventType;
    }

    /**
     * Returns the eventStatus.
     */
    public EventStatus getEventStatus() {
        return eventStatus;
    }

    /**
     * Returns the viewed.
     */
    public boolean isViewed() {
        return viewed;
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    @Override
    public int getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
    }

    /**
     * Returns the msgId.
     */
    @Override
    public int getMsgId() {
        return msgId;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof HistoryEvent &&
                ((HistoryEvent) obj).getMsgId() == msgId);
    }

    @Override
    public int hashCode() {
        return msgId;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Set the msgId.
     */
    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    /**
     * Returns the mError.
     */
    public int getError() {
        return mError;
    }

    /**
     * Returns whether an error code is set.
     */
    public boolean isError() {
        // Only positive codes count as errors; zero and negative values read as no error.
        return mError > 0;
    }

    /**
     * Set the mError.
     */
    public void setError(int error) {
        mError = error;
    }

    /**
     * Returns the missedVoice.
     */
    public boolean isMissedVoice() {
        return this.missedVoice;
    }

    /**
     * Marks the voice as missed; only takes effect when the duration is non-zero.
     */
    public void setMissedVoice(boolean missed) {
        // Depends on duration, so call it after setDuration; with a zero duration the flag stays
        // false even when missed is true.
        missedVoice = (missed) && duration.toMillis(false) != 0;
    }

    /**
     * Returns the mTitle.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Set the mTitle.
     */
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
