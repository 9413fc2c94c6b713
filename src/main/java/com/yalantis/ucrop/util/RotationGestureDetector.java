/*
 * Tracks a two-finger twist from touch events. ACTION_DOWN and ACTION_POINTER_DOWN record starting
 * positions and pointer indexes, and the matching up actions clear them. Each ACTION_MOVE that has
 * both indexes set stores the angle change since the previous move and then notifies the listener,
 * which reads it through getAngle. The first move after a finger lands reports zero, because it
 * only seeds the previous positions.
 */
package com.yalantis.ucrop.util;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class RotationGestureDetector {

    /**
     * While either index holds this value, ACTION_MOVE does nothing.
     */
    private static final int INVALID_POINTER_ID = -1;
    private float mPrevFirstX, mPrevFirstY, mPrevSecondX, mPrevSecondY, mAngle;

    private OnRotationListener mListener;
    private boolean mFirstTouch;
    private int mFirstPointerIndex;
    private int mSecondPointerIndex;

    public RotationGestureDetector(OnRotationListener listener) {
        mListener = listener;
        mFirstPointerIndex = INVALID_POINTER_ID;
        mSecondPointerIndex = INVALID_POINTER_ID;
    }

    /**
     * Returns the change in degrees between the last two moves, kept within -180 to 180. It is not
     * a running total.
     */
    public float getAngle() {
        return mAngle;
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // getX() without an index reads pointer 0, but the first MOVE after this
                // overwrites these values before any angle is computed.
                mPrevSecondX = event.getX();
                mPrevSecondY = event.getY();
                mSecondPointerIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                mAngle = 0;
                mFirstTouch = true;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                mSecondPointerIndex = INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mFirstPointerIndex != INVALID_POINTER_ID && mSecondPointerIndex != INVALID_POINTER_ID
                        && event.getPointerCount() > mSecondPointerIndex) {
                    final float fx = event.getX(mFirstPointerIndex);
                    final float fy = event.getY(mFirstPointerIndex);
                    final float sx = event.getX(mSecondPointerIndex);
                    final float sy = event.getY(mSecondPointerIndex);
                    if (mFirstTouch) {
                        mAngle = 0;
                        mFirstTouch = false;
                    } else {
                        // The return value is not used, because updateAngle already stores the
                        // result in mAngle.
                        computeAngle(mPrevSecondX, mPrevSecondY, mPrevFirstX, mPrevFirstY, sx, sy, fx, fy);
                    }
                    if (mListener != null) {
                        mListener.onRotation(this);
                    }
                    // Saving the current positions makes the next move measure only the rotation
                    // since this one.
                    mPrevSecondX = sx;
                    mPrevSecondY = sy;
                    mPrevFirstX = fx;
                    mPrevFirstY = fy;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                mPrevFirstX = event.getX();
                mPrevFirstY = event.getY();
                mFirstPointerIndex = event.findPointerIndex(event.getPointerId(0));
                mAngle = 0;
                mFirstTouch = true;
                break;

            case MotionEvent.ACTION_UP:
                mFirstPointerIndex = INVALID_POINTER_ID;
                break;
        }

        return true;
    }

    private float computeAngle(float sX, float sY, float fX, float fY, float nsX, float nsY, float nfX, float nfY) {
        // atan2 of the first-to-second finger vector gives the line's direction, from -180 to 180
        // degrees.
        float angleFrom = (float) Math.toDegrees((float) Math.atan2(sY - fY, sX - fX));
        float angleTo = (float) Math.toDegrees((float) Math.atan2(nsY - nfY, nsX - nfX));
        return updateAngle(angleFrom, angleTo);
    }

    private float updateAngle(float angleFrom, float angleTo) {
        // Wraps the difference into -180 to 180. For example, going from 170 to -170 gives -340,
        // and adding 360 yields 20, a small turn rather than a near-full one.
        mAngle = (angleTo % 360.0f) - (angleFrom % 360.0f);
        if (mAngle < -180.0f) {
            mAngle += 360.0f;
        } else if (mAngle > 180.0f) {
            mAngle -= 360.0f;
        }
        return mAngle;
    }

    /**
     * Receives rotation updates from the detector.
     */
    public interface OnRotationListener {
        /**
         * Called from onTouchEvent after mAngle is updated; the detector ignores the returned
         * value.
         */
        boolean onRotation(RotationGestureDetector rotationDetector);
    }

    /**
     * Listener that ignores rotation updates.
     */
    public static class SimpleOnRotationListener implements OnRotationListener {

        @Override
        public boolean onRotation(RotationGestureDetector rotationDetector) {
            return false;
        }
    }
}
