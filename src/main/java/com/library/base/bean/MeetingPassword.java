package com.library.base.bean;

/**
 * The password the server holds for a meeting.
 */
public class MeetingPassword {
    private String password;

    public String getPassword() {
        return password;
    }
}
