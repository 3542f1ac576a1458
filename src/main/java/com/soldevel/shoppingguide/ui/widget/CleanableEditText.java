/*
 * Adds a clear control to an EditText. Each text change shows or removes the end drawable, and a
 * tap released over that area empties the box.
 */
package com.soldevel.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear control at its end while it holds text; tapping the control empties it.
 */
public class CleanableEditText extends EditText {

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Resource id 0 removes the end drawable, so an empty box has no control.
        int clear = text.length() > 0 ? android.R.drawable.ic_menu_close_clear_cancel : 0;
        setCompoundDrawablesWithIntrinsicBounds(0, 0, clear, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The area is the right padding, which includes the drawable. With width 600 and total
        // right padding 80, a release at x 520 or more clears the box. Consuming the event skips
        // the usual caret handling.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
