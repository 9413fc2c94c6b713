/*
 * Holds the meeting settings that joining and starting share, and is Serializable so an instance,
 * with the fields its join and start subclasses add, can travel inside an intent. Every field has
 * a plain getter and all but previewOff have a setter; nothing here checks or converts values.
 */
package com.library.base.bean;

import java.io.Serializable;

/**
 * What joining and starting a meeting both need, from a meeting link, a screen or the web page. The
 * int flags are 1 for on: audio/video off, invitees only, screen watermark, no preview. A preview
 * screen is handed them in its intent.
 */
public class MeetingParams implements Serializable {
    /**
     * Kept as a String, so a number such as 0123 keeps its leading zero.
     */
    private String meetingNumber;
    private String displayName;
    private String scheduleId;
    private String meetingName;
    private String zoomDomain;
    /**
     * This is an int flag, not a boolean: an unset field's default of 0 means off, so audio stays
     * on until setAudioOff(1) is called.
     */
    private int audioOff;
    private int videoOff;
    private String inviteUrl;
    private int joinOnlyInvite;
    private int screenWatermark;
    /**
     * Read through isPreviewOff, which returns the raw int, so callers compare it with 1 rather
     * than test it as a boolean.
     */
    private int previewOff;

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public String getZoomDomain() {
        return zoomDomain;
    }

    public void setZoomDomain(String zoomDomain) {
        this.zoomDomain = zoomDomain;
    }

    public int getAudioOff() {
        return audioOff;
    }

    public void setAudioOff(int audioOff) {
        this.audioOff = audioOff;
    }

    public int getVideoOff() {
        return videoOff;
    }

    public void setVideoOff(int videoOff) {
        this.videoOff = videoOff;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public int getJoinOnlyInvite() {
        return joinOnlyInvite;
    }

    public void setJoinOnlyInvite(int joinOnlyInvite) {
        this.joinOnlyInvite = joinOnlyInvite;
    }

    public int getScreenWatermark() {
        return screenWatermark;
    }

    public void setScreenWatermark(int screenWatermark) {
        this.screenWatermark = screenWatermark;
    }

    public int isPreviewOff() {
        return previewOff;
    }
}
