package com.library.base.bean;

/**
 * What joining a meeting needs, from a meeting link, the join screen or the web page.
 */
public class JoinMeetingParams extends MeetingParams {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
