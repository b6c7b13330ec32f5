package com.naver.maps.map.w;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 두 손가락 터치를 감지한다.
 */
public class g_2 {

    private final int a;
    private final int b;
    private final int e;
    private final int c;
    private final int d;

    private a_2 o;

    public interface a_2 {
        boolean a();

        void b();

        void p(float distance);
    }

    private b_2 n;

    public interface b_2 {
        boolean i(PointF point);
    }

    private float k = 0;
    private float l = 0;
    private float m = 0;
    private boolean g;

    private float q;
    private float r;

    private boolean h;
    private boolean f;

    private long s;
    private long p;

    private MotionEvent i;
    private MotionEvent j;

    public g_2(com.naver.maps.map.w.b_2 config) {
        this.a = config.n();
        int tapSlop = config.l();
        this.b = tapSlop * tapSlop;
        this.c = config.h();
        int minSpan = config.d();
        this.d = minSpan * minSpan;
        this.e = config.a();
    }

    /**
     * 두손가락 제스처를 종료한다. 제스처가 진행 중이었으면 리스너의 b()를 호출한다.
     */
    private void f() {
        if (g) {
            o.b();
        }

        k = 0;
        l = 0;
        g = false;
        m = 0;

        if (j != null) {
            j.recycle();
        }
        j = null;
    }

    /**
     * 두손가락탭 제스처가 같지 않은가?
     * <p>첫 번째 터치 이후 시간이 너무 지났거나 너무 멀리 움직인 경우는 동일한 제스처로 간주하지 않기 때문에 취소한다.</p>
     *
     * @param motionEvent 터치 이벤트
     * @return 두손가락탭 제스처가 같지 않으면 true
     */
    private boolean g(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() == 2 && h) {
            long delta = motionEvent.getEventTime() - i.getEventTime();
            if (delta > 500L) {
                return true;
            }

            int pointerIndex = motionEvent.getActionIndex();
            float dx = motionEvent.getX(pointerIndex) - i.getX(pointerIndex);
            float dy = motionEvent.getY(pointerIndex) - i.getY(pointerIndex);

            if ((dx * dx + dy * dy) > b) {
                return true;
            }
        }

        return false;
    }

    private void h() {
        h = false;
        if (i != null) {
            i.recycle();
        }
        i = null;
    }

    /**
     * 두손가락 제스처가 허용되는 시간 안에 발생됐는지 체크한다.
     *
     * @param motionEvent 터치 이벤트
     * @return 시간 안에 발생됐으면 true
     */
    private boolean i(MotionEvent motionEvent) {
        return n != null && f &&
                (motionEvent.getEventTime() - s < 500L);
    }

    /**
     * 팬 리스너가 있고 두 손가락이 눌려 있는가?
     *
     * @return 조건을 만족하면 true
     */
    private boolean j() {
        return o != null && f;
    }

    /**
     * 제스처 좌표에 따라 팬 이벤트를 발생시킨다.
     *
     * 손가락 두개의 각도를 따져서 너무 기울어졌으면 수행되지 않는다.
     *
     * @param motionEvent 터치 이벤트
     * @return 팬 동작을 수행했으면 true(리스너가 있고 드래그 거리가 기준치에 이르렀을 때만 동작)
     */
    private boolean k(MotionEvent motionEvent) {
        if (j() && motionEvent.getPointerCount() == 2) {
            float x1 = motionEvent.getX(0), y1 = motionEvent.getY(0);
            float x2 = motionEvent.getX(1), y2 = motionEvent.getY(1);

            float angle = e_2.b(x1, y1, x2, y2, 0, 0, x2, 0);
            if (angle < -180) {
                angle += 360;
            }

            // 손가락 두개의 각도가 45도를 넘으면 팬 제스처로 처리하지 않는다.
            if (Math.abs(angle) > 45) {
                return false;
            }

            // 두 손가락의 세로 위치 차이가 기준치보다 크면 팬 제스처로 인정하지 않는다.
            if (Math.abs(y1 - y2) > c) {
                return false;
            }

            // detect fat finger
            // 두 손가락 터치의 스팬이 최소 거리보다 작으면 패 제스처로 인정하지 않는다.
            if (a(x1, y1, x2, y2) < d) {
                return false;
            }

            float prevDy = k;
            float prevDx = l;
            float currDy1 = j.getY(0) - y1;
            float currDy2 = j.getY(1) - y2;
            float currDx1 = j.getX(0) - x1;
            float currDx2 = j.getX(1) - x2;
            float avgDy = (currDy1 + currDy2) / 2;
            float avgDx = (currDx1 + currDx2) / 2;

            if (j != null) {
                j.recycle();
            }

            j = MotionEvent.obtain(motionEvent);
            k = avgDy;
            l = avgDx;

            boolean moveRight = l >= 0 && currDx1 >= 0 && currDx2 >= 0;
            boolean moveLeft = l <= 0 && currDx1 <= 0 && currDx2 <= 0;

            if (moveRight || moveLeft) {
                if (!g) {
                    boolean moveUp = prevDy > 0 && currDy1 > 0 && currDy2 > 0;
                    boolean moveDown = prevDy < 0 && currDy1 < 0 && currDy2 < 0;

                    if (moveUp || moveDown) {
                        m += avgDy;
                    } else {
                        m = 0;
                    }

                    if (Math.abs(m) > a) {
                        m = 0;
                        g = o.a();

                        return g;
                    }
                } else if (g) {
                    o.p(avgDy / (float) e);
                    return true;
                }
            }
        }

        return false;
    }

    private boolean l(MotionEvent motionEvent) {
        if (h && !g(motionEvent)) {
            return n.i(new PointF(q, r));
        }
        return false;
    }

    private void m(MotionEvent motionEvent) {
        if (!j()) {
            return;
        }

        f();
        j = MotionEvent.obtain(motionEvent);
    }

    private void n(MotionEvent motionEvent) {
        if (!i(motionEvent)) {
            return;
        }

        h = true;

        if (i != null) {
            i.recycle();
        }

        i = MotionEvent.obtain(motionEvent);
    }

    public void b(a_2 o) {
        this.o = o;
    }

    public void c(b_2 n) {
        this.n = n;
    }

    public boolean d() {
        return g;
    }

    public boolean e(MotionEvent motionEvent) {
        boolean handled = false;
        p = motionEvent.getEventTime();

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                h();
                f();
                s = p;
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                f = true;
                q = (motionEvent.getX(1) + motionEvent.getX(0)) / 2;
                r = (motionEvent.getY(1) + motionEvent.getY(0)) / 2;
                n(motionEvent);
                m(motionEvent);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (g(motionEvent)) {
                    h();
                }

                handled |= k(motionEvent);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                handled |= l(motionEvent);
                h();
                f = false;
                break;
            }

            default: {
                h();
                f();
                f = false;
                break;
            }
        }

        return handled;
    }

    private float a(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return dx * dx + dy * dy;
    }

}
