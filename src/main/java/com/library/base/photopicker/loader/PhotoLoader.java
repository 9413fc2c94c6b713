package com.library.base.photopicker.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image path or address into an ImageView.
 */
public class PhotoLoader {

    public static void load(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }
}
