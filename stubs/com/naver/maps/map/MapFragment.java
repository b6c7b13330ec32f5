package com.naver.maps.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.naver.maps.map.w.GestureThresholds;
import com.naver.maps.map.w.FlingDetector;
import com.naver.maps.map.w.TwoFingerGestureDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.naver.maps.map.MapFragment (Naver Map SDK): a plain view that draws no map.
 * Its touches go to the SDK's fling (FlingDetector) and two-finger tap (TwoFingerGestureDetector) detectors: a drag or fling
 * moves the camera, a two-finger tap zooms out.
 */
public class MapFragment extends Fragment {

    private NaverMap map;
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    /**
     * The callback gets the map on the main thread once the fragment's view exists.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callbacks.add(callback);
        if (map != null) {
            postReady();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new NaverMap();
        postReady();
        return new MapTouchView(inflater.getContext(), map);
    }

    private void postReady() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<OnMapReadyCallback> ready = new ArrayList<>(callbacks);
            callbacks.clear();
            for (OnMapReadyCallback callback : ready) {
                callback.onMapReady(map);
            }
        });
    }

    private static class MapTouchView extends View {

        private final NaverMap map;
        private FlingDetector fling;
        private final TwoFingerGestureDetector twoFingerTap;
        private boolean dragging;
        private float lastX;
        private float lastY;

        MapTouchView(Context context, NaverMap map) {
            super(context);
            this.map = map;
            setBackgroundColor(Color.rgb(232, 240, 224));
            twoFingerTap = new TwoFingerGestureDetector(new GestureThresholds(context));
            twoFingerTap.setTapListener(point -> {
                CameraPosition position = map.getCameraPosition();
                map.setCameraPosition(new CameraPosition(position.target, Math.max(0, position.zoom - 1)));
                return true;
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            twoFingerTap.onTouchEvent(event);
            float density = getResources().getDisplayMetrics().density;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each touch gets its own fling samples, so a tap after a fling does not fling again.
                    fling = new FlingDetector(new FlingFriction());
                    dragging = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging && event.getPointerCount() == 1) {
                        float dx = event.getX() - lastX;
                        float dy = event.getY() - lastY;
                        fling.addSample(event.getEventTime(), dx, dy);
                        map.scrollBy(dx / density, dy / density);
                    }
                    dragging = event.getPointerCount() == 1;
                    break;
                case MotionEvent.ACTION_UP:
                    if (fling.computeFling(event.getEventTime())) {
                        // The fling moves the camera in one immediate step, where the Naver Map
                        // SDK animates a gliding stop.
                        map.scrollBy(fling.getFlingX() / density, fling.getFlingY() / density);
                    }
                    break;
                default:
                    dragging = false;
                    break;
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    }
}
