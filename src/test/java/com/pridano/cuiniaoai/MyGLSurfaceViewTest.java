/*
 * Drives the camera preview view directly with synthetic touch events and records what its
 * horizontal and scale listeners report. A one-finger drag is read as a move to the next or the
 * previous function. A two-finger pinch changes a zoom factor that the assertions hold between 1
 * and 10.
 */
package com.pridano.cuiniaoai;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera preview: swipes and pinch zoom. */
@RunWith(RobolectricTestRunner.class)
public class MyGLSurfaceViewTest {
    private final MyGLSurfaceView view = new MyGLSurfaceView(RuntimeEnvironment.getApplication(), null);
    /**
     * Event clock: each synthetic event comes 10 ms after the one before it.
     */
    private long time;

    /**
     * Builds one event with one pointer per x value. Pointer ids equal their index, and y is left
     * at 0.
     */
    private void touch(int action, float... xs) {
        PointerProperties[] props = new PointerProperties[xs.length];
        PointerCoords[] coords = new PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xs[i];
        }
        view.onTouchEvent(obtain(0, time += 10, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void horizontalFlingMovesToTheNextOrPreviousFunction() {
        List<String> moves = new ArrayList<>();
        view.setOnHorizontalListener((offset, path) -> moves.add(offset + ":" + path));
        for (int step : new int[]{-100, 100}) {
            // Each gesture is a down at 350, two moves and an up at 350 + 3 × step, so the net
            // offsets are −300 and +300.
            for (int i = 0; i < 4; i++) touch(i == 0 ? ACTION_DOWN : i < 3 ? ACTION_MOVE : ACTION_UP, 350 + i * step);
        }
        assertEquals(Arrays.asList("-300.0:0", "300.0:1"), moves); // left: next function
    }

    @Test
    public void pinchReportsAScaleClampedToOneToTen() {
        List<Float> scales = new ArrayList<>();
        view.setOnScaleListener(scales::add);
        touch(ACTION_DOWN, 300);
        // The second finger goes down at 500, so the pinch starts with a span of 200.
        touch(ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 300, 500);
        // The expected values fit a factor that is multiplied by each move's span over the
        // previous span. The first move reports 1. Going from 500 to 3000 gives 6. Going from 3000
        // to 9000 gives 18, clamped to 10. Going from 9000 back to 200 gives about 0.22, clamped
        // to 1.
        touch(ACTION_MOVE, 300, 800);
        touch(ACTION_MOVE, 300, 3300);
        touch(ACTION_MOVE, 300, 9300);
        assertEquals(10f, view.getScale(), 0f);
        touch(ACTION_MOVE, 300, 500);
        assertEquals(Arrays.asList(1f, 6f, 10f, 1f), scales);
        assertEquals(1f, view.getScale(), 0f);
    }

    @Test
    public void slowPinchOfSmallStepsStillZooms() {
        touch(ACTION_DOWN, 300);
        touch(ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 300, 500);
        // Each move widens the span by only 4 %. 1.04⁹ is about 1.423, yet exactly 1.4 is
        // expected, so the scale is read back at one decimal.
        for (int k = 1; k <= 12; k++) touch(ACTION_MOVE, 300, 300 + 200 * (float) Math.pow(1.04, k));
        assertEquals(1.4f, view.getScale(), 0f); // 1.04 to the 9th: the steps after the pinch began
    }
}
