package com.library.base.photopicker.beans;

/**
 * One image of the picker, known by its file path; two beans of the same path are the same image.
 */
public class MediaBean {

    private final String realPath;
    private boolean isPhoto;
    private boolean isSelected;

    public MediaBean(String realPath) {
        this.realPath = realPath;
    }

    public String getId() {
        return realPath;
    }

    public String getRealPath() {
        return realPath;
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    public void setIsPhoto(boolean isPhoto) {
        this.isPhoto = isPhoto;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaBean && String.valueOf(realPath).equals(((MediaBean) o).realPath);
    }

    @Override
    public int hashCode() {
        return String.valueOf(realPath).hashCode();
    }
}
