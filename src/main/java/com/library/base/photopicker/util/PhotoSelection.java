package com.library.base.photopicker.util;

import com.library.base.photopicker.beans.MediaBean;
import com.library.base.photopicker.beans.MediaFolder;
import com.library.base.photopicker.beans.SelectPhotoEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The images picked so far, shared by the picker screens until the selection is confirmed.
 */
public class PhotoSelection {

    private static final List<MediaBean> selectedList = new ArrayList<>();

    public static List<MediaBean> getSelectedList() {
        return selectedList;
    }

    /**
     * The images of the folder at this path.
     */
    public static MediaFolder getFolder(String folderPath) {
        return new MediaFolder(folderPath, selectedList);
    }

    /**
     * Delivers each selected image as a successful SelectPhotoEvent on EventBus, then starts a new,
     * empty selection.
     */
    public static void confirmSelection() {
        for (MediaBean bean : selectedList) {
            SelectPhotoEvent event = new SelectPhotoEvent();
            event.status = 1;
            event.imagePath = bean.getRealPath();
            EventBus.getDefault().post(event);
        }
        selectedList.clear();
    }
}
