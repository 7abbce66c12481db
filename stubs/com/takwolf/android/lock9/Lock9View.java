/*
 * Replacement for the Lock9View library, which is not served here: a 3x3 pattern view. Nodes are
 * numbered 1 to 9 row by row; each newly connected node is reported, and the whole sequence is
 * handed on when the finger lifts.
 */
package com.takwolf.android.lock9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class Lock9View extends View {

    public interface GestureCallback {
        void onNodeConnected(@NonNull int[] numbers);

        void onGestureFinished(@NonNull int[] numbers);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> nodes = new ArrayList<>();
    private GestureCallback gestureCallback;
    private float touchX, touchY;

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the stroke width is set here; the library's own XML attributes for node images and
        // line colour are not read in this stub, and the colours used in onDraw are fixed.
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setGestureCallback(GestureCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int node) {
        return (getWidth() - 3 * cell()) / 2 + cell() * ((node - 1) % 3 + 0.5f);
    }

    private float centerY(int node) {
        return (getHeight() - 3 * cell()) / 2 + cell() * ((node - 1) / 3 + 0.5f);
    }

    /**
     * The node whose circle (a third of a cell across each way) holds the point, or 0.
     */
    private int nodeAt(float x, float y) {
        for (int node = 1; node <= 9; node++) {
            float dx = x - centerX(node), dy = y - centerY(node);
            if (dx * dx + dy * dy <= cell() * cell() / 9) {
                return node;
            }
        }
        return 0;
    }

    private int[] numbers() {
        int[] numbers = new int[nodes.size()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = nodes.get(i);
        }
        return numbers;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                nodes.clear();
            case MotionEvent.ACTION_MOVE:
                int node = nodeAt(touchX, touchY);
                if (node != 0 && !nodes.contains(node)) {
                    nodes.add(node);
                    if (gestureCallback != null) {
                        gestureCallback.onNodeConnected(numbers());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!nodes.isEmpty() && gestureCallback != null) {
                    gestureCallback.onGestureFinished(numbers());
                }
                nodes.clear();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        for (int i = 1; i < nodes.size(); i++) {
            canvas.drawLine(centerX(nodes.get(i - 1)), centerY(nodes.get(i - 1)), centerX(nodes.get(i)), centerY(nodes.get(i)), paint);
        }
        if (!nodes.isEmpty()) {
            int last = nodes.get(nodes.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
        for (int node = 1; node <= 9; node++) {
            paint.setColor(nodes.contains(node) ? Color.rgb(0x1e, 0x88, 0xe5) : Color.GRAY);
            canvas.drawCircle(centerX(node), centerY(node), cell() / 6, paint);
        }
    }
}
