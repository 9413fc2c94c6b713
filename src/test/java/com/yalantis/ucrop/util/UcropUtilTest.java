/*
 * Robolectric tests of three uCrop helpers. RotationGestureDetector is fed built two-pointer touch
 * events to check that its angle wraps across 180° rather than jumping. The Easing curves are
 * checked at their midpoints and ends. Geometry is checked converting between RectF, corner
 * arrays, side lengths, centre and bounding rectangle.
 */
package com.yalantis.ucrop.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.RectF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UcropUtilTest {

    /**
     * Builds a MotionEvent with one pointer per x, y pair in xy, giving the pointers ids 0, 1 and
     * so on.
     */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void rotationAngleWrapsAcross180() {
        RotationGestureDetector detector = new RotationGestureDetector(new RotationGestureDetector.SimpleOnRotationListener());
        double r = Math.toRadians(10);
        // Sin and cos of 10° at radius 100 place the second pointer at 170° from the first, on the
        // left just above the axis.
        float cx = (float) (-100 * Math.cos(r));
        float sy = (float) (100 * Math.sin(r));
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        // The pointer index 1 is shifted into the action, so the detector sees the second finger
        // come down.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, cx, sy));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, cx, sy));
        // The first move keeps both pointers in place, so the angle is 0.
        assertEquals(0f, detector.getAngle(), 0.01f);
        // The second pointer goes from 170° to -170°: a 20° turn, not -340°.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, cx, -sy));
        assertEquals(20f, detector.getAngle(), 0.01f);
    }

    @Test
    public void easingCurvesHitTheirEnds() {
        // At t = 5 of d = 10 the fraction is 0.5, so easeOut gives 1 − 0.5³ = 0.875 and easeIn
        // gives 0.5³ = 0.125.
        assertEquals(0.875f, Easing.easeOut(5, 0, 1, 10), 1e-6);
        assertEquals(0.125f, Easing.easeIn(5, 0, 1, 10), 1e-6);
        assertEquals(0.5f, Easing.easeInOut(5, 0, 1, 10), 1e-6);
        // At t = d the curve reaches b + c = 1 + 2 = 3.
        assertEquals(3f, Easing.easeInOut(10, 1, 2, 10), 1e-6);
    }

    @Test
    public void geometryOfARect() {
        RectF rect = new RectF(1, 2, 4, 6);
        float[] corners = Geometry.getCornersFromRect(rect);
        // The corners come clockwise from the top-left as x, y pairs: (1,2), (4,2), (4,6), (1,6).
        assertArrayEquals(new float[]{1, 2, 4, 2, 4, 6, 1, 6}, corners, 0f);
        // The width is 4 − 1 = 3 and the height is 6 − 2 = 4.
        assertArrayEquals(new float[]{3, 4}, Geometry.getSideLengths(corners), 1e-6f);
        assertArrayEquals(new float[]{2.5f, 4}, Geometry.getCenterPoint(rect), 1e-6f);
        // The points (4,2), (1,6), (2,3) bound to 1, 2, 4, 6. The unpaired trailing 9 does not
        // change the result.
        assertEquals(rect, Geometry.getRectFromPoints(new float[]{4, 2, 1, 6, 2, 3, 9}));
    }
}
