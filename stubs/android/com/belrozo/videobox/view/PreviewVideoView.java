/*
 * Stand-in for the meeting SDK's camera preview view (the host's video view; the camera is a
 * device): while it previews a camera it shows a plain dark picture in place of the camera's. A
 * resume previews the camera last started again; destroy forgets it.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class PreviewVideoView extends View {

    private static final int NO_CAMERA = -1;

    private int cameraId = NO_CAMERA;

    public PreviewVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPreview(int cameraId) {
        this.cameraId = cameraId;
        setBackgroundColor(Color.DKGRAY);
    }

    public void stopPreview() {
        setBackground(null);
    }

    public void resumePreview() {
        if (cameraId != NO_CAMERA) {
            startPreview(cameraId);
        }
    }

    public void onDestroy() {
        stopPreview();
        cameraId = NO_CAMERA;
    }
}
