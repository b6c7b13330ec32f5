package com.github.florent37.androidslidr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.github.florent37.androidslidr.Slidr (AndroidSlidr): a bar from 0 to max with
 * min/max labels, named steps and a thumb at the current value, which a drag moves.
 */
public class Slidr extends FrameLayout {

    public interface TextFormatter {
        String format(float value);
    }

    public static class Step {

        private final String name;
        private final float value;
        private final int colorBefore;
        private final int colorAfter;

        public Step(String name, float value, int colorBefore, int colorAfter) {
            this.name = name;
            this.value = value;
            this.colorBefore = colorBefore;
            this.colorAfter = colorAfter;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Step> steps = new ArrayList<>();
    private TextFormatter textFormatter = String::valueOf;
    private String textMin = "";
    private String textMax = "";
    private float max = 100;
    private float currentValue;

    public Slidr(Context context) {
        this(context, null);
    }

    public Slidr(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setTextMin(String textMin) {
        this.textMin = textMin;
        invalidate();
    }

    public void setTextMax(String textMax) {
        this.textMax = textMax;
        invalidate();
    }

    public void setTextFormatter(TextFormatter textFormatter) {
        this.textFormatter = textFormatter;
        invalidate();
    }

    public void setMax(float max) {
        this.max = max;
        setCurrentValue(currentValue);
    }

    public void addStep(Step step) {
        steps.add(step);
        invalidate();
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(float value) {
        currentValue = Math.max(0, Math.min(max, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float left = 16 * density;
        float right = getWidth() - left;
        float y = getHeight() / 2f;
        float from = 0;
        paint.setStrokeWidth(4 * density);
        for (Step step : steps) {
            paint.setColor(step.colorBefore);
            canvas.drawLine(x(from, left, right), y, x(step.value, left, right), y, paint);
            from = step.value;
        }
        paint.setColor(steps.isEmpty() ? Color.GRAY : steps.get(steps.size() - 1).colorAfter);
        canvas.drawLine(x(from, left, right), y, right, y, paint);

        paint.setColor(Color.DKGRAY);
        float below = y + paint.getTextSize() + 8 * density;
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(textMin, 0, below, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(textMax, getWidth(), below, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Step step : steps) {
            canvas.drawText(step.name, x(step.value, left, right), below, paint);
        }
        float thumb = x(currentValue, left, right);
        canvas.drawText(textFormatter.format(currentValue), thumb, y - 12 * density, paint);
        canvas.drawCircle(thumb, y, 8 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float left = 16 * getResources().getDisplayMetrics().density;
        float width = getWidth() - 2 * left;
        if (width > 0) {
            setCurrentValue((event.getX() - left) / width * max);
        }
        return true;
    }

    private float x(float value, float left, float right) {
        return max <= 0 ? left : left + (right - left) * value / max;
    }
}
