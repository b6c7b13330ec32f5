/*
 * Sends synthetic touch streams to the station map's view and checks the camera afterwards.
 * openStationMap opens the map on one stop and keeps its NaverMap and view, and both tests need it
 * to run first. One test swipes and checks the fling after release, then a later tap, then a
 * slower and longer drag. The other builds two-finger events with touch to check that a tap zooms
 * out. The camera is read right after each dispatch, with no looper idle in between.
 */
package com.galvedex.busrogg.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRStationMapActivity;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.NaverMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touches on the map view reach the SDK's gesture helpers (com.naver.maps.map.w.FlingDetector fling, TwoFingerGestureDetector two-finger tap). */
@RunWith(RobolectricTestRunner.class)
public class MapGesturesTest {

    private BSRStationMapActivity screen;
    private NaverMap map;
    private View mapView;

    private void openStationMap() {
        screen = AppDriver.open(BSRStationMapActivity.class, new Intent().putExtra("stName", "수원시청")
                .putExtra("mobileNo", "02102").putExtra("gpsX", "127.02900").putExtra("gpsY", "37.26330"));
        map = MapScreensTest.mapOf(screen);
        mapView = screen.getSupportFragmentManager().findFragmentById(R.id.fm_map).getView();
    }

    @Test
    public void aQuickSwipeFlingsTheCameraOnAfterTheFingerLifts() {
        openStationMap();
        // Down at x 100, then four moves of 30 px every 16 ms to x 220, all at y 200.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 4; i++) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 16 * i, MotionEvent.ACTION_MOVE, 100 + 30 * i, 200, 0));
        }
        double dragged = map.getCameraPosition().target.longitude;
        // Dragging to the right moves the target west, so longitude falls below the start.
        assertTrue(dragged < 127.02900);
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 70, MotionEvent.ACTION_UP, 220, 200, 0));
        // The fling carries the map on in the swipe's direction, further than the drag itself went.
        assertTrue(127.02900 - map.getCameraPosition().target.longitude > 2 * (127.02900 - dragged));
        // The swipe is horizontal, so latitude stays exactly where it was.
        assertEquals(37.26330, map.getCameraPosition().target.latitude, 0);
        // A tap 150 ms after the release is a new touch and leaves the camera where the fling left it.
        CameraPosition flung = map.getCameraPosition();
        // A down time and event time of 220 start a new gesture after the release at 70.
        mapView.dispatchTouchEvent(MotionEvent.obtain(220, 220, MotionEvent.ACTION_DOWN, 220, 200, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(220, 230, MotionEvent.ACTION_UP, 220, 200, 0));
        assertEquals(flung.target, map.getCameraPosition().target);

        // A long, slower drag flings too: its speed is taken over the last five moves.
        mapView.dispatchTouchEvent(MotionEvent.obtain(400, 400, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // Twenty moves of 8 px every 16 ms carry the finger from 100 to 260 over 320 ms, which is
        // half a pixel per millisecond. The release comes 16 ms after the last move.
        for (int i = 1; i <= 20; i++) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(400, 400 + 16 * i, MotionEvent.ACTION_MOVE, 100 + 8 * i, 200, 0));
        }
        double released = map.getCameraPosition().target.longitude;
        assertTrue(released < flung.target.longitude);
        mapView.dispatchTouchEvent(MotionEvent.obtain(400, 736, MotionEvent.ACTION_UP, 260, 200, 0));
        assertTrue(map.getCameraPosition().target.longitude < released);
    }

    @Test
    public void aTwoFingerTapZoomsOutByOneLevel() {
        openStationMap();
        CameraPosition before = map.getCameraPosition();
        mapView.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 1));
        // Pointer index 1 is shifted into the action so the event reads as the second finger going
        // down or up.
        mapView.dispatchTouchEvent(touch(10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2));
        mapView.dispatchTouchEvent(touch(80, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2));
        mapView.dispatchTouchEvent(touch(90, MotionEvent.ACTION_UP, 1));
        // Zoom drops by exactly one level and the target does not move.
        assertEquals(before.zoom - 1, map.getCameraPosition().zoom, 0);
        assertEquals(before.target, map.getCameraPosition().target);
    }

    /** Fingers 150 px apart on one line. */
    private static MotionEvent touch(long time, int action, int fingers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 place the fingers at x 100 and x 250.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 150 * i;
            coords[i].y = 200;
        }
        // Every event shares down time 0, so all four belong to one gesture. The remaining
        // arguments give no meta or button state, a precision of 1, and zero device, edge flags,
        // source and flags.
        return MotionEvent.obtain(0, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
