/*
 * Turns a stream of per-event movements into a fling. addSample stores each event's time with its
 * x and y values, which computeFling later sums as movements. A gap of more than 300 ms since the
 * last sample drops the history. computeFling looks at the last five samples, tests for a
 * horizontal fling first and a vertical one only if that fails, and stores the distance and
 * duration for the getters. The friction object shortens both.
 */
package com.naver.maps.map.w;

import com.naver.maps.map.FlingFriction;

import java.util.ArrayList;
import java.util.List;

public class FlingDetector {

    private final FlingFriction friction;

    /**
     * Three parallel lists indexed together; every add and clear touches all three, so they always
     * have equal length.
     */
    private List<Long> timeSamples = new ArrayList<>();
    private List<Float> dxSamples = new ArrayList<>();
    private List<Float> dySamples = new ArrayList<>();

    private float flingY;
    private float flingX;
    private int flingDuration;

    /**
     * 마지막 샘플과의 시간 간격이 300ms 이내인지 확인한다.
     */
    private boolean isRecent(long eventTime) {
        if (timeSamples.size() > 0 && eventTime - timeSamples.get(timeSamples.size() - 1) > 300L) {
            return false;
        }
        return true;
    }

    private float horizontalFriction() {
        // Truncates the scaled friction and adds 1. For example, a horizontal friction of 0.5
        // gives 401, so half of it, 200.5, is the divisor below.
        return (int) (friction.horizontal() * 800f) + 1;
    }

    private float verticalFriction() {
        return (int) (friction.vertical() * 150f) + 1;
    }

    private void clearSamples() {
        timeSamples.clear();
        dxSamples.clear();
        dySamples.clear();
    }

    public float getFlingY() {
        return flingY;
    }

    public FlingDetector(FlingFriction friction) {
        this.friction = friction;
    }

    public void addSample(long eventTime, float x, float y) {
        if (!isRecent(eventTime)) {
            clearSamples();
        }
        timeSamples.add(eventTime);
        dxSamples.add(x);
        dySamples.add(y);
    }

    /**
     * 최근 샘플(최대 5개)로 플링 값과 지속 시간을 계산한다.
     *
     * @return 플링이 발생했으면 true
     */
    public boolean computeFling(long eventTime) {
        flingX = 0;
        flingY = 0;

        int count = timeSamples.size();
        if (count < 2) {
            return false;
        }

        if (!isRecent(eventTime)) {
            clearSamples();
            return false;
        }

        int startIndex = Math.max(count - 5, 0);
        int lastIndex = count - 1;

        // Average time per sample over the window. For example, five samples at 10, 20, 30, 40 and
        // 50 ms give 40/5 = 8 ms; above 50 ms the motion counts as too slow.
        long interval = (timeSamples.get(lastIndex) - timeSamples.get(startIndex)) / (count - startIndex);
        if (interval > 50) {
            return false;
        }

        float xSum = 0;
        for (int index = lastIndex; index >= startIndex; index--) {
            xSum += dxSamples.get(index);
        }

        // scale equals 100/interval, with the interval floored at 2 ms: 8 ms gives 12.5, and 0 ms
        // gives 50.
        float scale = 0.5f / Math.max(interval / 200f, 0.01f);
        float xVelocity = xSum * scale;

        if (Math.abs(xSum / (count - startIndex)) > 5f && Math.abs(xVelocity) > 1f) {
            // Five samples of 10 with an 8 ms interval give velocity 625, capped at 100. At
            // friction 0.5 the ratio is 100/200.5 ≈ 0.5, so flingX ≈ 50 × 12.5 × 0.25 ≈ 156 and
            // the duration ≈ 498 ms.
            float ratio = Math.abs((xVelocity > 0 ? 1 : -1) * Math.min(100f, Math.abs(xVelocity))) / (horizontalFriction() * 0.5f);
            flingX = xSum * (scale * (ratio / 2));
            flingDuration = (int) (ratio * 1000);

            return true;
        }

        float ySum = 0;
        for (int index = lastIndex; index >= startIndex; index--) {
            ySum += dySamples.get(index);
        }

        float yVelocity = ySum * scale;

        if (Math.abs(yVelocity) >= 1f) {
            // Unlike the horizontal case, there is no per-sample minimum here; the distance is
            // capped at 7 units and the duration at 700 ms.
            float distance = (yVelocity > 0 ? 1 : -1) * Math.min(7f, Math.abs(yVelocity));
            float ratio = Math.abs(distance) / (verticalFriction() * 0.5f);
            flingY = distance * ratio / 2;
            flingDuration = (int) Math.min(700f, ratio * 1000);

            return true;
        }

        return false;
    }

    public float getFlingX() {
        return flingX;
    }

    public int getFlingDuration() {
        return flingDuration;
    }

}
