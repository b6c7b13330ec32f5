package com.naver.maps.map.w;

import com.naver.maps.map.v;

import java.util.ArrayList;
import java.util.List;

public class f_2 {

    private final v a;

    private List<Long> b = new ArrayList<>();
    private List<Float> c = new ArrayList<>();
    private List<Float> d = new ArrayList<>();

    private float e;
    private float f;
    private int g;

    /**
     * 마지막 샘플과의 시간 간격이 300ms 이내인지 확인한다.
     */
    private boolean e(long eventTime) {
        if (b.size() > 0 && eventTime - b.get(b.size() - 1) > 300L) {
            return false;
        }
        return true;
    }

    private float g() {
        return (int) (a.i() * 800f) + 1;
    }

    private float h() {
        return (int) (a.k() * 150f) + 1;
    }

    private void i() {
        b.clear();
        c.clear();
        d.clear();
    }

    public float a() {
        return e;
    }

    public f_2(v a) {
        this.a = a;
    }

    public void b(long eventTime, float x, float y) {
        if (!e(eventTime)) {
            i();
        }
        b.add(eventTime);
        c.add(x);
        d.add(y);
    }

    /**
     * 최근 샘플(최대 5개)로 플링 값과 지속 시간을 계산한다.
     *
     * @return 플링이 발생했으면 true
     */
    public boolean c(long eventTime) {
        f = 0;
        e = 0;

        int count = b.size();
        if (count < 2) {
            return false;
        }

        if (!e(eventTime)) {
            i();
            return false;
        }

        int startIndex = Math.max(count - 5, 0);
        int lastIndex = count - 1;

        long interval = (b.get(lastIndex) - b.get(startIndex)) / (count - startIndex);
        if (interval > 50) {
            return false;
        }

        float xSum = 0;
        for (int index = lastIndex; index >= startIndex; index--) {
            xSum += c.get(index);
        }

        float scale = 0.5f / Math.max(interval / 200f, 0.01f);
        float xVelocity = xSum * scale;

        if (Math.abs(xSum / (count - startIndex)) > 5f && Math.abs(xVelocity) > 1f) {
            float ratio = Math.abs((xVelocity > 0 ? 1 : -1) * Math.min(100f, Math.abs(xVelocity))) / (g() * 0.5f);
            f = xSum * (scale * (ratio / 2));
            g = (int) (ratio * 1000);

            return true;
        }

        float ySum = 0;
        for (int index = lastIndex; index >= startIndex; index--) {
            ySum += d.get(index);
        }

        float yVelocity = ySum * scale;

        if (Math.abs(yVelocity) >= 1f) {
            float distance = (yVelocity > 0 ? 1 : -1) * Math.min(7f, Math.abs(yVelocity));
            float ratio = Math.abs(distance) / (h() * 0.5f);
            e = distance * ratio / 2;
            g = (int) Math.min(700f, ratio * 1000);

            return true;
        }

        return false;
    }

    public float d() {
        return f;
    }

    public int f() {
        return g;
    }

}
