package com.library.base.photopicker.beans;

/**
 * A preview changed whether the image with this id is selected.
 */
public class SelectStatusEvent {
    public final String id;
    public final boolean isSelected;

    public SelectStatusEvent(String id, boolean isSelected) {
        this.id = id;
        this.isSelected = isSelected;
    }
}
