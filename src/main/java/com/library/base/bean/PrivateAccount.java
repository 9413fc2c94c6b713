package com.library.base.bean;

/**
 * The reply to creating a private meeting-service account; its fields are read by no caller.
 */
public class PrivateAccount {
}
