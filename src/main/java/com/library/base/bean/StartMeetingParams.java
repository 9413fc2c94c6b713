package com.library.base.bean;

/**
 * What starting a meeting as its host needs, from a meeting link, a schedule or the web page.
 */
public class StartMeetingParams extends MeetingParams {
    private String hostToken;
    private String hostId;
    private String zak;

    public String getHostToken() {
        return hostToken;
    }

    public void setHostToken(String hostToken) {
        this.hostToken = hostToken;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getZak() {
        return zak;
    }

    public void setZak(String zak) {
        this.zak = zak;
    }
}
