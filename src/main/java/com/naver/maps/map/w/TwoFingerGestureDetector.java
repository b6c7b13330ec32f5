/*
 * Recognises a two-finger tap and a two-finger vertical pan from the raw events fed to
 * onTouchEvent. ACTION_DOWN resets both gestures. ACTION_POINTER_DOWN records the midpoint and
 * copies the event as the start of each gesture. ACTION_MOVE may cancel the tap and drives the
 * pan. ACTION_POINTER_UP reports the tap, and any other action ends both. Event copies made with
 * MotionEvent.obtain belong to this detector and are recycled whenever they are replaced or reset.
 */
package com.naver.maps.map.w;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 두 손가락 터치를 감지한다.
 */
public class TwoFingerGestureDetector {

    private final int panThreshold;
    /**
     * The slop and span limits are stored squared so the checks compare squared lengths and need
     * no square root.
     */
    private final int tapSlopSquare;
    private final int pixelsPerPanUnit;
    private final int maxFingerDy;
    private final int minSpanSquare;

    private PanListener panListener;

    public interface PanListener {
        boolean onPanStart();

        void onPanEnd();

        void onPan(float distance);
    }

    private TapListener tapListener;

    public interface TapListener {
        boolean onTwoFingerTap(PointF point);
    }

    /**
     * Pan state: the last averaged movement, the vertical movement summed before the pan starts,
     * and whether onPanStart accepted. endPan resets all of it.
     */
    private float lastDy = 0;
    private float lastDx = 0;
    private float accumulatedDy = 0;
    private boolean panning;

    private float tapX;
    private float tapY;

    private boolean tapStarted;
    private boolean twoFingersDown;

    private long downTime;
    private long eventTime;

    /**
     * tapStartEvent is the reference for the tap's time and slop; lastPanEvent is the previous
     * event that pan movements are measured from.
     */
    private MotionEvent tapStartEvent;
    private MotionEvent lastPanEvent;

    public TwoFingerGestureDetector(GestureThresholds config) {
        this.panThreshold = config.panThreshold();
        int tapSlop = config.tapSlop();
        this.tapSlopSquare = tapSlop * tapSlop;
        this.maxFingerDy = config.maxFingerDy();
        int minSpan = config.minSpan();
        this.minSpanSquare = minSpan * minSpan;
        this.pixelsPerPanUnit = config.pixelsPerPanUnit();
    }

    /**
     * 두손가락 제스처를 종료한다. 제스처가 진행 중이었으면 리스너의 onPanEnd()를 호출한다.
     */
    private void endPan() {
        // onPanEnd is sent only when onPanStart had returned true, so listeners always see matched
        // start and end calls.
        if (panning) {
            panListener.onPanEnd();
        }

        lastDy = 0;
        lastDx = 0;
        panning = false;
        accumulatedDy = 0;

        if (lastPanEvent != null) {
            lastPanEvent.recycle();
        }
        lastPanEvent = null;
    }

    /**
     * 두손가락탭 제스처가 같지 않은가?
     * <p>첫 번째 터치 이후 시간이 너무 지났거나 너무 멀리 움직인 경우는 동일한 제스처로 간주하지 않기 때문에 취소한다.</p>
     *
     * @param motionEvent 터치 이벤트
     * @return 두손가락탭 제스처가 같지 않으면 true
     */
    private boolean isTapCancelled(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() == 2 && tapStarted) {
            long delta = motionEvent.getEventTime() - tapStartEvent.getEventTime();
            if (delta > 500L) {
                return true;
            }

            int pointerIndex = motionEvent.getActionIndex();
            float dx = motionEvent.getX(pointerIndex) - tapStartEvent.getX(pointerIndex);
            float dy = motionEvent.getY(pointerIndex) - tapStartEvent.getY(pointerIndex);

            // With tapSlop 10 the limit is 100, so an offset of (6, 8), squared length 100, still
            // counts as the same tap, while (6, 9), 117, cancels it.
            if ((dx * dx + dy * dy) > tapSlopSquare) {
                return true;
            }
        }

