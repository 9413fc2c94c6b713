/*
 * Lists one folder's image files in sorted order, each marked selected when the selection holds a
 * bean with the same path.
 */
package com.library.base.photopicker.beans;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The images of one folder, by file name; a bean already in the selection shows as selected.
 */
public class MediaFolder {

    private final List<MediaBean> mediaBeanList = new ArrayList<>();

    public MediaFolder(String folderPath, List<MediaBean> selected) {
        File[] files = new File(String.valueOf(folderPath)).listFiles();
        // A path that is no readable directory gives null, so the list stays empty.
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            // Names are lowercased first, so photo.JPG counts and notes.txt does not.
            if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                MediaBean bean = new MediaBean(file.getAbsolutePath());
                bean.setIsPhoto(true);
                bean.setIsSelected(selected.contains(bean));
                mediaBeanList.add(bean);
            }
        }
    }

    public List<MediaBean> getMediaBeanList() {
        return mediaBeanList;
    }
}
