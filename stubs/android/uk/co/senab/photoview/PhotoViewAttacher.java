/*
 * Stand-in for PhotoView's PhotoViewAttacher (not served as a jar here): holds the tap callback type.
 */
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
