package com.library.base.bean;

/**
 * The JSON body of a password change; both passwords are encrypted.
 */
public class ChangePwdParams {
    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
