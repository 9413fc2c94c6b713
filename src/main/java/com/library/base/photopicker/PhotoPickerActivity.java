package com.library.base.photopicker;

/**
 * The photo picker's limits: at most maxCount images can be selected at once.
 */
public class PhotoPickerActivity {

    public static int maxCount = 9;
}
