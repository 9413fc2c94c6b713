package com.library.base.bean;

/**
 * A joined meeting kept in the join history: its number and topic.
 */
public class HistoryMeeting {
    private String meetingNo;
    private String meetingTopic;

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public String getMeetingTopic() {
        return meetingTopic;
    }

    public void setMeetingTopic(String meetingTopic) {
        this.meetingTopic = meetingTopic;
    }
}
