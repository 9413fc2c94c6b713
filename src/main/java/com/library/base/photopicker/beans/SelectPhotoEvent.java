package com.library.base.photopicker.beans;

/**
 * The outcome of a photo pick: status 1 success, 0 failure, -1 cancelled; flag names the caller.
 */
public class SelectPhotoEvent {
    public String flag;
    public int status;
    public String imagePath;
}
