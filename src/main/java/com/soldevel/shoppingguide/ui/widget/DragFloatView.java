/*
 * Lets a FrameLayout be dragged. onInterceptTouchEvent records where the finger starts and takes
 * over a gesture only once it moves farther than the touch slop. After that, onTouchEvent moves
 * the view by the distance of each move.
 */
package com.soldevel.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating view that follows the finger once it is dragged; taps still reach its children.
 */
public class DragFloatView extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates stay fixed while the view itself moves, unlike coordinates
            // relative to the view.
            downX = lastX = event.getRawX();
            downY = lastY = event.getRawY();
        }
        // A move of 5 px with a slop of 8 stays with the child, so a tap is not taken as a drag.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Adds the distance since the last event: from raw x 100 to 130, the view shifts 30 px
            // right.
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