        return false;
    }

    private void resetTap() {
        tapStarted = false;
        if (tapStartEvent != null) {
            tapStartEvent.recycle();
        }
        tapStartEvent = null;
    }

    /**
     * 두손가락 제스처가 허용되는 시간 안에 발생됐는지 체크한다.
     *
     * @param motionEvent 터치 이벤트
     * @return 시간 안에 발생됐으면 true
     */
    private boolean canStartTap(MotionEvent motionEvent) {
        // downTime is set on ACTION_DOWN, so the second finger must land less than 500 ms after
        // the first. A null tapListener means no tap ever starts, which is why handleTap can call
        // it without a check.
        return tapListener != null && twoFingersDown &&
                (motionEvent.getEventTime() - downTime < 500L);
    }

    /**
     * 팬 리스너가 있고 두 손가락이 눌려 있는가?
     *
     * @return 조건을 만족하면 true
     */
    private boolean canPan() {
        return panListener != null && twoFingersDown;
    }

    /**
     * 제스처 좌표에 따라 팬 이벤트를 발생시킨다.
     *
     * 손가락 두개의 각도를 따져서 너무 기울어졌으면 수행되지 않는다.
     *
     * @param motionEvent 터치 이벤트
     * @return 팬 동작을 수행했으면 true(리스너가 있고 드래그 거리가 기준치에 이르렀을 때만 동작)
     */
    private boolean handlePan(MotionEvent motionEvent) {
        if (canPan() && motionEvent.getPointerCount() == 2) {
            float x1 = motionEvent.getX(0), y1 = motionEvent.getY(0);
            float x2 = motionEvent.getX(1), y2 = motionEvent.getY(1);

            // The second pair of points, (0,0) to (x2,0), is a horizontal reference, so the angle
            // measures how far the line between the fingers tilts from level.
            float angle = GestureGeometry.directionDifference(x1, y1, x2, y2, 0, 0, x2, 0);
            if (angle < -180) {
                angle += 360;
            }

            // 손가락 두개의 각도가 45도를 넘으면 팬 제스처로 처리하지 않는다.
            if (Math.abs(angle) > 45) {
                return false;
            }

            // 두 손가락의 세로 위치 차이가 기준치보다 크면 팬 제스처로 인정하지 않는다.
            if (Math.abs(y1 - y2) > maxFingerDy) {
                return false;
            }

            // detect fat finger
            // 두 손가락 터치의 스팬이 최소 거리보다 작으면 패 제스처로 인정하지 않는다.
            if (distanceSquare(x1, y1, x2, y2) < minSpanSquare) {
                return false;
            }

            // Movements are previous minus current position, so fingers moving up the screen give
            // a positive dy. prevDy keeps the previous event's average for the direction test
            // below.
            float prevDy = lastDy;
            float prevDx = lastDx;
            float currDy1 = lastPanEvent.getY(0) - y1;
            float currDy2 = lastPanEvent.getY(1) - y2;
            float currDx1 = lastPanEvent.getX(0) - x1;
            float currDx2 = lastPanEvent.getX(1) - x2;
            float avgDy = (currDy1 + currDy2) / 2;
            float avgDx = (currDx1 + currDx2) / 2;

            if (lastPanEvent != null) {
                lastPanEvent.recycle();
            }

            lastPanEvent = MotionEvent.obtain(motionEvent);
            lastDy = avgDy;
            lastDx = avgDx;

            // lastDx already holds this event's average, so the test requires both fingers' x
            // changes to share a sign, with zero fitting either; otherwise the event neither
            // starts nor moves a pan.
            boolean moveRight = lastDx >= 0 && currDx1 >= 0 && currDx2 >= 0;
            boolean moveLeft = lastDx <= 0 && currDx1 <= 0 && currDx2 <= 0;

            if (moveRight || moveLeft) {
                if (!panning) {
                    // Movement accumulates only while both fingers and the previous average agree
                    // in direction; a reversal or a stall resets the sum. With panThreshold 20,
                    // the first 8 px event only primes prevDy, and the fourth pushes the sum to 24
                    // and starts the pan.
                    boolean moveUp = prevDy > 0 && currDy1 > 0 && currDy2 > 0;
                    boolean moveDown = prevDy < 0 && currDy1 < 0 && currDy2 < 0;

                    if (moveUp || moveDown) {
                        accumulatedDy += avgDy;
                    } else {
                        accumulatedDy = 0;
                    }

                    if (Math.abs(accumulatedDy) > panThreshold) {
                        accumulatedDy = 0;
                        // If onPanStart returns false, panning stays false and the next events
                        // accumulate again from 0.
                        panning = panListener.onPanStart();

                        return panning;
                    }
                } else if (panning) {
                    // Once panning, no threshold applies. For example, an average of 30 px with 10
                    // pixels per unit sends 3.
                    panListener.onPan(avgDy / pixelsPerPanUnit);
                    return true;
                }
            }
        }

        return false;
    }

    private boolean handleTap(MotionEvent motionEvent) {
        if (tapStarted && !isTapCancelled(motionEvent)) {
            // The reported point is the midpoint from ACTION_POINTER_DOWN, not the position where
            // the finger lifts.
            return tapListener.onTwoFingerTap(new PointF(tapX, tapY));
        }
        return false;
    }

    private void startPan(MotionEvent motionEvent) {
        if (!canPan()) {
            return;
        }

        // Ends any earlier pan so its copy is recycled before this event becomes the first
        // reference position.
        endPan();
        lastPanEvent = MotionEvent.obtain(motionEvent);
    }

    private void startTap(MotionEvent motionEvent) {
        if (!canStartTap(motionEvent)) {
            return;
        }

        tapStarted = true;

        if (tapStartEvent != null) {
            tapStartEvent.recycle();
        }

        tapStartEvent = MotionEvent.obtain(motionEvent);
    }

    public void setPanListener(PanListener panListener) {
        this.panListener = panListener;
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    public boolean isPanning() {
        return panning;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = false;
        eventTime = motionEvent.getEventTime();

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                resetTap();
                endPan();
                downTime = eventTime;
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                twoFingersDown = true;
                tapX = (motionEvent.getX(1) + motionEvent.getX(0)) / 2;
                tapY = (motionEvent.getY(1) + motionEvent.getY(0)) / 2;
                startTap(motionEvent);
                startPan(motionEvent);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (isTapCancelled(motionEvent)) {
                    resetTap();
                }

                // Cancellation is checked before the pan, so a long or wide move drops the tap
                // even when it becomes a pan.
                handled |= handlePan(motionEvent);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // The tap is reported before resetTap clears it. With twoFingersDown false, no
                // more onPan calls come, and onPanEnd waits for ACTION_UP, ACTION_CANCEL or the
                // next ACTION_DOWN.
                handled |= handleTap(motionEvent);
                resetTap();
                twoFingersDown = false;
                break;
            }

            default: {
                resetTap();
                endPan();
                twoFingersDown = false;
                break;
            }
        }

        return handled;
    }

    private float distanceSquare(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return dx * dx + dy * dy;
    }

}
