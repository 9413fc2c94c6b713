package com.library.base.photopicker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import us.zoom.androidlib.utils.DisplayUtil;

/**
 * Screen and image-file sizes for the picker screens; the screen sizes are the widget library's
 * DisplayUtil ones.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return DisplayUtil.getDisplayWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtil.getDisplayHeight(context);
    }

    /**
     * Width and height of the image file, read without decoding it; 0 when it cannot be read.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * Web addresses go through the image loader; a local file path is decoded directly.
     */
    public static boolean canLoadWithGlide(String path) {
        return path.startsWith("http://") || path.startsWith("https://");
    }

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
