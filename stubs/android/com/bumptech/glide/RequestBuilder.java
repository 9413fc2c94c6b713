/*
 * Stand-in for Glide's RequestBuilder (not served as a jar here): decodes a local image file, at
 * most the override size, into the ImageView; the error (else placeholder) drawable when it cannot.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class RequestBuilder {

    private final File file;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(File file) {
        this.file = file;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Decodes the file on the calling thread and sets the image before returning, unlike Glide,
     * whose into() does the decode in the background and sets the image later.
     */
    public void into(ImageView view) {
        if (options.placeholderId != 0) {
            view.setImageResource(options.placeholderId);
        }
        Bitmap bitmap = null;
        if (file != null && file.isFile()) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            while (options.overrideWidth > 0 && bounds.outWidth / (decode.inSampleSize * 2) >= options.overrideWidth
                    && bounds.outHeight / (decode.inSampleSize * 2) >= options.overrideHeight) {
                decode.inSampleSize *= 2;
            }
            bitmap = BitmapFactory.decodeFile(file.getPath(), decode);
        }
        if (bitmap != null) {
            if (options.centerCrop) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            view.setImageBitmap(bitmap);
        } else if (options.errorId != 0) {
            view.setImageResource(options.errorId);
        }
    }
}
