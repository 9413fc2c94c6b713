/*
 * Stand-in for uCrop's UCrop (com.yalantis.ucrop, not served as a jar here): builds a crop request
 * (source, destination, largest result size, options such as the compression format and the
 * circle layer) and starts it for a result; the cropping screen answers with the destination
 * Uri, which getOutput reads back.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {

    public static final int REQUEST_CROP = 0x0C0;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;
    public static final String ACTION_CROP = "com.yalantis.ucrop.action.CROP";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Intent request = new Intent(ACTION_CROP);

    private UCrop(Uri source, Uri destination) {
        request.setData(source);
        request.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withMaxResultSize(int width, int height) {
        request.putExtra("com.yalantis.ucrop.MaxSizeX", width);
        request.putExtra("com.yalantis.ucrop.MaxSizeY", height);
        return this;
    }

    public UCrop withOptions(Options options) {
        request.putExtras(options.getOptionBundle());
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(request, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result == null ? null : result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {

        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            optionBundle.putString("com.yalantis.ucrop.CompressionFormat", format.name());
        }

        public void setCircleDimmedLayer(boolean isCircle) {
            optionBundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", isCircle);
        }
    }
}
